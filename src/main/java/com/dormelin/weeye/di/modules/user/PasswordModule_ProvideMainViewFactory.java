/*
 * Dagger factory for the PasswordContract.View of one PasswordModule. get passes through
 * provideInstance to proxyProvideMainView, which calls the module's provideMainView.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.PasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordModule_ProvideMainViewFactory implements Factory<PasswordContract.View> {
  private final PasswordModule module;

  public PasswordModule_ProvideMainViewFactory(PasswordModule module) {
    this.module = module;
  }

  @Override
  public PasswordContract.View get() {
    return provideInstance(module);
  }

  public static PasswordContract.View provideInstance(PasswordModule module) {
    return proxyProvideMainView(module);
  }

  public static PasswordModule_ProvideMainViewFactory create(PasswordModule module) {
    return new PasswordModule_ProvideMainViewFactory(module);
  }

  public static PasswordContract.View proxyProvideMainView(PasswordModule instance) {
    // Throws NullPointerException here on every request if the module was constructed with a null
    // view, so null never gets injected.
    return Preconditions.checkNotNull(
        instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
