/*
 * Dagger factory for DeviceUpgradePresenter; each get fetches a view from the stored provider and
 * constructs a new presenter with it.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceUpgradePresenter_Factory implements Factory<DeviceUpgradePresenter> {
  private final Provider<DeviceUpgradeContract.View> viewProvider;

  public DeviceUpgradePresenter_Factory(Provider<DeviceUpgradeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceUpgradePresenter get() {
    return provideInstance(viewProvider);
  }

  public static DeviceUpgradePresenter provideInstance(
      Provider<DeviceUpgradeContract.View> viewProvider) {
    return new DeviceUpgradePresenter(viewProvider.get());
  }

  public static DeviceUpgradePresenter_Factory create(
      Provider<DeviceUpgradeContract.View> viewProvider) {
    return new DeviceUpgradePresenter_Factory(viewProvider);
  }

  /**
   * Builds a presenter from a view already in hand, without going through a provider.
   */
  public static DeviceUpgradePresenter newDeviceUpgradePresenter(DeviceUpgradeContract.View view) {
    return new DeviceUpgradePresenter(view);
  }
}
