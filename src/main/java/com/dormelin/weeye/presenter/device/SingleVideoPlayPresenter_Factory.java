/*
 * Dagger factory that builds a SingleVideoPlayPresenter from a provided View: get delegates to
 * provideInstance, which asks the provider for a View on each call and wraps it in a new
 * presenter.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleVideoPlayPresenter_Factory implements Factory<SingleVideoPlayPresenter> {
  private final Provider<SingleVideoPlayContract.View> viewProvider;

  public SingleVideoPlayPresenter_Factory(Provider<SingleVideoPlayContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SingleVideoPlayPresenter get() {
    // No caching here: each get call builds a fresh presenter.
    return provideInstance(viewProvider);
  }

  public static SingleVideoPlayPresenter provideInstance(Provider<SingleVideoPlayContract.View> viewProvider) {
    return new SingleVideoPlayPresenter(viewProvider.get());
  }

  public static SingleVideoPlayPresenter_Factory create(Provider<SingleVideoPlayContract.View> viewProvider) {
    return new SingleVideoPlayPresenter_Factory(viewProvider);
  }

  /**
   * Skips the provider for callers that already hold a View.
   */
  public static SingleVideoPlayPresenter newSingleVideoPlayPresenter(SingleVideoPlayContract.View view) {
    return new SingleVideoPlayPresenter(view);
  }
}
