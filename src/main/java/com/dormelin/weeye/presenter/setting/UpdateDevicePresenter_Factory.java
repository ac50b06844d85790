/*
 * Builds UpdateDevicePresenter instances for dependency injection from a provider of the
 * update-device view. Each get() call asks the provider for a view and wraps it in a new
 * presenter, and nothing is cached.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateDevicePresenter_Factory implements Factory<UpdateDevicePresenter> {
  private final Provider<UpdateDeviceContract.View> viewProvider;

  public UpdateDevicePresenter_Factory(Provider<UpdateDeviceContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public UpdateDevicePresenter get() {
    return provideInstance(viewProvider);
  }

  public static UpdateDevicePresenter provideInstance(
      Provider<UpdateDeviceContract.View> viewProvider) {
    return new UpdateDevicePresenter(viewProvider.get());
  }

  public static UpdateDevicePresenter_Factory create(
      Provider<UpdateDeviceContract.View> viewProvider) {
    return new UpdateDevicePresenter_Factory(viewProvider);
  }

  /**
   * Direct construction path for callers that already hold a view and need no provider.
   */
  public static UpdateDevicePresenter newUpdateDevicePresenter(UpdateDeviceContract.View view) {
    return new UpdateDevicePresenter(view);
  }
}
