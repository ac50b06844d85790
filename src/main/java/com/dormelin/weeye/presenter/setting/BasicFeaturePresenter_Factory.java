/*
 * Implements dagger's Factory for BasicFeaturePresenter. Each get() asks the stored provider for a
 * View and constructs a new presenter, so repeated calls yield separate instances. create wraps a
 * provider in a factory, and newBasicFeaturePresenter builds a presenter directly from a View that
 * is already available.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasicFeaturePresenter_Factory implements Factory<BasicFeaturePresenter> {
  private final Provider<BasicFeatureContract.View> viewProvider;

  public BasicFeaturePresenter_Factory(Provider<BasicFeatureContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public BasicFeaturePresenter get() {
    return provideInstance(viewProvider);
  }

  public static BasicFeaturePresenter provideInstance(
      Provider<BasicFeatureContract.View> viewProvider) {
    return new BasicFeaturePresenter(viewProvider.get());
  }

  public static BasicFeaturePresenter_Factory create(
      Provider<BasicFeatureContract.View> viewProvider) {
    return new BasicFeaturePresenter_Factory(viewProvider);
  }

  public static BasicFeaturePresenter newBasicFeaturePresenter(BasicFeatureContract.View view) {
    return new BasicFeaturePresenter(view);
  }
}
