/*
 * Dagger factory that builds a RegionPresenter from a view provider. get and provideInstance ask
 * the provider for a view each time, so every call creates a new presenter; newRegionPresenter
 * takes a view directly.
 */
package com.dormelin.weeye.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionPresenter_Factory implements Factory<RegionPresenter> {
  private final Provider<RegionContract.View> viewProvider;

  public RegionPresenter_Factory(Provider<RegionContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RegionPresenter get() {
    return provideInstance(viewProvider);
  }

  public static RegionPresenter provideInstance(Provider<RegionContract.View> viewProvider) {
    return new RegionPresenter(viewProvider.get());
  }

  public static RegionPresenter_Factory create(Provider<RegionContract.View> viewProvider) {
    return new RegionPresenter_Factory(viewProvider);
  }

  public static RegionPresenter newRegionPresenter(RegionContract.View view) {
    return new RegionPresenter(view);
  }
}
