/*
 * Fills the presenter field of a WirelessChimeSettingActivity from a Dagger Provider. The
 * activity's component calls it through inject(this) in onCreate, before the presenter is first
 * used.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.WirelessChimeSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WirelessChimeSettingActivity_MembersInjector implements MembersInjector<WirelessChimeSettingActivity> {
  private final Provider<WirelessChimeSettingPresenter> presenterProvider;

  public WirelessChimeSettingActivity_MembersInjector(Provider<WirelessChimeSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WirelessChimeSettingActivity> create(
      Provider<WirelessChimeSettingPresenter> presenterProvider) {
    return new WirelessChimeSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WirelessChimeSettingActivity instance) {
    // Each injection asks the provider again, so the provider's scope decides whether an activity
    // receives a shared or a new presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WirelessChimeSettingActivity instance,
      WirelessChimeSettingPresenter presenter) {
    // Package-private field access is why this class shares the activity's package.
    instance.presenter = presenter;
  }
}
