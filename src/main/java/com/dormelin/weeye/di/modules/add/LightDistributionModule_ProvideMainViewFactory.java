/*
 * Wraps a LightDistributionModule as a Dagger Factory for LightDistributionContract.View. get()
 * passes through provideInstance into proxyProvideMainView, which asks the module for the view and
 * insists it is non-null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.LightDistributionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LightDistributionModule_ProvideMainViewFactory implements Factory<LightDistributionContract.View> {
  private final LightDistributionModule module;

  public LightDistributionModule_ProvideMainViewFactory(LightDistributionModule module) {
    this.module = module;
  }

  @Override
  public LightDistributionContract.View get() {
    // Keeps no view of its own; each call goes to the module again, and the module always returns
    // the same final reference.
    return provideInstance(module);
  }

  public static LightDistributionContract.View provideInstance(LightDistributionModule module) {
    return proxyProvideMainView(module);
  }

  public static LightDistributionModule_ProvideMainViewFactory create(LightDistributionModule module) {
    return new LightDistributionModule_ProvideMainViewFactory(module);
  }

  public static LightDistributionContract.View proxyProvideMainView(LightDistributionModule module) {
    // checkNotNull throws a NullPointerException with this message if provideMainView returns
    // null, which stops a null view from being injected.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
