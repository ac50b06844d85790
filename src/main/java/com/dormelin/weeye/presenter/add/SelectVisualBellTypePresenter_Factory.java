/*
 * Lets Dagger create SelectVisualBellTypePresenter objects, either through an instance that keeps
 * a view provider or through static helpers. Each get call fetches a view from the provider and
 * constructs a new presenter; nothing is cached.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectVisualBellTypePresenter_Factory implements Factory<SelectVisualBellTypePresenter> {
  private final Provider<SelectVisualBellTypeContract.View> viewProvider;
  
  public SelectVisualBellTypePresenter_Factory(Provider<SelectVisualBellTypeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }
  
  @Override
  public SelectVisualBellTypePresenter get() {
    return provideInstance(this.viewProvider);
  }
  
  public static SelectVisualBellTypePresenter provideInstance(Provider<SelectVisualBellTypeContract.View> viewProvider) {
    // The view is fetched per call, so the provider must be ready whenever get runs.
    return new SelectVisualBellTypePresenter(viewProvider.get());
  }
  
  public static SelectVisualBellTypePresenter_Factory create(Provider<SelectVisualBellTypeContract.View> viewProvider) {
    return new SelectVisualBellTypePresenter_Factory(viewProvider);
  }
  
  /**
   * Direct construction for callers that already hold a view.
   */
  public static SelectVisualBellTypePresenter newSelectVisualBellTypePresenter(SelectVisualBellTypeContract.View view) {
    return new SelectVisualBellTypePresenter(view);
  }
}
