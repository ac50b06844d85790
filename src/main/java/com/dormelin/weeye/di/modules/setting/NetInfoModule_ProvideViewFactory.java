/*
 * Supplies the NetInfoContract.View held by a NetInfoModule through Dagger's Factory interface.
 * get() routes the module through provideInstance to proxyProvideView, which asks provideView
 * again on each call.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.NetInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetInfoModule_ProvideViewFactory implements Factory<NetInfoContract.View> {
  private final NetInfoModule module;

  public NetInfoModule_ProvideViewFactory(NetInfoModule module) {
    this.module = module;
  }

  @Override
  public NetInfoContract.View get() {
    return provideInstance(module);
  }

  public static NetInfoContract.View provideInstance(NetInfoModule module) {
    return proxyProvideView(module);
  }

  public static NetInfoModule_ProvideViewFactory create(NetInfoModule module) {
    return new NetInfoModule_ProvideViewFactory(module);
  }

  /**
   * A null from provideView, as when the module holds a null view, makes checkNotNull throw
   * NullPointerException with this message.
   */
  public static NetInfoContract.View proxyProvideView(NetInfoModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
