/*
 * Provides DeviceInfoActivity with a DeviceInfoPresenter bound to the view from DeviceInfoModule.
 * The flow runs builder(), deviceInfoModule(...), build(), inject(activity). Inject passes through
 * a private helper that builds the presenter and stores it in the activity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceInfoModule;
import com.dormelin.weeye.di.modules.setting.DeviceInfoModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceInfoPresenter;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceInfoComponent implements DeviceInfoComponent {
    /**
     * Set once in initialize and never reassigned, so every presenter this component makes draws
     * on the same module.
     */
    private DeviceInfoModule deviceInfoModule;

    private DaggerDeviceInfoComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DeviceInfoPresenter getDeviceInfoPresenter() {
        return new DeviceInfoPresenter(
                DeviceInfoModule_ProvideViewFactory.proxyProvideView(deviceInfoModule));
    }

    private void initialize(final Builder builder) {
        // Copies the Builder's module, which build() has already checked is not null.
        this.deviceInfoModule = builder.deviceInfoModule;
    }

    @Override
    public void inject(DeviceInfoActivity deviceInfoActivity) {
        // Discards the instance the helper returns; the activity itself is changed in place.
        injectDeviceInfoActivity(deviceInfoActivity);
    }

    private DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity instance) {
        DeviceInfoActivity_MembersInjector.injectPresenter(instance, getDeviceInfoPresenter());
        return instance;
    }

    public static final class Builder {
        private DeviceInfoModule deviceInfoModule;

        private Builder() {
        }

        public DeviceInfoComponent build() {
            if (deviceInfoModule == null) {
                throw new IllegalStateException(
                        DeviceInfoModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDeviceInfoComponent(this);
        }

        public Builder deviceInfoModule(DeviceInfoModule deviceInfoModule) {
            // Rejects null immediately; if this is called twice, only the last module passed is
            // kept.
            this.deviceInfoModule = Preconditions.checkNotNull(deviceInfoModule);
            return this;
        }
    }
}
