/*
 * Dagger factory for DeviceShareTypePresenter that stores a view provider and, on each get, builds
 * a new presenter from the view it provides.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceShareTypePresenter_Factory implements Factory<DeviceShareTypePresenter> {
  private final Provider<DeviceShareTypeContract.View> viewProvider;

  public DeviceShareTypePresenter_Factory(Provider<DeviceShareTypeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceShareTypePresenter get() {
    return provideInstance(viewProvider);
  }

  /**
   * One provider lookup per call, so every call returns a separate presenter instance.
   */
  public static DeviceShareTypePresenter provideInstance(
      Provider<DeviceShareTypeContract.View> viewProvider) {
    return new DeviceShareTypePresenter(viewProvider.get());
  }

  public static DeviceShareTypePresenter_Factory create(
      Provider<DeviceShareTypeContract.View> viewProvider) {
    return new DeviceShareTypePresenter_Factory(viewProvider);
  }

  /**
   * Builds a presenter from a given view, for callers that do not use a provider.
   */
  public static DeviceShareTypePresenter newDeviceShareTypePresenter(
      DeviceShareTypeContract.View view) {
    return new DeviceShareTypePresenter(view);
  }
}
