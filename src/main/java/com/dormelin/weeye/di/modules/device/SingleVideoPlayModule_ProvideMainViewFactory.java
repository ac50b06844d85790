/*
 * Dagger Factory for the SingleVideoPlayContract.View held by one SingleVideoPlayModule. The
 * instance method get and the static provideInstance take the same route, ending in the
 * null-checked call to provideMainView.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleVideoPlayModule_ProvideMainViewFactory implements Factory<SingleVideoPlayContract.View> {
  private final SingleVideoPlayModule module;

  public SingleVideoPlayModule_ProvideMainViewFactory(SingleVideoPlayModule module) {
    this.module = module;
  }

  @Override
  public SingleVideoPlayContract.View get() {
    return provideInstance(module);
  }

  public static SingleVideoPlayContract.View provideInstance(SingleVideoPlayModule module) {
    return proxyProvideMainView(module);
  }

  public static SingleVideoPlayModule_ProvideMainViewFactory create(
      SingleVideoPlayModule module) {
    return new SingleVideoPlayModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view in the module is not passed on: it raises NullPointerException with the message
   * below.
   */
  public static SingleVideoPlayContract.View proxyProvideMainView(SingleVideoPlayModule module) {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
