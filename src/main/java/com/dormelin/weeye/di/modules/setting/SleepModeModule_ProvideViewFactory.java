/*
 * Dagger factory yielding the SleepModeContract.View held by a SleepModeModule. get calls
 * provideInstance, which calls proxyProvideView, so each path reads the module once.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SleepModeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SleepModeModule_ProvideViewFactory implements Factory<SleepModeContract.View> {
  private final SleepModeModule module;

  public SleepModeModule_ProvideViewFactory(SleepModeModule module) {
    this.module = module;
  }

  @Override
  public SleepModeContract.View get() {
    return provideInstance(module);
  }

  public static SleepModeContract.View provideInstance(SleepModeModule module) {
    return proxyProvideView(module);
  }

  public static SleepModeModule_ProvideViewFactory create(SleepModeModule module) {
    return new SleepModeModule_ProvideViewFactory(module);
  }

  public static SleepModeContract.View proxyProvideView(SleepModeModule module) {
    // A null view in the module makes this throw NullPointerException on each request rather than
    // inject null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
