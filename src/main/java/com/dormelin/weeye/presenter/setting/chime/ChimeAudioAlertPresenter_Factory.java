/*
 * Dagger Factory for ChimeAudioAlertPresenter, fed by a provider of the Alert view. Each get call
 * takes a view from the provider and returns a new presenter. create wraps a provider in a new
 * factory, and newChimeAudioAlertPresenter builds the presenter directly from a view it is given.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeAudioAlertPresenter_Factory implements Factory<ChimeAudioAlertPresenter> {
  private final Provider<ChimeAudioContract.Alert.View> viewProvider;

  public ChimeAudioAlertPresenter_Factory(Provider<ChimeAudioContract.Alert.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeAudioAlertPresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeAudioAlertPresenter provideInstance(
      Provider<ChimeAudioContract.Alert.View> viewProvider) {
    return new ChimeAudioAlertPresenter(viewProvider.get());
  }

  public static ChimeAudioAlertPresenter_Factory create(
      Provider<ChimeAudioContract.Alert.View> viewProvider) {
    return new ChimeAudioAlertPresenter_Factory(viewProvider);
  }

  public static ChimeAudioAlertPresenter newChimeAudioAlertPresenter(
      ChimeAudioContract.Alert.View view) {
    return new ChimeAudioAlertPresenter(view);
  }
}
