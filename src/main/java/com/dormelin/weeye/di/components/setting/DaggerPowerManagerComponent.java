/*
 * Wires PowerManageActivity to a PowerManagerPresenter built from the view a PowerManagerModule
 * provides. The activity and presenter names differ, but the component is the same kind as its
 * neighbours: builder(), a non-null module, build(), then inject. Each injection makes a new
 * presenter from the module's view and assigns it to the activity. Only the module is kept between
 * calls.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PowerManagerModule;
import com.dormelin.weeye.di.modules.setting.PowerManagerModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.PowerManagerPresenter;
import com.dormelin.weeye.view.activity.setting.PowerManageActivity;
import com.dormelin.weeye.view.activity.setting.PowerManageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPowerManagerComponent implements PowerManagerComponent {
    /**
     * The only state; presenters take their view from it each time one is made.
     */
    private PowerManagerModule powerManagerModule;

    private DaggerPowerManagerComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private PowerManagerPresenter getPowerManagerPresenter() {
        // Constructed anew for every injection; no presenter is cached.
        return new PowerManagerPresenter(
                PowerManagerModule_ProvideViewFactory.proxyProvideView(powerManagerModule));
    }

    private void initialize(final Builder builder) {
        this.powerManagerModule = builder.powerManagerModule;
    }

    @Override
    public void inject(PowerManageActivity powerManageActivity) {
        injectPowerManageActivity(powerManageActivity);
    }

    private PowerManageActivity injectPowerManageActivity(PowerManageActivity instance) {
        // The presenter is made and assigned in the same call, so each activity holds its own.
        PowerManageActivity_MembersInjector.injectPresenter(instance, getPowerManagerPresenter());
        return instance;
    }

    public static final class Builder {
        private PowerManagerModule powerManagerModule;

        private Builder() {
        }

        public PowerManagerComponent build() {
            // Stops a component from being built when powerManagerModule(...) was skipped.
            if (powerManagerModule == null) {
                throw new IllegalStateException(
                        PowerManagerModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPowerManagerComponent(this);
        }

        public Builder powerManagerModule(PowerManagerModule powerManagerModule) {
            // Rejects null on the spot, so a stored module is never null.
            this.powerManagerModule = Preconditions.checkNotNull(powerManagerModule);
            return this;
        }
    }
}
