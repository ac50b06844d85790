/*
 * Dagger factory that supplies SystemMessagePresenter, taking the view from a Provider.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemMessagePresenter_Factory implements Factory<SystemMessagePresenter> {
  private final Provider<SystemMessageContract.View> viewProvider;

  public SystemMessagePresenter_Factory(Provider<SystemMessageContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SystemMessagePresenter get() {
    return provideInstance(viewProvider);
  }

  public static SystemMessagePresenter provideInstance(
      Provider<SystemMessageContract.View> viewProvider) {
    return new SystemMessagePresenter(viewProvider.get());
  }

  public static SystemMessagePresenter_Factory create(
      Provider<SystemMessageContract.View> viewProvider) {
    return new SystemMessagePresenter_Factory(viewProvider);
  }

  /**
   * Builds a presenter from a given view without going through a Provider.
   */
  public static SystemMessagePresenter newSystemMessagePresenter(SystemMessageContract.View view) {
    return new SystemMessagePresenter(view);
  }
}
