/*
 * Gives DeviceShareMessageActivity its DeviceAcceptPresenter through Dagger: injectMembers pulls
 * one presenter from the stored provider and hands it to injectPresenter, which, being public and
 * static, can also set a presenter without a provider.
 */
package com.dormelin.weeye.view.activity.message;

import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceShareMessageActivity_MembersInjector implements MembersInjector<DeviceShareMessageActivity> {
  private final Provider<DeviceAcceptPresenter> presenterProvider;

  public DeviceShareMessageActivity_MembersInjector(Provider<DeviceAcceptPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceShareMessageActivity> create(
      Provider<DeviceAcceptPresenter> presenterProvider) {
    return new DeviceShareMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareMessageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceShareMessageActivity instance,
      DeviceAcceptPresenter presenter) {
    // Writes the field directly, so it must be visible from this package.
    instance.presenter = presenter;
  }
}
