/*
 * Turns a MotionModule into a Dagger Factory for MotionContract.View. get() goes through
 * provideInstance and proxyProvideView to provideView, and nothing is cached between calls.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.MotionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MotionModule_ProvideViewFactory implements Factory<MotionContract.View> {
  private final MotionModule module;

  public MotionModule_ProvideViewFactory(MotionModule module) {
    this.module = module;
  }

  @Override
  public MotionContract.View get() {
    return provideInstance(module);
  }

  public static MotionContract.View provideInstance(MotionModule module) {
    return proxyProvideView(module);
  }

  public static MotionModule_ProvideViewFactory create(MotionModule module) {
    return new MotionModule_ProvideViewFactory(module);
  }

  /**
   * If the module's view is null, provideView returns null and checkNotNull throws
   * NullPointerException with this message.
   */
  public static MotionContract.View proxyProvideView(MotionModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
