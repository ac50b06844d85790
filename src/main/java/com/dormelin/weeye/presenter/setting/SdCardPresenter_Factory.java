/*
 * Supplies SdCardPresenter objects for dagger injection: get delegates to provideInstance, which
 * asks the view provider for a view and wraps it in a new presenter.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdCardPresenter_Factory implements Factory<SdCardPresenter> {
  private final Provider<SdCardContract.View> viewProvider;

  public SdCardPresenter_Factory(Provider<SdCardContract.View> viewProvider) {  
    this.viewProvider = viewProvider;
  }

  @Override
  public SdCardPresenter get() {  
    return provideInstance(viewProvider);
  }

  public static SdCardPresenter provideInstance(Provider<SdCardContract.View> viewProvider) {  
    // Each call builds a new presenter and queries the provider again, so nothing is cached.
    return new SdCardPresenter(viewProvider.get());
  }

  public static SdCardPresenter_Factory create(Provider<SdCardContract.View> viewProvider) {  
    return new SdCardPresenter_Factory(viewProvider);
  }

  /**
   * Skips the provider when the caller already holds a view.
   */
  public static SdCardPresenter newSdCardPresenter(SdCardContract.View view) {  
    return new SdCardPresenter(view);
  }
}
