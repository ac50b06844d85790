/*
 * Dagger factory for MainPresenter. Both get and provideInstance take a view from the provider and
 * construct a new presenter on each call, while newMainPresenter builds one from a view passed in
 * directly.
 */
package com.dormelin.weeye.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainContract.View> viewProvider;

  public MainPresenter_Factory(Provider<MainContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(viewProvider);
  }

  public static MainPresenter provideInstance(Provider<MainContract.View> viewProvider) {
    return new MainPresenter(viewProvider.get());
  }

  /**
   * create only wraps the provider, and nothing is built until get is called.
   */
  public static MainPresenter_Factory create(Provider<MainContract.View> viewProvider) {
    return new MainPresenter_Factory(viewProvider);
  }

  public static MainPresenter newMainPresenter(MainContract.View view) {
    return new MainPresenter(view);
  }
}
