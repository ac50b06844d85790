/*
 * Dagger Factory for the SmartWiFiContract.View held by one SmartWiFiModule. get, provideInstance
 * and proxyProvideMainView form a chain that ends in the module's provideMainView.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SmartWiFiContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmartWiFiModule_ProvideMainViewFactory implements Factory<SmartWiFiContract.View> {
  private final SmartWiFiModule module;

  public SmartWiFiModule_ProvideMainViewFactory(SmartWiFiModule module) {
    this.module = module;
  }

  @Override
  public SmartWiFiContract.View get() {
    return provideInstance(module);
  }

  public static SmartWiFiContract.View provideInstance(SmartWiFiModule module) {
    return proxyProvideMainView(module);
  }

  public static SmartWiFiModule_ProvideMainViewFactory create(SmartWiFiModule module) {
    return new SmartWiFiModule_ProvideMainViewFactory(module);
  }

  /**
   * A module built with a null view makes this throw NullPointerException, because provideMainView
   * returns the constructor argument unchanged.
   */
  public static SmartWiFiContract.View proxyProvideMainView(SmartWiFiModule module) {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
