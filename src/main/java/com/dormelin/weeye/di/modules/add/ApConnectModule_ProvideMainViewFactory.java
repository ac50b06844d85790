/*
 * Lets Dagger pull ApConnectContract.View from an ApConnectModule through get(). The calls chain
 * from provideInstance to proxyProvideMainView, which asks the module and refuses null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ApConnectContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApConnectModule_ProvideMainViewFactory implements Factory<ApConnectContract.View> {
  private final ApConnectModule module;

  public ApConnectModule_ProvideMainViewFactory(ApConnectModule module) {
    this.module = module;
  }

  @Override
  public ApConnectContract.View get() {
    // Each call reaches the module again; with its final field, the result is always the same
    // view.
    return provideInstance(module);
  }

  public static ApConnectContract.View provideInstance(ApConnectModule module) {
    return proxyProvideMainView(module);
  }

  public static ApConnectModule_ProvideMainViewFactory create(ApConnectModule module) {
    return new ApConnectModule_ProvideMainViewFactory(module);
  }

  public static ApConnectContract.View proxyProvideMainView(ApConnectModule module) {
    // checkNotNull throws a NullPointerException with this message if provideMainView yields null.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
