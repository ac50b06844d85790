/*
 * Dagger Factory that gets the BellCallContract.View from one BellCallModule. get and
 * provideInstance delegate in turn to proxyProvideView's counterpart below, which calls
 * provideMainView.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.BellCallContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BellCallModule_ProvideMainViewFactory implements Factory<BellCallContract.View> {
  private final BellCallModule module;

  public BellCallModule_ProvideMainViewFactory(BellCallModule module) {
    this.module = module;
  }

  @Override
  public BellCallContract.View get() {
    return provideInstance(module);
  }

  public static BellCallContract.View provideInstance(BellCallModule module) {
    return proxyProvideMainView(module);
  }

  public static BellCallModule_ProvideMainViewFactory create(BellCallModule module) {
    return new BellCallModule_ProvideMainViewFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module's view is null.
   */
  public static BellCallContract.View proxyProvideMainView(BellCallModule module) {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
