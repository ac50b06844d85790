/*
 * Dagger Factory for ChimeSnoozePresenter. get() asks the view Provider for a view on each call
 * and builds a new presenter. The static methods create the factory, or a presenter from a view
 * the caller already holds.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeSnoozePresenter_Factory implements Factory<ChimeSnoozePresenter> {
  private final Provider<ChimeSnoozeContract.View> viewProvider;

  public ChimeSnoozePresenter_Factory(Provider<ChimeSnoozeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeSnoozePresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeSnoozePresenter provideInstance(
      Provider<ChimeSnoozeContract.View> viewProvider) {
    // No caching; each call constructs a separate presenter.
    return new ChimeSnoozePresenter(viewProvider.get());
  }

  public static ChimeSnoozePresenter_Factory create(
      Provider<ChimeSnoozeContract.View> viewProvider) {
    return new ChimeSnoozePresenter_Factory(viewProvider);
  }

  public static ChimeSnoozePresenter newChimeSnoozePresenter(ChimeSnoozeContract.View view) {
    return new ChimeSnoozePresenter(view);
  }
}
