/*
 * Gives a PirActivity a PirPresenter built around the view a PirModule provides. The module goes
 * in through the builder, build() checks that it is present, and each inject call creates and
 * assigns a fresh presenter. The module is the component's only state.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PirModule;
import com.dormelin.weeye.di.modules.setting.PirModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.PirPresenter;
import com.dormelin.weeye.view.activity.setting.PirActivity;
import com.dormelin.weeye.view.activity.setting.PirActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPirComponent implements PirComponent {
    /**
     * Never null after a successful build(), so injection needs no null check.
     */
    private PirModule pirModule;

    private DaggerPirComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private PirPresenter getPirPresenter() {
        // The presenter is rebuilt on every call and never cached.
        return new PirPresenter(
                PirModule_ProvideViewFactory.proxyProvideView(pirModule));
    }

    private void initialize(final Builder builder) {
        this.pirModule = builder.pirModule;
    }

    @Override
    public void inject(PirActivity pirActivity) {
        injectPirActivity(pirActivity);
    }

    private PirActivity injectPirActivity(PirActivity instance) {
        PirActivity_MembersInjector.injectPresenter(instance, getPirPresenter());
        return instance;
    }

    public static final class Builder {
        private PirModule pirModule;

        private Builder() {
        }

        public PirComponent build() {
            // Fails with the module's class name when pirModule(...) was not called before
            // build().
            if (pirModule == null) {
                throw new IllegalStateException(
                        PirModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPirComponent(this);
        }

        public Builder pirModule(PirModule pirModule) {
            // Null is rejected at once, before build() can run.
            this.pirModule = Preconditions.checkNotNull(pirModule);
            return this;
        }
    }
}
