/*
 * Supplies SearchDevicePresenter objects to Dagger through an instance wrapping a view provider,
 * or through static helpers that do the same work without one. No presenter is cached, so every
 * get call returns a separate object.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchDevicePresenter_Factory implements Factory<SearchDevicePresenter> {
  private final Provider<SearchDeviceContract.View> viewProvider;
  
  public SearchDevicePresenter_Factory(Provider<SearchDeviceContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }
  
  @Override
  public SearchDevicePresenter get() {
    return provideInstance(this.viewProvider);
  }
  
  public static SearchDevicePresenter provideInstance(Provider<SearchDeviceContract.View> viewProvider) {
    // The view is resolved only now, so the provider must be able to supply one whenever get runs.
    return new SearchDevicePresenter(viewProvider.get());
  }
  
  public static SearchDevicePresenter_Factory create(Provider<SearchDeviceContract.View> viewProvider) {
    return new SearchDevicePresenter_Factory(viewProvider);
  }
  
  public static SearchDevicePresenter newSearchDevicePresenter(SearchDeviceContract.View view) {
    return new SearchDevicePresenter(view);
  }
}
