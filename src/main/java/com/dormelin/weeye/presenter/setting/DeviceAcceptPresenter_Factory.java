/*
 * Supplies DeviceAcceptPresenter instances for dependency injection. get() asks the view provider
 * for a view on every call and builds a new presenter around it, so instances are not shared. The
 * static helpers build the factory or a presenter directly.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAcceptPresenter_Factory implements Factory<DeviceAcceptPresenter> {
  private final Provider<DeviceAcceptContract.View> viewProvider;

  public DeviceAcceptPresenter_Factory(Provider<DeviceAcceptContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceAcceptPresenter get() {
    return provideInstance(viewProvider);
  }

  public static DeviceAcceptPresenter provideInstance(
      Provider<DeviceAcceptContract.View> viewProvider) {
    return new DeviceAcceptPresenter(viewProvider.get());
  }

  public static DeviceAcceptPresenter_Factory create(
      Provider<DeviceAcceptContract.View> viewProvider) {
    return new DeviceAcceptPresenter_Factory(viewProvider);
  }

  public static DeviceAcceptPresenter newDeviceAcceptPresenter(DeviceAcceptContract.View view) {
    return new DeviceAcceptPresenter(view);
  }
}
