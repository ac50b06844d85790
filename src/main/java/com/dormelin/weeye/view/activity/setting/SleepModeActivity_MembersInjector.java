/*
 * Fills SleepModeActivity's presenter field from a Provider. create wraps the provider,
 * injectMembers takes one presenter from it on each call, and injectPresenter writes it straight
 * into the field, which works because that field is package-private in this package.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.SleepModePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepModeActivity_MembersInjector implements MembersInjector<SleepModeActivity> {
  private final Provider<SleepModePresenter> presenterProvider;

  public SleepModeActivity_MembersInjector(Provider<SleepModePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SleepModeActivity> create(
      Provider<SleepModePresenter> presenterProvider) {
    return new SleepModeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SleepModeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SleepModeActivity instance, SleepModePresenter presenter) {
    instance.presenter = presenter;
  }
}
