/*
 * Gives DeviceShareMessageActivity a presenter of type DeviceAcceptPresenter, constructed from the
 * view DeviceShareMessageModule provides. The same presenter class serves DeviceAcceptFragment in
 * DaggerDeviceAcceptComponent; here it is fed this module's view instead. Build the component
 * through its Builder, then call inject once per activity instance.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareMessageModule;
import com.dormelin.weeye.di.modules.setting.DeviceShareMessageModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;
import com.dormelin.weeye.view.activity.message.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.message.DeviceShareMessageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceShareMessageComponent implements DeviceShareMessageComponent {
  private DeviceShareMessageModule deviceShareMessageModule;

  private DaggerDeviceShareMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Named after the presenter type, not the screen; it returns a new DeviceAcceptPresenter on each
   * call.
   */
  private DeviceAcceptPresenter getDeviceAcceptPresenter() {
    return new DeviceAcceptPresenter(DeviceShareMessageModule_ProvideViewFactory.proxyProvideView(deviceShareMessageModule));
  }

  private void initialize(final Builder builder) {
    this.deviceShareMessageModule = builder.deviceShareMessageModule;
  }

  @Override
  public void inject(DeviceShareMessageActivity activity) {
    injectDeviceShareMessageActivity(activity);
  }

  private DeviceShareMessageActivity injectDeviceShareMessageActivity(DeviceShareMessageActivity instance) {
    // Stores the presenter in the activity through the activity's own members injector, which
    // accepts a DeviceAcceptPresenter.
    DeviceShareMessageActivity_MembersInjector.injectPresenter(instance, getDeviceAcceptPresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceShareMessageModule deviceShareMessageModule;

    private Builder() {
    }

    public DeviceShareMessageComponent build() {
      // build() fails with IllegalStateException until deviceShareMessageModule(...) has been
      // given a module.
      if (deviceShareMessageModule == null) {
        throw new IllegalStateException(DeviceShareMessageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceShareMessageComponent(this);
    }

    public Builder deviceShareMessageModule(DeviceShareMessageModule deviceShareMessageModule) {
      this.deviceShareMessageModule = Preconditions.checkNotNull(deviceShareMessageModule);
      return this;
    }
  }
}
