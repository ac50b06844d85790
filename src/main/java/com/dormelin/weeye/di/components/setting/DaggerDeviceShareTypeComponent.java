/*
 * Injects DeviceShareTypeActivity with a DeviceShareTypePresenter made from the view
 * DeviceShareTypeModule provides. The component keeps one module. Each inject call builds a
 * separate presenter from it, so the component can serve several activity instances in turn.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareTypeModule;
import com.dormelin.weeye.di.modules.setting.DeviceShareTypeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceShareTypePresenter;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareTypeActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareTypeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceShareTypeComponent implements DeviceShareTypeComponent {
  private DeviceShareTypeModule deviceShareTypeModule;

  /**
   * Reachable only from build(), which guarantees the Builder's module is not null before this
   * runs.
   */
  private DaggerDeviceShareTypeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DeviceShareTypePresenter getDeviceShareTypePresenter() {
    return new DeviceShareTypePresenter(
        DeviceShareTypeModule_ProvideViewFactory.proxyProvideView(deviceShareTypeModule));
  }

  private void initialize(final Builder builder) {
    // The Builder reference is not kept; only its module is.
    this.deviceShareTypeModule = builder.deviceShareTypeModule;
  }

  @Override
  public void inject(DeviceShareTypeActivity deviceShareTypeActivity) {
    injectDeviceShareTypeActivity(deviceShareTypeActivity);
  }

  private DeviceShareTypeActivity injectDeviceShareTypeActivity(DeviceShareTypeActivity instance) {
    DeviceShareTypeActivity_MembersInjector.injectPresenter(instance, getDeviceShareTypePresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceShareTypeModule deviceShareTypeModule;

    private Builder() {}

    public Builder deviceShareTypeModule(DeviceShareTypeModule deviceShareTypeModule) {
      // Fails fast on null and returns this Builder, allowing
      // builder().deviceShareTypeModule(m).build().
      this.deviceShareTypeModule = Preconditions.checkNotNull(deviceShareTypeModule);
      return this;
    }

    public DeviceShareTypeComponent build() {
      // Guards the case where the setter was skipped; the thrown message is the module's canonical
      // name plus " must be set".
      if (deviceShareTypeModule == null) {
        throw new IllegalStateException(DeviceShareTypeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceShareTypeComponent(this);
    }
  }
}
