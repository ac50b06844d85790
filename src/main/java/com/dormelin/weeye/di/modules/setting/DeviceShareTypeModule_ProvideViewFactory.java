/*
 * Exposes a DeviceShareTypeModule's DeviceShareTypeContract.View as a Dagger Factory. Each get()
 * sends the stored module through provideInstance to proxyProvideView, which calls provideView
 * again because nothing is cached here.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceShareTypeModule_ProvideViewFactory implements Factory<DeviceShareTypeContract.View> {
  private final DeviceShareTypeModule module;

  public DeviceShareTypeModule_ProvideViewFactory(DeviceShareTypeModule module) {
    this.module = module;
  }

  @Override
  public DeviceShareTypeContract.View get() {
    return provideInstance(module);
  }

  public static DeviceShareTypeContract.View provideInstance(DeviceShareTypeModule module) {
    return proxyProvideView(module);
  }

  public static DeviceShareTypeModule_ProvideViewFactory create(DeviceShareTypeModule module) {
    return new DeviceShareTypeModule_ProvideViewFactory(module);
  }

  /**
   * checkNotNull throws NullPointerException with this message when provideView returns null, for
   * instance because the module was constructed with a null view.
   */
  public static DeviceShareTypeContract.View proxyProvideView(DeviceShareTypeModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
