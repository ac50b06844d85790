/*
 * Turns a DayNightModule into a Dagger Factory for DayNightContract.View. get(), provideInstance
 * and proxyProvideView pass the module down until provideView is called, with no caching between
 * calls.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DayNightContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DayNightModule_ProvideViewFactory implements Factory<DayNightContract.View> {
  private final DayNightModule module;

  public DayNightModule_ProvideViewFactory(DayNightModule module) {
    this.module = module;
  }

  @Override
  public DayNightContract.View get() {
    return provideInstance(module);
  }

  public static DayNightContract.View provideInstance(DayNightModule module) {
    return proxyProvideView(module);
  }

  public static DayNightModule_ProvideViewFactory create(DayNightModule module) {
    return new DayNightModule_ProvideViewFactory(module);
  }

  /**
   * A null from provideView, as when the module holds a null view, makes checkNotNull throw
   * NullPointerException with this message.
   */
  public static DayNightContract.View proxyProvideView(DayNightModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
