/*
 * Supplies MotionPresenter instances for dependency injection. get builds a new presenter on every
 * call, using the view the provider returns at that moment. create wraps a provider in a factory,
 * and newMotionPresenter builds a presenter directly from a view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MotionPresenter_Factory implements Factory<MotionPresenter> {
  private final Provider<MotionContract.View> viewProvider;

  public MotionPresenter_Factory(Provider<MotionContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public MotionPresenter get() {
    return provideInstance(viewProvider);
  }

  public static MotionPresenter provideInstance(Provider<MotionContract.View> viewProvider) {
    return new MotionPresenter(viewProvider.get());
  }

  public static MotionPresenter_Factory create(Provider<MotionContract.View> viewProvider) {
    return new MotionPresenter_Factory(viewProvider);
  }

  public static MotionPresenter newMotionPresenter(MotionContract.View view) {
    return new MotionPresenter(view);
  }
}
