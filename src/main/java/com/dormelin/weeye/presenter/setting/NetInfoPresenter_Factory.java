/*
 * Supplies NetInfoPresenter instances for dependency injection. get builds a new presenter on
 * every call, using the view the provider returns at that moment. create wraps a provider in a
 * factory, and newNetInfoPresenter builds a presenter directly from a view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetInfoPresenter_Factory implements Factory<NetInfoPresenter> {
  private final Provider<NetInfoContract.View> viewProvider;

  public NetInfoPresenter_Factory(Provider<NetInfoContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public NetInfoPresenter get() {
    return provideInstance(viewProvider);
  }

  public static NetInfoPresenter provideInstance(Provider<NetInfoContract.View> viewProvider) {
    return new NetInfoPresenter(viewProvider.get());
  }

  public static NetInfoPresenter_Factory create(Provider<NetInfoContract.View> viewProvider) {
    return new NetInfoPresenter_Factory(viewProvider);
  }

  public static NetInfoPresenter newNetInfoPresenter(NetInfoContract.View view) {
    return new NetInfoPresenter(view);
  }
}
