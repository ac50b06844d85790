/*
 * Dagger members injector for DeviceSettingShareActivity: when it injects an activity, it takes a
 * presenter from its provider and assigns it to the activity's presenter field.
 */
package com.dormelin.weeye.view.activity.setting.share;

import com.dormelin.weeye.presenter.setting.DeviceSettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSettingShareActivity_MembersInjector implements MembersInjector<DeviceSettingShareActivity> {
  private final Provider<DeviceSettingSharePresenter> presenterProvider;

  public DeviceSettingShareActivity_MembersInjector(Provider<DeviceSettingSharePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceSettingShareActivity> create(
      Provider<DeviceSettingSharePresenter> presenterProvider) {
    return new DeviceSettingShareActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceSettingShareActivity instance) {
    // A fresh get() on each injection, so whether presenters are shared depends on the provider's
    // binding.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceSettingShareActivity instance,
      DeviceSettingSharePresenter presenter) {
    // A plain assignment, possible because the field is package-private and this class is in the
    // same package.
    instance.presenter = presenter;
  }
}
