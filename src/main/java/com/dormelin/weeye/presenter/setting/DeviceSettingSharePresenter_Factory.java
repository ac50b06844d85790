/*
 * Dagger factory for DeviceSettingSharePresenter that holds a provider of the share-settings view
 * and builds a new presenter from the provided view each time get is called.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingSharePresenter_Factory implements Factory<DeviceSettingSharePresenter> {
  private final Provider<DeviceSettingShareContract.View> viewProvider;

  public DeviceSettingSharePresenter_Factory(Provider<DeviceSettingShareContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceSettingSharePresenter get() {
    return provideInstance(viewProvider);
  }

  /**
   * Pulls one view from the provider per call, so two calls get two presenters that may share a
   * view if the provider returns the same one.
   */
  public static DeviceSettingSharePresenter provideInstance(
      Provider<DeviceSettingShareContract.View> viewProvider) {
    return new DeviceSettingSharePresenter(viewProvider.get());
  }

  public static DeviceSettingSharePresenter_Factory create(
      Provider<DeviceSettingShareContract.View> viewProvider) {
    return new DeviceSettingSharePresenter_Factory(viewProvider);
  }

  /**
   * Direct construction path for callers that already have the view and do not go through a
   * provider.
   */
  public static DeviceSettingSharePresenter newDeviceSettingSharePresenter(
      DeviceSettingShareContract.View view) {
    return new DeviceSettingSharePresenter(view);
  }
}
