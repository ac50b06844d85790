/*
 * Sets the presenter field of a ChimeDeviceListActivity through Dagger's MembersInjector contract.
 * Each injectMembers call takes one presenter from the held Provider and writes it into the
 * activity.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeDeviceListActivity_MembersInjector implements MembersInjector<ChimeDeviceListActivity> {
  private final Provider<ChimeDeviceListPresenter> presenterProvider;

  public ChimeDeviceListActivity_MembersInjector(Provider<ChimeDeviceListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeDeviceListActivity> create(
      Provider<ChimeDeviceListPresenter> presenterProvider) {
    return new ChimeDeviceListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeDeviceListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-visible field directly. It can also be used alone to set a presenter
   * obtained elsewhere.
   */
  public static void injectPresenter(ChimeDeviceListActivity instance,
      ChimeDeviceListPresenter presenter) {
    instance.presenter = presenter;
  }
}
