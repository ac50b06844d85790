/*
 * Dagger factory producing the RegisterContract.View held by a RegisterModule. get calls
 * provideInstance, which calls proxyProvideMainView, the step that reads the module.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.RegisterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideMainViewFactory implements Factory<RegisterContract.View> {
  private final RegisterModule module;

  public RegisterModule_ProvideMainViewFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
  public RegisterContract.View get() {
    return provideInstance(module);
  }

  public static RegisterContract.View provideInstance(RegisterModule module) {
    return proxyProvideMainView(module);
  }

  public static RegisterModule_ProvideMainViewFactory create(RegisterModule module) {
    return new RegisterModule_ProvideMainViewFactory(module);
  }

  public static RegisterContract.View proxyProvideMainView(RegisterModule instance) {
    // A null view in the module makes each request throw NullPointerException here instead of
    // returning null.
    return Preconditions.checkNotNull(
        instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
