/*
 * Dagger Factory for VoiceChatPresenter. get() passes the stored provider to provideInstance,
 * which asks it for a View and constructs a new presenter, so every get() returns a new object.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceChatPresenter_Factory implements Factory<VoiceChatPresenter> {
  private final Provider<VoiceChatContract.View> viewProvider;

  public VoiceChatPresenter_Factory(Provider<VoiceChatContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public VoiceChatPresenter get() {
    return provideInstance(viewProvider);
  }

  public static VoiceChatPresenter provideInstance(
      Provider<VoiceChatContract.View> viewProvider) {
    return new VoiceChatPresenter(viewProvider.get());
  }

  public static VoiceChatPresenter_Factory create(
      Provider<VoiceChatContract.View> viewProvider) {
    return new VoiceChatPresenter_Factory(viewProvider);
  }

  /**
   * Builds a presenter straight from a View that is already held, with no provider lookup.
   */
  public static VoiceChatPresenter newVoiceChatPresenter(VoiceChatContract.View view) {
    return new VoiceChatPresenter(view);
  }
}
