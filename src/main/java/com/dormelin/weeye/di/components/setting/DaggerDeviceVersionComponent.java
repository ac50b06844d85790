/*
 * Connects DeviceVersionActivity to a DeviceVersionPresenter that wraps the view from
 * DeviceVersionModule. Usage is builder(), deviceVersionModule(...), build(), then
 * inject(activity). The last call may repeat, and each time a fresh presenter reaches the
 * activity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceVersionModule;
import com.dormelin.weeye.di.modules.setting.DeviceVersionModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceVersionPresenter;
import com.dormelin.weeye.view.activity.setting.DeviceVersionActivity;
import com.dormelin.weeye.view.activity.setting.DeviceVersionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceVersionComponent implements DeviceVersionComponent {
    /**
     * Holds the only dependency the component needs; without it no presenter can be built, which
     * is why build() insists on it.
     */
    private DeviceVersionModule deviceVersionModule;

    private DaggerDeviceVersionComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DeviceVersionPresenter getDeviceVersionPresenter() {
        return new DeviceVersionPresenter(
                DeviceVersionModule_ProvideViewFactory.proxyProvideView(deviceVersionModule));
    }

    private void initialize(final Builder builder) {
        this.deviceVersionModule = builder.deviceVersionModule;
    }

    @Override
    public void inject(DeviceVersionActivity deviceVersionActivity) {
        // Hands off to the private helper and drops its return value; the activity is updated in
        // place.
        injectDeviceVersionActivity(deviceVersionActivity);
    }

    private DeviceVersionActivity injectDeviceVersionActivity(DeviceVersionActivity instance) {
        DeviceVersionActivity_MembersInjector.injectPresenter(instance, getDeviceVersionPresenter());
        return instance;
    }

    public static final class Builder {
        private DeviceVersionModule deviceVersionModule;

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        public DeviceVersionComponent build() {
            if (deviceVersionModule == null) {
                // For example, builder().build() throws IllegalStateException here, while
                // builder().deviceVersionModule(null) fails earlier inside the setter.
                throw new IllegalStateException(
                        DeviceVersionModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDeviceVersionComponent(this);
        }

        public Builder deviceVersionModule(DeviceVersionModule deviceVersionModule) {
            this.deviceVersionModule = Preconditions.checkNotNull(deviceVersionModule);
            return this;
        }
    }
}
