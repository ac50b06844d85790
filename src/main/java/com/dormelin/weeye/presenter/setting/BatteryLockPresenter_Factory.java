/*
 * Implements dagger's Factory for BatteryLockPresenter. Each get() pulls a View from the stored
 * provider and constructs a new presenter. create wraps a provider in a factory, and
 * newBatteryLockPresenter builds a presenter from a View that is already available.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatteryLockPresenter_Factory implements Factory<BatteryLockPresenter> {
  private final Provider<BatteryLockContract.View> viewProvider;

  public BatteryLockPresenter_Factory(Provider<BatteryLockContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public BatteryLockPresenter get() {
    return provideInstance(viewProvider);
  }

  public static BatteryLockPresenter provideInstance(
      Provider<BatteryLockContract.View> viewProvider) {
    return new BatteryLockPresenter(viewProvider.get());
  }

  public static BatteryLockPresenter_Factory create(
      Provider<BatteryLockContract.View> viewProvider) {
    return new BatteryLockPresenter_Factory(viewProvider);
  }

  public static BatteryLockPresenter newBatteryLockPresenter(BatteryLockContract.View view) {
    return new BatteryLockPresenter(view);
  }
}
