/*
 * Injects LeaveMessageActivity's presenter with Dagger: create wraps a provider, and each
 * injectMembers call takes one presenter from it and writes it into the activity's package-visible
 * presenter field through injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.LeaveMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaveMessageActivity_MembersInjector implements MembersInjector<LeaveMessageActivity> {
  private final Provider<LeaveMessagePresenter> presenterProvider;

  public LeaveMessageActivity_MembersInjector(Provider<LeaveMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LeaveMessageActivity> create(
      Provider<LeaveMessagePresenter> presenterProvider) {
    return new LeaveMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LeaveMessageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so other callers can set the field directly without building an injector.
   */
  public static void injectPresenter(
      LeaveMessageActivity instance, LeaveMessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
