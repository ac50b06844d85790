/*
 * Dagger Factory that builds WirelessChimeSettingPresenter from a provider of its view. get and
 * provideInstance ask the provider for a view and construct a new presenter on every call, so
 * nothing is cached. create wraps a provider in a factory, and newWirelessChimeSettingPresenter
 * builds a presenter directly from a given view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WirelessChimeSettingPresenter_Factory implements Factory<WirelessChimeSettingPresenter> {
  private final Provider<WirelessChimeSettingContract.View> viewProvider;

  public WirelessChimeSettingPresenter_Factory(
      Provider<WirelessChimeSettingContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public WirelessChimeSettingPresenter get() {
    return provideInstance(viewProvider);
  }

  public static WirelessChimeSettingPresenter provideInstance(
      Provider<WirelessChimeSettingContract.View> viewProvider) {
    return new WirelessChimeSettingPresenter(viewProvider.get());
  }

  public static WirelessChimeSettingPresenter_Factory create(
      Provider<WirelessChimeSettingContract.View> viewProvider) {
    return new WirelessChimeSettingPresenter_Factory(viewProvider);
  }

  public static WirelessChimeSettingPresenter newWirelessChimeSettingPresenter(
      WirelessChimeSettingContract.View view) {
    return new WirelessChimeSettingPresenter(view);
  }
}
