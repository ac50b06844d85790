/*
 * Fills PirDoubleActivity's presenter field with a PirDoublePresenter through Dagger's
 * MembersInjector interface. injectMembers takes a presenter from the provider and hands it to the
 * static injectPresenter, which callers can also use directly with a presenter they already hold.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.PirDoublePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PirDoubleActivity_MembersInjector implements MembersInjector<PirDoubleActivity> {
  private final Provider<PirDoublePresenter> presenterProvider;

  public PirDoubleActivity_MembersInjector(Provider<PirDoublePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PirDoubleActivity> create(
      Provider<PirDoublePresenter> presenterProvider) {
    return new PirDoubleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PirDoubleActivity instance) {
    // A fresh get per call; whether the same presenter comes back depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PirDoubleActivity instance, PirDoublePresenter presenter) {
    instance.presenter = presenter;
  }
}
