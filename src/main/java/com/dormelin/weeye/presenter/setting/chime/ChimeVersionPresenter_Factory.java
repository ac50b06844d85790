/*
 * Dagger factory that builds ChimeVersionPresenter from a provider of its view. get and
 * provideInstance ask the provider for a view on each call, while newChimeVersionPresenter takes a
 * view directly.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeVersionPresenter_Factory implements Factory<ChimeVersionPresenter> {
  private final Provider<ChimeVersionContract.View> viewProvider;

  public ChimeVersionPresenter_Factory(Provider<ChimeVersionContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeVersionPresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeVersionPresenter provideInstance(
      Provider<ChimeVersionContract.View> viewProvider) {
    // Each call builds a new presenter, so get never returns a shared instance.
    return new ChimeVersionPresenter(viewProvider.get());
  }

  public static ChimeVersionPresenter_Factory create(
      Provider<ChimeVersionContract.View> viewProvider) {
    return new ChimeVersionPresenter_Factory(viewProvider);
  }

  public static ChimeVersionPresenter newChimeVersionPresenter(ChimeVersionContract.View view) {
    return new ChimeVersionPresenter(view);
  }
}
