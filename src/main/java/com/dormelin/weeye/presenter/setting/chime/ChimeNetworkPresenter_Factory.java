/*
 * Builds ChimeNetworkPresenter for Dagger. get makes a new presenter on each call with the view
 * from its provider, create wraps a provider, and the static new method builds one directly from a
 * view.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeNetworkPresenter_Factory implements Factory<ChimeNetworkPresenter> {
  /**
   * Asked for a view each time get builds a presenter.
   */
  private final Provider<ChimeNetworkContract.View> viewProvider;

  public ChimeNetworkPresenter_Factory(Provider<ChimeNetworkContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeNetworkPresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeNetworkPresenter provideInstance(
      Provider<ChimeNetworkContract.View> viewProvider) {
    return new ChimeNetworkPresenter(viewProvider.get());
  }

  public static ChimeNetworkPresenter_Factory create(
      Provider<ChimeNetworkContract.View> viewProvider) {
    return new ChimeNetworkPresenter_Factory(viewProvider);
  }

  public static ChimeNetworkPresenter newChimeNetworkPresenter(ChimeNetworkContract.View view) {
    return new ChimeNetworkPresenter(view);
  }
}
