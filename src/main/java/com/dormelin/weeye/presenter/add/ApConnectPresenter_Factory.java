/*
 * Dagger factory for ApConnectPresenter. Each get call pulls a view from the provider and builds a
 * new presenter, while create and newApConnectPresenter offer construction from a provider or
 * directly from a view.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApConnectPresenter_Factory implements Factory<ApConnectPresenter> {
  private final Provider<ApConnectContract.View> viewProvider;

  public ApConnectPresenter_Factory(Provider<ApConnectContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ApConnectPresenter get() {
    return provideInstance(viewProvider);
  }

  /**
   * Calls viewProvider.get() once for each presenter it creates.
   */
  public static ApConnectPresenter provideInstance(Provider<ApConnectContract.View> viewProvider) {
    return new ApConnectPresenter(viewProvider.get());
  }

  public static ApConnectPresenter_Factory create(Provider<ApConnectContract.View> viewProvider) {
    return new ApConnectPresenter_Factory(viewProvider);
  }

  public static ApConnectPresenter newApConnectPresenter(ApConnectContract.View view) {
    return new ApConnectPresenter(view);
  }
}
