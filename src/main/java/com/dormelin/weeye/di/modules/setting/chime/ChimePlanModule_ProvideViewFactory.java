/*
 * Supplies the plan view from a ChimePlanModule. get() reaches the module's provideView through
 * provideInstance and proxyProvideView, re-invoking the provider each time without caching.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimePlanContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChimePlanModule_ProvideViewFactory implements Factory<ChimePlanContract.View> {
  private final ChimePlanModule module;

  public ChimePlanModule_ProvideViewFactory(ChimePlanModule module) {
    this.module = module;
  }

  @Override
  public ChimePlanContract.View get() {
    return provideInstance(module);
  }

  public static ChimePlanContract.View provideInstance(ChimePlanModule module) {
    return proxyProvideView(module);
  }

  public static ChimePlanModule_ProvideViewFactory create(ChimePlanModule module) {
    return new ChimePlanModule_ProvideViewFactory(module);
  }

  public static ChimePlanContract.View proxyProvideView(ChimePlanModule instance) {
    // The module stores the view without a check, so this is where a null value is turned into a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
