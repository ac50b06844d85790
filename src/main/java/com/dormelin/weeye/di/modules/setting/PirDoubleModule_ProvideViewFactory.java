/*
 * Dagger factory for the PirDoubleContract.View held by one PirDoubleModule. get passes through
 * provideInstance to proxyProvideView, which reads the view from the module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PirDoubleContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PirDoubleModule_ProvideViewFactory implements Factory<PirDoubleContract.View> {
  private final PirDoubleModule module;

  public PirDoubleModule_ProvideViewFactory(PirDoubleModule module) {
    this.module = module;
  }

  @Override
  public PirDoubleContract.View get() {
    return provideInstance(module);
  }

  public static PirDoubleContract.View provideInstance(PirDoubleModule module) {
    return proxyProvideView(module);
  }

  public static PirDoubleModule_ProvideViewFactory create(PirDoubleModule module) {
    return new PirDoubleModule_ProvideViewFactory(module);
  }

  public static PirDoubleContract.View proxyProvideView(PirDoubleModule module) {
    // If the module was built with a null view, this throws NullPointerException on each request
    // instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
