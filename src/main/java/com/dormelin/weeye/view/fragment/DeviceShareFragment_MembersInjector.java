/*
 * Sets DeviceShareFragment's presenter field as Dagger's MembersInjector. injectMembers takes one
 * presenter from the provider on each call and writes it straight into the field. The field is
 * package-private, so this class can reach it from the same package.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceShareFragment_MembersInjector implements MembersInjector<DeviceShareFragment> {
  private final Provider<DeviceSharePresenter> presenterProvider;

  public DeviceShareFragment_MembersInjector(Provider<DeviceSharePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceShareFragment> create(
      Provider<DeviceSharePresenter> presenterProvider) {
    return new DeviceShareFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareFragment instance) {
    // Each call asks the provider again, so whether two fragments share a presenter depends on how
    // the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceShareFragment instance,
      DeviceSharePresenter presenter) {
    instance.presenter = presenter;
  }
}
