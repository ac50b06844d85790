/*
 * Serves the view kept in a RegionModule: get() goes through provideInstance to the static proxy,
 * which calls RegionModule.provideMainView and returns the stored view. Because the null check
 * runs there, a RegionModule constructed with a null view throws NullPointerException when the
 * view is requested, not when the module is made.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.RegionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegionModule_ProvideMainViewFactory implements Factory<RegionContract.View> {
  private final RegionModule module;

  public RegionModule_ProvideMainViewFactory(RegionModule module) {
    this.module = module;
  }

  @Override
  public RegionContract.View get() {
    return provideInstance(module);
  }

  public static RegionContract.View provideInstance(RegionModule module) {
    return proxyProvideMainView(module);
  }

  public static RegionModule_ProvideMainViewFactory create(RegionModule module) {
    return new RegionModule_ProvideMainViewFactory(module);
  }

  public static RegionContract.View proxyProvideMainView(RegionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
