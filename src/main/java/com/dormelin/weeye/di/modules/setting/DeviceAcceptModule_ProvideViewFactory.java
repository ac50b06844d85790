/*
 * Wraps a DeviceAcceptModule as a Dagger Factory for DeviceAcceptContract.View. get() sends the
 * stored module through provideInstance to proxyProvideView, calling provideView anew each time.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceAcceptModule_ProvideViewFactory implements Factory<DeviceAcceptContract.View> {
  private final DeviceAcceptModule module;

  public DeviceAcceptModule_ProvideViewFactory(DeviceAcceptModule module) {
    this.module = module;
  }

  @Override
  public DeviceAcceptContract.View get() {
    return provideInstance(module);
  }

  public static DeviceAcceptContract.View provideInstance(DeviceAcceptModule module) {
    return proxyProvideView(module);
  }

  public static DeviceAcceptModule_ProvideViewFactory create(DeviceAcceptModule module) {
    return new DeviceAcceptModule_ProvideViewFactory(module);
  }

  /**
   * If the module's view is null, provideView returns null and checkNotNull throws
   * NullPointerException with this message.
   */
  public static DeviceAcceptContract.View proxyProvideView(DeviceAcceptModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
