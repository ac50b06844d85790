/*
 * Turns a DeviceOperationModule into a Dagger Factory for DeviceOperationContract.View. get()
 * calls provideInstance, which calls proxyProvideMainView, which calls the module and enforces a
 * non-null result.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.DeviceOperationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceOperationModule_ProvideMainViewFactory implements Factory<DeviceOperationContract.View> {
  private final DeviceOperationModule module;

  public DeviceOperationModule_ProvideMainViewFactory(DeviceOperationModule module) {
    this.module = module;
  }

  @Override
  public DeviceOperationContract.View get() {
    // Keeps no copy of the view; each call goes through the module, whose final field yields the
    // same instance.
    return provideInstance(module);
  }

  public static DeviceOperationContract.View provideInstance(DeviceOperationModule module) {
    return proxyProvideMainView(module);
  }

  public static DeviceOperationModule_ProvideMainViewFactory create(DeviceOperationModule module) {
    return new DeviceOperationModule_ProvideMainViewFactory(module);
  }

  public static DeviceOperationContract.View proxyProvideMainView(DeviceOperationModule module) {
    // checkNotNull throws a NullPointerException with the given message when provideMainView
    // returns null, so a view missing at module construction surfaces here.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
