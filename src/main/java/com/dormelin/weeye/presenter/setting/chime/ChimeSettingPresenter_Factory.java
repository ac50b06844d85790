package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory for ChimeSettingPresenter. get() asks the view Provider for a view on each call
 * and builds a new presenter. The static methods create the factory, or a presenter from a view
 * already in hand.
 */
public final class ChimeSettingPresenter_Factory implements Factory<ChimeSettingPresenter> {
  private final Provider<ChimeSettingContract.View> viewProvider;

  public ChimeSettingPresenter_Factory(Provider<ChimeSettingContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeSettingPresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeSettingPresenter provideInstance(
      Provider<ChimeSettingContract.View> viewProvider) {
    // No instance is cached; each call constructs a new presenter.
    return new ChimeSettingPresenter(viewProvider.get());
  }

  public static ChimeSettingPresenter_Factory create(
      Provider<ChimeSettingContract.View> viewProvider) {
    return new ChimeSettingPresenter_Factory(viewProvider);
  }

  public static ChimeSettingPresenter newChimeSettingPresenter(ChimeSettingContract.View view) {
    return new ChimeSettingPresenter(view);
  }
}
