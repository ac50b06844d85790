/*
 * Dagger factory that builds AddSeriesTypePresenter from a view provider. get and provideInstance
 * ask the provider for a view on every call and return a new presenter each time. create wraps a
 * provider, and newAddSeriesTypePresenter takes a view directly.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSeriesTypePresenter_Factory implements Factory<AddSeriesTypePresenter> {
  private final Provider<AddSeriesTypeContract.View> viewProvider;

  public AddSeriesTypePresenter_Factory(Provider<AddSeriesTypeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public AddSeriesTypePresenter get() {
    return provideInstance(viewProvider);
  }

  public static AddSeriesTypePresenter provideInstance(
      Provider<AddSeriesTypeContract.View> viewProvider) {
    return new AddSeriesTypePresenter(viewProvider.get());
  }

  public static AddSeriesTypePresenter_Factory create(
      Provider<AddSeriesTypeContract.View> viewProvider) {
    return new AddSeriesTypePresenter_Factory(viewProvider);
  }

  /**
   * Bypasses the provider, for callers that already hold the view.
   */
  public static AddSeriesTypePresenter newAddSeriesTypePresenter(
      AddSeriesTypeContract.View view) {
    return new AddSeriesTypePresenter(view);
  }
}
