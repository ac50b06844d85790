/*
 * Dagger factory for LightDistributionPresenter. get builds a fresh presenter each time, taking
 * the current view from the stored provider. The static create and newLightDistributionPresenter
 * helpers build the factory or the presenter without a provider lookup.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LightDistributionPresenter_Factory implements Factory<LightDistributionPresenter> {
  private final Provider<LightDistributionContract.View> viewProvider;

  public LightDistributionPresenter_Factory(Provider<LightDistributionContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LightDistributionPresenter get() {
    return provideInstance(viewProvider);
  }

  public static LightDistributionPresenter provideInstance(
      Provider<LightDistributionContract.View> viewProvider) {
    // The provider is queried once for each instance built.
    return new LightDistributionPresenter(viewProvider.get());
  }

  public static LightDistributionPresenter_Factory create(
      Provider<LightDistributionContract.View> viewProvider) {
    return new LightDistributionPresenter_Factory(viewProvider);
  }

  public static LightDistributionPresenter newLightDistributionPresenter(
      LightDistributionContract.View view) {
    return new LightDistributionPresenter(view);
  }
}
