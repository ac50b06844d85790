/*
 * Builds VoiceBellCallPresenter objects for Dagger. The instance method get() hands the stored
 * View provider to the static provideInstance, which asks that provider for a View and passes it
 * to a new presenter. The static create and newVoiceBellCallPresenter offer the same construction
 * without an existing factory.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceBellCallPresenter_Factory implements Factory<VoiceBellCallPresenter> {
  private final Provider<VoiceBellCallContract.View> viewProvider;

  public VoiceBellCallPresenter_Factory(Provider<VoiceBellCallContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public VoiceBellCallPresenter get() {
    return provideInstance(viewProvider);
  }

  public static VoiceBellCallPresenter provideInstance(
      Provider<VoiceBellCallContract.View> viewProvider) {
    // The provider is asked again on each call, so whether presenters share one View depends on
    // that provider.
    return new VoiceBellCallPresenter(viewProvider.get());
  }

  public static VoiceBellCallPresenter_Factory create(
      Provider<VoiceBellCallContract.View> viewProvider) {
    return new VoiceBellCallPresenter_Factory(viewProvider);
  }

  public static VoiceBellCallPresenter newVoiceBellCallPresenter(VoiceBellCallContract.View view) {
    return new VoiceBellCallPresenter(view);
  }
}
