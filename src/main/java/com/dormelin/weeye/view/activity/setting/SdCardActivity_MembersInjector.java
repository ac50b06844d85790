/*
 * Fills SdCardActivity's presenter field from a Dagger Provider. injectMembers asks the provider
 * for a presenter on each call and passes it to the static injectPresenter, which can also set a
 * given presenter directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.SdCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SdCardActivity_MembersInjector implements MembersInjector<SdCardActivity> {
  private final Provider<SdCardPresenter> presenterProvider;

  public SdCardActivity_MembersInjector(Provider<SdCardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SdCardActivity> create(Provider<SdCardPresenter> presenterProvider) {
    return new SdCardActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SdCardActivity instance) {
    // Whether this is a new presenter or a shared one depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SdCardActivity instance, SdCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
