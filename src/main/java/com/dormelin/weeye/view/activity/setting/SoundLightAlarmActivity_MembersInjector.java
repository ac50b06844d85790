/*
 * Dagger member injector for the sound-and-light alarm screen. It holds a provider of the
 * presenter, and on each injectMembers call it takes one presenter from that provider and assigns
 * it to the activity's presenter field.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.SoundLightAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoundLightAlarmActivity_MembersInjector implements MembersInjector<SoundLightAlarmActivity> {
  private final Provider<SoundLightAlarmPresenter> presenterProvider;

  public SoundLightAlarmActivity_MembersInjector(Provider<SoundLightAlarmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SoundLightAlarmActivity> create(
      Provider<SoundLightAlarmPresenter> presenterProvider) {
    return new SoundLightAlarmActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SoundLightAlarmActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SoundLightAlarmActivity instance,
      SoundLightAlarmPresenter presenter) {
    // This writes the field directly, so the field must not be private and the activity must stay
    // in this package.
    instance.presenter = presenter;
  }
}
