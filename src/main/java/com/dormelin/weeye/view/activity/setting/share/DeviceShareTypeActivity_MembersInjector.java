/*
 * Dagger members injector for DeviceShareTypeActivity: on each injection it fetches a presenter
 * from its provider and writes it into the activity's package-private presenter field.
 */
package com.dormelin.weeye.view.activity.setting.share;

import com.dormelin.weeye.presenter.setting.DeviceShareTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceShareTypeActivity_MembersInjector implements MembersInjector<DeviceShareTypeActivity> {
  private final Provider<DeviceShareTypePresenter> presenterProvider;

  public DeviceShareTypeActivity_MembersInjector(Provider<DeviceShareTypePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceShareTypeActivity> create(
      Provider<DeviceShareTypePresenter> presenterProvider) {
    return new DeviceShareTypeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareTypeActivity instance) {
    // The provider decides whether the same presenter is returned each time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceShareTypeActivity instance,
      DeviceShareTypePresenter presenter) {
    // Works only because the injector and the activity share a package.
    instance.presenter = presenter;
  }
}
