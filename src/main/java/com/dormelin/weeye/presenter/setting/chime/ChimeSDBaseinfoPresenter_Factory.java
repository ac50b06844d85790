/*
 * Builds ChimeSDBaseinfoPresenter for Dagger. get makes a new presenter on each call from the view
 * its provider returns, create wraps a provider in a factory, and the static new method builds one
 * straight from a view.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeSDBaseinfoPresenter_Factory implements Factory<ChimeSDBaseinfoPresenter> {
  /**
   * Asked for a BaseInfo view each time get builds a presenter.
   */
  private final Provider<ChimeSDManageContract.BaseInfo.View> viewProvider;

  public ChimeSDBaseinfoPresenter_Factory(
      Provider<ChimeSDManageContract.BaseInfo.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeSDBaseinfoPresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeSDBaseinfoPresenter provideInstance(
      Provider<ChimeSDManageContract.BaseInfo.View> viewProvider) {
    return new ChimeSDBaseinfoPresenter(viewProvider.get());
  }

  public static ChimeSDBaseinfoPresenter_Factory create(
      Provider<ChimeSDManageContract.BaseInfo.View> viewProvider) {
    return new ChimeSDBaseinfoPresenter_Factory(viewProvider);
  }

  public static ChimeSDBaseinfoPresenter newChimeSDBaseinfoPresenter(
      ChimeSDManageContract.BaseInfo.View view) {
    return new ChimeSDBaseinfoPresenter(view);
  }
}
