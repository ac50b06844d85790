/*
 * Provides BellVolumeContract.View by delegating to a BellVolumeModule. get() flows through
 * provideInstance into proxyProvideView, which asks the module and throws on null.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.BellVolumeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BellVolumeModule_ProvideViewFactory implements Factory<BellVolumeContract.View> {
  private final BellVolumeModule module;

  public BellVolumeModule_ProvideViewFactory(BellVolumeModule module) {
    this.module = module;
  }

  @Override
  public BellVolumeContract.View get() {
    // Nothing is cached in the factory; each call asks the module for its current view.
    return provideInstance(module);
  }

  public static BellVolumeContract.View provideInstance(BellVolumeModule module) {
    return proxyProvideView(module);
  }

  public static BellVolumeModule_ProvideViewFactory create(BellVolumeModule module) {
    return new BellVolumeModule_ProvideViewFactory(module);
  }

  public static BellVolumeContract.View proxyProvideView(BellVolumeModule module) {
    // When provideView returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
