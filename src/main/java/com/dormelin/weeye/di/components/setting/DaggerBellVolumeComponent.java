/*
 * Implements BellVolumeComponent, whose single job is handing BellVolumeActivity a presenter. A
 * caller must go through builder(), set a non-null BellVolumeModule, and call build(); inject then
 * creates a BellVolumePresenter from the module's view and stores it on the activity via
 * BellVolumeActivity_MembersInjector. Nothing but the module is kept between calls.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.BellVolumeModule;
import com.dormelin.weeye.di.modules.setting.BellVolumeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.BellVolumePresenter;
import com.dormelin.weeye.view.activity.setting.BellVolumeActivity;
import com.dormelin.weeye.view.activity.setting.BellVolumeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBellVolumeComponent implements BellVolumeComponent {
    private BellVolumeModule bellVolumeModule;

    /**
     * Private so the only way to create a component is through Builder.build, which checks the
     * module first.
     */
    private DaggerBellVolumeComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private BellVolumePresenter getBellVolumePresenter() {
        return new BellVolumePresenter(
                BellVolumeModule_ProvideViewFactory.proxyProvideView(bellVolumeModule));
    }

    private void initialize(final Builder builder) {
        this.bellVolumeModule = builder.bellVolumeModule;
    }

    @Override
    public void inject(BellVolumeActivity bellVolumeActivity) {
        injectBellVolumeActivity(bellVolumeActivity);
    }

    /**
     * Presenter is made at this moment, so its view comes from the module's current state.
     */
    private BellVolumeActivity injectBellVolumeActivity(BellVolumeActivity instance) {
        BellVolumeActivity_MembersInjector.injectPresenter(instance, getBellVolumePresenter());
        return instance;
    }

    public static final class Builder {
        private BellVolumeModule bellVolumeModule;

        private Builder() {
        }

        /**
         * Without a prior bellVolumeModule call, this throws IllegalStateException and no
         * component is created.
         */
        public BellVolumeComponent build() {
            if (bellVolumeModule == null) {
                throw new IllegalStateException(
                        BellVolumeModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerBellVolumeComponent(this);
        }

        public Builder bellVolumeModule(BellVolumeModule bellVolumeModule) {
            this.bellVolumeModule = Preconditions.checkNotNull(bellVolumeModule);
            return this;
        }
    }
}
