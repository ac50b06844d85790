/*
 * Dagger members injector that sets DecibelAlarmActivity's public presenter field, taking one
 * value from the provider on each injectMembers call.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DecibelAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecibelAlarmActivity_MembersInjector implements MembersInjector<DecibelAlarmActivity> {
  private final Provider<DecibelAlarmPresenter> presenterProvider;

  public DecibelAlarmActivity_MembersInjector(Provider<DecibelAlarmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DecibelAlarmActivity> create(
      Provider<DecibelAlarmPresenter> presenterProvider) {
    return new DecibelAlarmActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DecibelAlarmActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a generated component can inject without creating an injector instance.
   */
  public static void injectPresenter(DecibelAlarmActivity instance, DecibelAlarmPresenter presenter) {
    instance.presenter = presenter;
  }
}
