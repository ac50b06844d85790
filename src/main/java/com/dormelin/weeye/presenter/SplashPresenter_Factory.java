/*
 * Dagger factory that builds a SplashPresenter from a view provider. get and provideInstance ask
 * the provider for a view each time, so every call creates a new presenter. newSplashPresenter
 * skips the provider and takes a view directly.
 */
package com.dormelin.weeye.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<SplashContract.View> viewProvider;

  public SplashPresenter_Factory(Provider<SplashContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SplashPresenter get() {
    return provideInstance(viewProvider);
  }

  public static SplashPresenter provideInstance(Provider<SplashContract.View> viewProvider) {
    return new SplashPresenter(viewProvider.get());
  }

  public static SplashPresenter_Factory create(Provider<SplashContract.View> viewProvider) {
    return new SplashPresenter_Factory(viewProvider);
  }

  public static SplashPresenter newSplashPresenter(SplashContract.View view) {
    return new SplashPresenter(view);
  }
}
