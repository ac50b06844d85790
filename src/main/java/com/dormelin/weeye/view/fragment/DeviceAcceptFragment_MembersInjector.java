/*
 * Sets DeviceAcceptFragment's presenter field as Dagger's MembersInjector. injectMembers takes one
 * presenter from the provider on each call and writes it straight into the field. The field is
 * package-private, so this class can reach it from the same package.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceAcceptFragment_MembersInjector implements MembersInjector<DeviceAcceptFragment> {
  private final Provider<DeviceAcceptPresenter> presenterProvider;

  public DeviceAcceptFragment_MembersInjector(Provider<DeviceAcceptPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceAcceptFragment> create(
      Provider<DeviceAcceptPresenter> presenterProvider) {
    return new DeviceAcceptFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceAcceptFragment instance) {
    // Each call asks the provider again, so whether two fragments share a presenter depends on how
    // the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceAcceptFragment instance,
      DeviceAcceptPresenter presenter) {
    instance.presenter = presenter;
  }
}
