/*
 * Dagger factory for the PirContract.View of one PirModule. Instance get and static
 * provideInstance both end in proxyProvideView, which calls the module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PirContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PirModule_ProvideViewFactory implements Factory<PirContract.View> {
  private final PirModule module;

  public PirModule_ProvideViewFactory(PirModule module) {
    this.module = module;
  }

  @Override
  public PirContract.View get() {
    return provideInstance(module);
  }

  public static PirContract.View provideInstance(PirModule module) {
    return proxyProvideView(module);
  }

  public static PirModule_ProvideViewFactory create(PirModule module) {
    return new PirModule_ProvideViewFactory(module);
  }

  public static PirContract.View proxyProvideView(PirModule module) {
    // A null view in the module fails here with NullPointerException each time, so null is never
    // injected.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
