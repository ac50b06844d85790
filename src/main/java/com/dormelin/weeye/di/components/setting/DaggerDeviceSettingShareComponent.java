/*
 * Wires DeviceSettingShareActivity to a DeviceSettingSharePresenter constructed from the view
 * supplied by DeviceSettingShareModule. The component holds that one module and makes a new
 * presenter each time an activity is injected. It keeps no reference to any activity it has
 * injected.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceSettingShareModule;
import com.dormelin.weeye.di.modules.setting.DeviceSettingShareModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceSettingSharePresenter;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceSettingShareComponent implements DeviceSettingShareComponent {
  private DeviceSettingShareModule deviceSettingShareModule;

  private DaggerDeviceSettingShareComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DeviceSettingSharePresenter getDeviceSettingSharePresenter() {
    // Each call takes two steps: it gets the view from the module, then passes it to the
    // presenter's constructor.
    return new DeviceSettingSharePresenter(
        DeviceSettingShareModule_ProvideViewFactory.proxyProvideView(deviceSettingShareModule));
  }

  private void initialize(final Builder builder) {
    this.deviceSettingShareModule = builder.deviceSettingShareModule;
  }

  @Override
  public void inject(DeviceSettingShareActivity deviceSettingShareActivity) {
    injectDeviceSettingShareActivity(deviceSettingShareActivity);
  }

  private DeviceSettingShareActivity injectDeviceSettingShareActivity(DeviceSettingShareActivity instance) {
    // The activity's members injector writes the presenter into it, so injection must happen
    // before the activity uses its presenter.
    DeviceSettingShareActivity_MembersInjector.injectPresenter(instance, getDeviceSettingSharePresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceSettingShareModule deviceSettingShareModule;

    private Builder() {}

    public Builder deviceSettingShareModule(DeviceSettingShareModule deviceSettingShareModule) {
      this.deviceSettingShareModule = Preconditions.checkNotNull(deviceSettingShareModule);
      return this;
    }

    public DeviceSettingShareComponent build() {
      // The null test guards only the never-set case, since the setter below already refuses null.
      if (deviceSettingShareModule == null) {
        throw new IllegalStateException(DeviceSettingShareModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceSettingShareComponent(this);
    }
  }
}
