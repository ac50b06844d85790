/*
 * Dagger Factory for ChimeAudioRingTonePresenter, fed by a provider of the Ringtone view. get and
 * provideInstance take a view from the provider and return a new presenter each time. create wraps
 * a provider in a factory, and newChimeAudioRingTonePresenter builds the presenter from a given
 * view.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeAudioRingTonePresenter_Factory implements Factory<ChimeAudioRingTonePresenter> {
  private final Provider<ChimeAudioContract.Ringtone.View> viewProvider;

  public ChimeAudioRingTonePresenter_Factory(
      Provider<ChimeAudioContract.Ringtone.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeAudioRingTonePresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeAudioRingTonePresenter provideInstance(
      Provider<ChimeAudioContract.Ringtone.View> viewProvider) {
    return new ChimeAudioRingTonePresenter(viewProvider.get());
  }

  public static ChimeAudioRingTonePresenter_Factory create(
      Provider<ChimeAudioContract.Ringtone.View> viewProvider) {
    return new ChimeAudioRingTonePresenter_Factory(viewProvider);
  }

  public static ChimeAudioRingTonePresenter newChimeAudioRingTonePresenter(
      ChimeAudioContract.Ringtone.View view) {
    return new ChimeAudioRingTonePresenter(view);
  }
}
