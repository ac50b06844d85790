/*
 * Creates PowerManagerPresenter instances. get() and provideInstance() draw a view from the
 * Provider and construct a new presenter on each call. newPowerManagerPresenter() takes a view
 * directly, and create() wraps a Provider in a new factory.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PowerManagerPresenter_Factory implements Factory<PowerManagerPresenter> {
  private final Provider<PowerManagerContract.View> viewProvider;

  public PowerManagerPresenter_Factory(Provider<PowerManagerContract.View> viewProvider) {  
    this.viewProvider = viewProvider;
  }

  @Override
  public PowerManagerPresenter get() {  
    return provideInstance(viewProvider);
  }

  public static PowerManagerPresenter provideInstance(Provider<PowerManagerContract.View> viewProvider) {  
    // Each call asks the provider for a view afresh.
    return new PowerManagerPresenter(viewProvider.get());
  }

  public static PowerManagerPresenter_Factory create(Provider<PowerManagerContract.View> viewProvider) {  
    return new PowerManagerPresenter_Factory(viewProvider);
  }

  public static PowerManagerPresenter newPowerManagerPresenter(PowerManagerContract.View view) {  
    return new PowerManagerPresenter(view);
  }
}
