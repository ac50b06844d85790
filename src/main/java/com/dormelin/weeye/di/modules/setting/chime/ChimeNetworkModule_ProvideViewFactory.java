/*
 * Supplies the network view stored in a ChimeNetworkModule. Calls run from get() through
 * provideInstance to proxyProvideView. The factory caches nothing, so each call re-reads the
 * module, whose private field is assigned only once in its constructor.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeNetworkContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChimeNetworkModule_ProvideViewFactory implements Factory<ChimeNetworkContract.View> {
  private final ChimeNetworkModule module;

  public ChimeNetworkModule_ProvideViewFactory(ChimeNetworkModule module) {
    this.module = module;
  }

  @Override
  public ChimeNetworkContract.View get() {
    return provideInstance(module);
  }

  public static ChimeNetworkContract.View provideInstance(ChimeNetworkModule module) {
    return proxyProvideView(module);
  }

  /**
   * The module reference is kept as given, and a null module is not rejected here but fails later
   * inside proxyProvideView.
   */
  public static ChimeNetworkModule_ProvideViewFactory create(ChimeNetworkModule module) {
    return new ChimeNetworkModule_ProvideViewFactory(module);
  }

  public static ChimeNetworkContract.View proxyProvideView(ChimeNetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
