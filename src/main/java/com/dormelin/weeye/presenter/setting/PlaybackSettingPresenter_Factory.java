/*
 * Builds PlaybackSettingPresenter objects for Dagger: get() pulls a view from the stored Provider
 * on every call and hands it to the presenter constructor, so each call yields a new presenter.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackSettingPresenter_Factory implements Factory<PlaybackSettingPresenter> {
  private final Provider<PlaybackSettingContract.View> viewProvider;

  public PlaybackSettingPresenter_Factory(Provider<PlaybackSettingContract.View> viewProvider) {  
    this.viewProvider = viewProvider;
  }

  @Override
  public PlaybackSettingPresenter get() {  
    return provideInstance(viewProvider);
  }

  public static PlaybackSettingPresenter provideInstance(Provider<PlaybackSettingContract.View> viewProvider) {  
    // The provider is asked for a view at this moment, not when the factory is created.
    return new PlaybackSettingPresenter(viewProvider.get());
  }

  public static PlaybackSettingPresenter_Factory create(Provider<PlaybackSettingContract.View> viewProvider) {  
    return new PlaybackSettingPresenter_Factory(viewProvider);
  }

  public static PlaybackSettingPresenter newPlaybackSettingPresenter(PlaybackSettingContract.View view) {  
    return new PlaybackSettingPresenter(view);
  }
}
