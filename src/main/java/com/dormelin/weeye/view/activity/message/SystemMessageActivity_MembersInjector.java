/*
 * Gives a SystemMessageActivity its presenter. create wraps a Provider, and injectMembers asks
 * that provider for a presenter on each call. It passes the presenter to injectPresenter, which
 * writes the activity's presenter field directly, so that field must stay visible to this package.
 */
package com.dormelin.weeye.view.activity.message;

import com.dormelin.weeye.presenter.setting.SystemMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemMessageActivity_MembersInjector implements MembersInjector<SystemMessageActivity> {
  private final Provider<SystemMessagePresenter> presenterProvider;

  public SystemMessageActivity_MembersInjector(Provider<SystemMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SystemMessageActivity> create(
      Provider<SystemMessagePresenter> presenterProvider) {
    return new SystemMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SystemMessageActivity instance) {
    // get() runs on every injection, so whether activities share one presenter depends on the
    // provider, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SystemMessageActivity instance,
      SystemMessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
