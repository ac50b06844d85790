/*
 * Exposes the LoginContract.View held by a LoginModule as a Factory. get() forwards to
 * provideInstance and then to the static proxy, which calls provideMainView() and throws
 * NullPointerException if it returns null. create() and the constructor only store the module.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideMainViewFactory implements Factory<LoginContract.View> {
  private final LoginModule module;

  public LoginModule_ProvideMainViewFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    return provideInstance(module);
  }

  public static LoginContract.View provideInstance(LoginModule module) {
    return proxyProvideMainView(module);
  }

  public static LoginModule_ProvideMainViewFactory create(LoginModule module) {
    return new LoginModule_ProvideMainViewFactory(module);
  }

  public static LoginContract.View proxyProvideMainView(LoginModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
