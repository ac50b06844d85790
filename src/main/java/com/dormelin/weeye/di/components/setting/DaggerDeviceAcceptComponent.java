/*
 * Injects DeviceAcceptFragment with a DeviceAcceptPresenter that wraps the view DeviceAcceptModule
 * provides. Builder collects the one module, build() checks that it is present, and inject then
 * creates a presenter for each fragment instance handed in.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceAcceptModule;
import com.dormelin.weeye.di.modules.setting.DeviceAcceptModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceAcceptComponent implements DeviceAcceptComponent {
  private DeviceAcceptModule deviceAcceptModule;

  private DaggerDeviceAcceptComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for the view on every call and hands it to a brand-new presenter; nothing here
   * caches either one.
   */
  private DeviceAcceptPresenter getDeviceAcceptPresenter() {
    return new DeviceAcceptPresenter(
        DeviceAcceptModule_ProvideViewFactory.proxyProvideView(deviceAcceptModule));
  }

  private void initialize(final Builder builder) {
    this.deviceAcceptModule = builder.deviceAcceptModule;
  }

  @Override
  public void inject(DeviceAcceptFragment deviceAcceptFragment) {
    // A fragment injected twice gets a second presenter, which replaces the first in its field.
    injectDeviceAcceptFragment(deviceAcceptFragment);
  }

  private DeviceAcceptFragment injectDeviceAcceptFragment(DeviceAcceptFragment instance) {
    DeviceAcceptFragment_MembersInjector.injectPresenter(instance, getDeviceAcceptPresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceAcceptModule deviceAcceptModule;

    private Builder() {}

    public Builder deviceAcceptModule(DeviceAcceptModule deviceAcceptModule) {
      this.deviceAcceptModule = Preconditions.checkNotNull(deviceAcceptModule);
      return this;
    }

    public DeviceAcceptComponent build() {
      // Without a module the build stops with IllegalStateException; for example,
      // builder().build() alone fails before any component exists.
      if (deviceAcceptModule == null) {
        throw new IllegalStateException(DeviceAcceptModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceAcceptComponent(this);
    }
  }
}
