/*
 * Dagger factory for LoginPresenter. Both get and provideInstance take a view from the provider
 * and construct a new presenter on each call, while newLoginPresenter builds one from a view
 * passed in directly.
 */
package com.dormelin.weeye.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.View> viewProvider;

  public LoginPresenter_Factory(Provider<LoginContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(viewProvider);
  }

  public static LoginPresenter provideInstance(Provider<LoginContract.View> viewProvider) {
    return new LoginPresenter(viewProvider.get());
  }

  /**
   * create only wraps the provider, and nothing is built until get is called.
   */
  public static LoginPresenter_Factory create(Provider<LoginContract.View> viewProvider) {
    return new LoginPresenter_Factory(viewProvider);
  }

  public static LoginPresenter newLoginPresenter(LoginContract.View view) {
    return new LoginPresenter(view);
  }
}
