/*
 * Supplies VoiceBellSettingPresenter instances from a Provider of its view, through get(), the
 * static provideInstance and create, or directly from a view instance.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VoiceBellSettingPresenter_Factory implements Factory<VoiceBellSettingPresenter> {
  private final Provider<VoiceBellSettingContract.View> viewProvider;

  public VoiceBellSettingPresenter_Factory(Provider<VoiceBellSettingContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public VoiceBellSettingPresenter get() {
    // A new presenter is built on every call, with a fresh view taken from the provider; nothing
    // is cached.
    return provideInstance(viewProvider);
  }

  public static VoiceBellSettingPresenter provideInstance(
      Provider<VoiceBellSettingContract.View> viewProvider) {
    return new VoiceBellSettingPresenter(viewProvider.get());
  }

  public static VoiceBellSettingPresenter_Factory create(
      Provider<VoiceBellSettingContract.View> viewProvider) {
    return new VoiceBellSettingPresenter_Factory(viewProvider);
  }

  /**
   * Skips the provider for callers that already hold a view.
   */
  public static VoiceBellSettingPresenter newVoiceBellSettingPresenter(
      VoiceBellSettingContract.View view) {
    return new VoiceBellSettingPresenter(view);
  }
}
