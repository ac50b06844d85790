/*
 * Supplies the DeviceAcceptContract.View held by a DeviceShareMessageModule through Dagger's
 * Factory interface. get() passes the module through provideInstance to proxyProvideView, which
 * asks provideView again each time.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceShareMessageModule_ProvideViewFactory implements Factory<DeviceAcceptContract.View> {
  private final DeviceShareMessageModule module;

  public DeviceShareMessageModule_ProvideViewFactory(DeviceShareMessageModule module) {
    this.module = module;
  }

  @Override
  public DeviceAcceptContract.View get() {
    return provideInstance(module);
  }

  public static DeviceAcceptContract.View provideInstance(DeviceShareMessageModule module) {
    return proxyProvideView(module);
  }

  /**
   * The module is not checked for null here; a null module only fails, with a
   * NullPointerException, once get() is called.
   */
  public static DeviceShareMessageModule_ProvideViewFactory create(DeviceShareMessageModule module) {
    return new DeviceShareMessageModule_ProvideViewFactory(module);
  }

  /**
   * If provideView gives null, as with a module built from a null view, checkNotNull throws
   * NullPointerException with this message.
   */
  public static DeviceAcceptContract.View proxyProvideView(DeviceShareMessageModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
