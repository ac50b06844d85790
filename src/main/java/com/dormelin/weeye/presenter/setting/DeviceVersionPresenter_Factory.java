/*
 * Dagger factory for DeviceVersionPresenter. get() asks the view provider for a view on each call
 * and passes it to the injected constructor. The static helpers build the factory from a provider,
 * or build a presenter straight from a view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceVersionPresenter_Factory implements Factory<DeviceVersionPresenter> {
  private final Provider<DeviceVersionContract.View> viewProvider;

  public DeviceVersionPresenter_Factory(Provider<DeviceVersionContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceVersionPresenter get() {
    // Creates a new presenter on every call. Nothing is cached here.
    return provideInstance(viewProvider);
  }

  public static DeviceVersionPresenter provideInstance(
      Provider<DeviceVersionContract.View> viewProvider) {
    return new DeviceVersionPresenter(viewProvider.get());
  }

  public static DeviceVersionPresenter_Factory create(
      Provider<DeviceVersionContract.View> viewProvider) {
    return new DeviceVersionPresenter_Factory(viewProvider);
  }

  public static DeviceVersionPresenter newDeviceVersionPresenter(DeviceVersionContract.View view) {
    return new DeviceVersionPresenter(view);
  }
}
