/*
 * Dagger factory producing the PowerManagerContract.View of one PowerManagerModule. get,
 * provideInstance and proxyProvideView form a single chain that ends in module.provideView.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PowerManagerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PowerManagerModule_ProvideViewFactory implements Factory<PowerManagerContract.View> {
  private final PowerManagerModule module;

  public PowerManagerModule_ProvideViewFactory(PowerManagerModule module) {
    this.module = module;
  }

  @Override
  public PowerManagerContract.View get() {
    return provideInstance(module);
  }

  public static PowerManagerContract.View provideInstance(PowerManagerModule module) {
    return proxyProvideView(module);
  }

  public static PowerManagerModule_ProvideViewFactory create(PowerManagerModule module) {
    return new PowerManagerModule_ProvideViewFactory(module);
  }

  public static PowerManagerContract.View proxyProvideView(PowerManagerModule module) {
    // A module constructed with a null view makes every request throw NullPointerException here
    // instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
