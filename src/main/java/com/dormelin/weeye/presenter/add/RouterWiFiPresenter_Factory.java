/*
 * Builds RouterWiFiPresenter objects for Dagger, either from an instance that holds a view
 * provider or from static helpers. Each call to get asks the provider for a view and constructs a
 * new presenter, so no instance is cached here.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouterWiFiPresenter_Factory implements Factory<RouterWiFiPresenter> {
  private final Provider<RouterWiFiContract.View> viewProvider;
  
  public RouterWiFiPresenter_Factory(Provider<RouterWiFiContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }
  
  @Override
  public RouterWiFiPresenter get() {
    return provideInstance(this.viewProvider);
  }
  
  public static RouterWiFiPresenter provideInstance(Provider<RouterWiFiContract.View> viewProvider) {
    return new RouterWiFiPresenter(viewProvider.get());
  }
  
  public static RouterWiFiPresenter_Factory create(Provider<RouterWiFiContract.View> viewProvider) {
    return new RouterWiFiPresenter_Factory(viewProvider);
  }
  
  /**
   * Bypasses the provider entirely; the caller passes an already resolved view.
   */
  public static RouterWiFiPresenter newRouterWiFiPresenter(RouterWiFiContract.View view) {
    return new RouterWiFiPresenter(view);
  }
}
