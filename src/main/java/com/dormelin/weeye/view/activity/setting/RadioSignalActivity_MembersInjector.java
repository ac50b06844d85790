/*
 * Sets the presenter field of a RadioSignalActivity from a Provider. create wraps a provider, and
 * injectMembers takes one presenter from it per call and passes it to injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.RadioSignalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioSignalActivity_MembersInjector implements MembersInjector<RadioSignalActivity> {
  private final Provider<RadioSignalPresenter> presenterProvider;

  public RadioSignalActivity_MembersInjector(Provider<RadioSignalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RadioSignalActivity> create(
      Provider<RadioSignalPresenter> presenterProvider) {
    return new RadioSignalActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RadioSignalActivity instance) {
    // The provider is asked on every call, so whether two injections share a presenter depends on
    // that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RadioSignalActivity instance,
      RadioSignalPresenter presenter) {
    // The field is written directly, so it cannot be private.
    instance.presenter = presenter;
  }
}
