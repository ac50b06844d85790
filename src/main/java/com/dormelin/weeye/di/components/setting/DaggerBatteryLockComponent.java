/*
 * Implements BatteryLockComponent so BatteryLockActivity receives its presenter. A Builder
 * collects one non-null BatteryLockModule, build() copies it into a new component, and inject then
 * creates a BatteryLockPresenter from the module's view and sets it via
 * BatteryLockActivity_MembersInjector. Because the presenter is built inside inject, each injected
 * activity gets its own presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.BatteryLockModule;
import com.dormelin.weeye.di.modules.setting.BatteryLockModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.BatteryLockPresenter;
import com.dormelin.weeye.view.activity.setting.BatteryLockActivity;
import com.dormelin.weeye.view.activity.setting.BatteryLockActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBatteryLockComponent implements BatteryLockComponent {
    /**
     * The component's only state; shared by every presenter this component creates.
     */
    private BatteryLockModule batteryLockModule;

    private DaggerBatteryLockComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private BatteryLockPresenter getBatteryLockPresenter() {
        return new BatteryLockPresenter(
                BatteryLockModule_ProvideViewFactory.proxyProvideView(batteryLockModule));
    }

    private void initialize(final Builder builder) {
        this.batteryLockModule = builder.batteryLockModule;
    }

    @Override
    public void inject(BatteryLockActivity batteryLockActivity) {
        injectBatteryLockActivity(batteryLockActivity);
    }

    /**
     * Returns the same instance it received; inject ignores the return value.
     */
    private BatteryLockActivity injectBatteryLockActivity(BatteryLockActivity instance) {
        BatteryLockActivity_MembersInjector.injectPresenter(instance, getBatteryLockPresenter());
        return instance;
    }

    public static final class Builder {
        private BatteryLockModule batteryLockModule;

        private Builder() {
        }

        /**
         * Rejects a missing module with IllegalStateException whose message is the module's
         * canonical name followed by "must be set".
         */
        public BatteryLockComponent build() {
            if (batteryLockModule == null) {
                throw new IllegalStateException(
                        BatteryLockModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerBatteryLockComponent(this);
        }

        /**
         * Returns this so the module can be set and build called in one chain.
         */
        public Builder batteryLockModule(BatteryLockModule batteryLockModule) {
            this.batteryLockModule = Preconditions.checkNotNull(batteryLockModule);
            return this;
        }
    }
}
