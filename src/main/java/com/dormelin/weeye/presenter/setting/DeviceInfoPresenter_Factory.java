/*
 * Dagger factory for DeviceInfoPresenter that wraps a view provider and asks it for a view on
 * every get, so each call builds a new presenter around whatever view the provider returns then.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoPresenter_Factory implements Factory<DeviceInfoPresenter> {
  private final Provider<DeviceInfoContract.View> viewProvider;

  public DeviceInfoPresenter_Factory(Provider<DeviceInfoContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceInfoPresenter get() {
    return provideInstance(viewProvider);
  }

  public static DeviceInfoPresenter provideInstance(Provider<DeviceInfoContract.View> viewProvider) {
    return new DeviceInfoPresenter(viewProvider.get());
  }

  public static DeviceInfoPresenter_Factory create(
      Provider<DeviceInfoContract.View> viewProvider) {
    return new DeviceInfoPresenter_Factory(viewProvider);
  }

  /**
   * Builds a presenter directly from a view already in hand, bypassing any provider, for callers
   * that construct it by hand.
   */
  public static DeviceInfoPresenter newDeviceInfoPresenter(DeviceInfoContract.View view) {
    return new DeviceInfoPresenter(view);
  }
}
