/*
 * Dagger member injector for the firmware upgrade screen. Each injectMembers call gets one
 * presenter from the provider and assigns it to the activity's package-visible presenter field.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.UpdateDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateDeviceActivity_MembersInjector implements MembersInjector<UpdateDeviceActivity> {
  private final Provider<UpdateDevicePresenter> presenterProvider;

  public UpdateDeviceActivity_MembersInjector(Provider<UpdateDevicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateDeviceActivity> create(
      Provider<UpdateDevicePresenter> presenterProvider) {
    return new UpdateDeviceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdateDeviceActivity instance) {
    // The provider is called once per injection; whether that yields a new presenter depends on
    // the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UpdateDeviceActivity instance,
      UpdateDevicePresenter presenter) {
    instance.presenter = presenter;
  }
}
