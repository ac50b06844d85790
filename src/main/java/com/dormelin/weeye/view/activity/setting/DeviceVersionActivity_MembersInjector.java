/*
 * Puts a DeviceVersionPresenter into a DeviceVersionActivity. The provider is kept at
 * construction, injectMembers() asks it for a presenter on each call, and injectPresenter() does
 * the assignment, so callers may also pass a ready presenter to it directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DeviceVersionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceVersionActivity_MembersInjector implements MembersInjector<DeviceVersionActivity> {
  private final Provider<DeviceVersionPresenter> presenterProvider;

  public DeviceVersionActivity_MembersInjector(Provider<DeviceVersionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceVersionActivity> create(
      Provider<DeviceVersionPresenter> presenterProvider) {
    return new DeviceVersionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceVersionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceVersionActivity instance,
      DeviceVersionPresenter presenter) {
    // Writes the field itself, so presenter must not be private in DeviceVersionActivity, or this
    // line stops compiling.
    instance.presenter = presenter;
  }
}
