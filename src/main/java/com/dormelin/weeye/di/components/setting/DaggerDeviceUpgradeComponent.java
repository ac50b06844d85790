/*
 * Supplies DeviceUpgradeActivity with a DeviceUpgradePresenter bound to the view
 * DeviceUpgradeModule provides. Configuration happens once through the Builder. After build(), the
 * component's single module field stays fixed and feeds every presenter it makes, one per inject
 * call.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceUpgradeModule;
import com.dormelin.weeye.di.modules.setting.DeviceUpgradeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceUpgradePresenter;
import com.dormelin.weeye.view.activity.setting.DeviceUpgradeActivity;
import com.dormelin.weeye.view.activity.setting.DeviceUpgradeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceUpgradeComponent implements DeviceUpgradeComponent {
    private DeviceUpgradeModule deviceUpgradeModule;

    private DaggerDeviceUpgradeComponent(Builder builder) {
        // Construction does nothing beyond copying the module, so no presenter exists until inject
        // runs.
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DeviceUpgradePresenter getDeviceUpgradePresenter() {
        // The view is obtained from the module when the presenter is created, not at build time.
        return new DeviceUpgradePresenter(
                DeviceUpgradeModule_ProvideViewFactory.proxyProvideView(deviceUpgradeModule));
    }

    private void initialize(final Builder builder) {
        this.deviceUpgradeModule = builder.deviceUpgradeModule;
    }

    @Override
    public void inject(DeviceUpgradeActivity deviceUpgradeActivity) {
        injectDeviceUpgradeActivity(deviceUpgradeActivity);
    }

    private DeviceUpgradeActivity injectDeviceUpgradeActivity(DeviceUpgradeActivity instance) {
        // Writes the new presenter into the activity; any presenter the activity held before is
        // replaced.
        DeviceUpgradeActivity_MembersInjector.injectPresenter(instance, getDeviceUpgradePresenter());
        return instance;
    }

    public static final class Builder {
        private DeviceUpgradeModule deviceUpgradeModule;

        private Builder() {
        }

        public DeviceUpgradeComponent build() {
            if (deviceUpgradeModule == null) {
                throw new IllegalStateException(
                        DeviceUpgradeModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDeviceUpgradeComponent(this);
        }

        public Builder deviceUpgradeModule(DeviceUpgradeModule deviceUpgradeModule) {
            // Null is refused here; a second call overwrites the module from the first.
            this.deviceUpgradeModule = Preconditions.checkNotNull(deviceUpgradeModule);
            return this;
        }
    }
}
