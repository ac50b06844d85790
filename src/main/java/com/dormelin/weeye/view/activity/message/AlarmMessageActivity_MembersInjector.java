/*
 * Puts the AlarmMessagePresenter from its Dagger provider into AlarmMessageActivity's presenter
 * field; create and the constructor only store the provider, and nothing is taken from it until
 * injectMembers runs.
 */
package com.dormelin.weeye.view.activity.message;

import com.dormelin.weeye.presenter.setting.AlarmMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmMessageActivity_MembersInjector implements MembersInjector<AlarmMessageActivity> {
  private final Provider<AlarmMessagePresenter> presenterProvider;

  public AlarmMessageActivity_MembersInjector(Provider<AlarmMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlarmMessageActivity> create(
      Provider<AlarmMessagePresenter> presenterProvider) {
    return new AlarmMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlarmMessageActivity instance) {
    // One provider call per injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AlarmMessageActivity instance,
      AlarmMessagePresenter presenter) {
    // A plain field write, so any presenter set earlier is replaced.
    instance.presenter = presenter;
  }
}
