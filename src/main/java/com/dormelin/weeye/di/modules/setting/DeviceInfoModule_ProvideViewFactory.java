/*
 * Supplies a DeviceInfoModule's DeviceInfoContract.View through Dagger's Factory interface. get()
 * passes the module through provideInstance to proxyProvideView, which calls provideView on every
 * request.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoModule_ProvideViewFactory implements Factory<DeviceInfoContract.View> {
  private final DeviceInfoModule module;

  public DeviceInfoModule_ProvideViewFactory(DeviceInfoModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfoContract.View get() {
    return provideInstance(module);
  }

  public static DeviceInfoContract.View provideInstance(DeviceInfoModule module) {
    return proxyProvideView(module);
  }

  public static DeviceInfoModule_ProvideViewFactory create(DeviceInfoModule module) {
    return new DeviceInfoModule_ProvideViewFactory(module);
  }

  /**
   * A null view in the module reaches checkNotNull, which throws NullPointerException with this
   * message.
   */
  public static DeviceInfoContract.View proxyProvideView(DeviceInfoModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
