/*
 * Fills SleepTimeAddActivity's presenter field from a Provider. create wraps the provider,
 * injectMembers takes one presenter from it on each call, and injectPresenter assigns it directly,
 * which works because that field is package-private in this same package.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.SleepTimeAddPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepTimeAddActivity_MembersInjector implements MembersInjector<SleepTimeAddActivity> {
  private final Provider<SleepTimeAddPresenter> presenterProvider;

  public SleepTimeAddActivity_MembersInjector(Provider<SleepTimeAddPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SleepTimeAddActivity> create(
      Provider<SleepTimeAddPresenter> presenterProvider) {
    return new SleepTimeAddActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SleepTimeAddActivity instance) {
    // One get() per injection; whether this is a new presenter or a shared one depends on the
    // provider given to create.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SleepTimeAddActivity instance,
      SleepTimeAddPresenter presenter) {
    instance.presenter = presenter;
  }
}
