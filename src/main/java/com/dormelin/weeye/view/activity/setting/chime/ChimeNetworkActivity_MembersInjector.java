/*
 * Puts a ChimeNetworkPresenter into a ChimeNetworkActivity. create() and the constructor only keep
 * the provider, and nothing is fetched until injectMembers() runs. Each injectMembers() call takes
 * a fresh get() from the provider, and the static injectPresenter() sets the field.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeNetworkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeNetworkActivity_MembersInjector implements MembersInjector<ChimeNetworkActivity> {
  private final Provider<ChimeNetworkPresenter> presenterProvider;

  public ChimeNetworkActivity_MembersInjector(Provider<ChimeNetworkPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeNetworkActivity> create(
      Provider<ChimeNetworkPresenter> presenterProvider) {
    return new ChimeNetworkActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeNetworkActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChimeNetworkActivity instance,
      ChimeNetworkPresenter presenter) {
    // The activity's presenter field is assigned directly, which needs it visible in this package;
    // any earlier value is overwritten.
    instance.presenter = presenter;
  }
}
