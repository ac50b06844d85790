/*
 * Dagger factory for PowerOnPresenter. Each get call builds a new presenter from the provider's
 * current view, and the static helpers build the factory or the presenter directly.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PowerOnPresenter_Factory implements Factory<PowerOnPresenter> {
  private final Provider<PowerOnContract.View> viewProvider;

  public PowerOnPresenter_Factory(Provider<PowerOnContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public PowerOnPresenter get() {
    return provideInstance(viewProvider);
  }

  public static PowerOnPresenter provideInstance(Provider<PowerOnContract.View> viewProvider) {
    return new PowerOnPresenter(viewProvider.get());
  }

  public static PowerOnPresenter_Factory create(Provider<PowerOnContract.View> viewProvider) {
    return new PowerOnPresenter_Factory(viewProvider);
  }

  public static PowerOnPresenter newPowerOnPresenter(PowerOnContract.View view) {
    return new PowerOnPresenter(view);
  }
}
