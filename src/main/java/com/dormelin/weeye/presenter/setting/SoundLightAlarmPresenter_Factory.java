/*
 * Dagger factory that creates SoundLightAlarmPresenter instances from a Provider of the view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundLightAlarmPresenter_Factory implements Factory<SoundLightAlarmPresenter> {
  private final Provider<SoundLightAlarmContract.View> viewProvider;

  public SoundLightAlarmPresenter_Factory(Provider<SoundLightAlarmContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SoundLightAlarmPresenter get() {
    return provideInstance(viewProvider);
  }

  public static SoundLightAlarmPresenter provideInstance(
      Provider<SoundLightAlarmContract.View> viewProvider) {
    return new SoundLightAlarmPresenter(viewProvider.get());
  }

  public static SoundLightAlarmPresenter_Factory create(
      Provider<SoundLightAlarmContract.View> viewProvider) {
    return new SoundLightAlarmPresenter_Factory(viewProvider);
  }

  /**
   * Constructs a presenter from a view the caller already holds.
   */
  public static SoundLightAlarmPresenter newSoundLightAlarmPresenter(
      SoundLightAlarmContract.View view) {
    return new SoundLightAlarmPresenter(view);
  }
}
