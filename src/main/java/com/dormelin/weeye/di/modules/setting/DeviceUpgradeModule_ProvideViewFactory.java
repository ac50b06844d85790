/*
 * Supplies the DeviceUpgradeContract.View held by a DeviceUpgradeModule through Dagger's Factory
 * interface. get() passes the module through provideInstance to proxyProvideView, and provideView
 * is called on every request.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceUpgradeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceUpgradeModule_ProvideViewFactory implements Factory<DeviceUpgradeContract.View> {
  private final DeviceUpgradeModule module;

  public DeviceUpgradeModule_ProvideViewFactory(DeviceUpgradeModule module) {
    this.module = module;
  }

  @Override
  public DeviceUpgradeContract.View get() {
    return provideInstance(module);
  }

  public static DeviceUpgradeContract.View provideInstance(DeviceUpgradeModule module) {
    return proxyProvideView(module);
  }

  public static DeviceUpgradeModule_ProvideViewFactory create(DeviceUpgradeModule module) {
    return new DeviceUpgradeModule_ProvideViewFactory(module);
  }

  /**
   * If the module was built with a null view, provideView returns null and checkNotNull throws
   * NullPointerException with this message.
   */
  public static DeviceUpgradeContract.View proxyProvideView(DeviceUpgradeModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
