/*
 * Dagger factory for DeviceSharePresenter; each get takes a view from the stored provider and
 * wraps it in a new presenter.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSharePresenter_Factory implements Factory<DeviceSharePresenter> {
  private final Provider<DeviceShareContract.View> viewProvider;

  public DeviceSharePresenter_Factory(Provider<DeviceShareContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceSharePresenter get() {
    return provideInstance(viewProvider);
  }

  public static DeviceSharePresenter provideInstance(
      Provider<DeviceShareContract.View> viewProvider) {
    return new DeviceSharePresenter(viewProvider.get());
  }

  public static DeviceSharePresenter_Factory create(
      Provider<DeviceShareContract.View> viewProvider) {
    return new DeviceSharePresenter_Factory(viewProvider);
  }

  /**
   * Builds a presenter from a view already in hand, without a provider.
   */
  public static DeviceSharePresenter newDeviceSharePresenter(DeviceShareContract.View view) {
    return new DeviceSharePresenter(view);
  }
}
