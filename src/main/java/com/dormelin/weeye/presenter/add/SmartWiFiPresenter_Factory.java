/*
 * Produces SmartWiFiPresenter objects for Dagger through a factory instance holding a view
 * provider, or through static helpers. A new presenter is built on every get call, so callers
 * never share one through this factory.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartWiFiPresenter_Factory implements Factory<SmartWiFiPresenter> {
  private final Provider<SmartWiFiContract.View> viewProvider;
  
  public SmartWiFiPresenter_Factory(Provider<SmartWiFiContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }
  
  @Override
  public SmartWiFiPresenter get() {
    return provideInstance(this.viewProvider);
  }
  
  public static SmartWiFiPresenter provideInstance(Provider<SmartWiFiContract.View> viewProvider) {
    // The view comes from the provider at call time rather than at construction.
    return new SmartWiFiPresenter(viewProvider.get());
  }
  
  public static SmartWiFiPresenter_Factory create(Provider<SmartWiFiContract.View> viewProvider) {
    return new SmartWiFiPresenter_Factory(viewProvider);
  }
  
  public static SmartWiFiPresenter newSmartWiFiPresenter(SmartWiFiContract.View view) {
    return new SmartWiFiPresenter(view);
  }
}
