/*
 * Dagger Factory that builds ChimeSDRecordPresenter from a Provider of its view. get() asks the
 * provider for the view on each call and constructs a new presenter. The static methods let
 * callers make the factory or the presenter directly.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeSDRecordPresenter_Factory implements Factory<ChimeSDRecordPresenter> {
  private final Provider<ChimeSDManageContract.Record.View> viewProvider;

  public ChimeSDRecordPresenter_Factory(Provider<ChimeSDManageContract.Record.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeSDRecordPresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeSDRecordPresenter provideInstance(
      Provider<ChimeSDManageContract.Record.View> viewProvider) {
    // Each call creates a separate presenter, so no state is shared between results of get().
    return new ChimeSDRecordPresenter(viewProvider.get());
  }

  public static ChimeSDRecordPresenter_Factory create(
      Provider<ChimeSDManageContract.Record.View> viewProvider) {
    return new ChimeSDRecordPresenter_Factory(viewProvider);
  }

  public static ChimeSDRecordPresenter newChimeSDRecordPresenter(
      ChimeSDManageContract.Record.View view) {
    return new ChimeSDRecordPresenter(view);
  }
}
