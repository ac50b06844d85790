/*
 * Dagger factory for FaceAddPresenter. get() builds a new presenter from a view taken from the
 * provider on each call. The static helpers create the factory or build a presenter from a given
 * view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceAddPresenter_Factory implements Factory<FaceAddPresenter> {
  private final Provider<FaceAddContract.View> viewProvider;

  public FaceAddPresenter_Factory(Provider<FaceAddContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FaceAddPresenter get() {
    return provideInstance(viewProvider);
  }

  public static FaceAddPresenter provideInstance(Provider<FaceAddContract.View> viewProvider) {
    return new FaceAddPresenter(viewProvider.get());
  }

  public static FaceAddPresenter_Factory create(Provider<FaceAddContract.View> viewProvider) {
    return new FaceAddPresenter_Factory(viewProvider);
  }

  public static FaceAddPresenter newFaceAddPresenter(FaceAddContract.View view) {
    return new FaceAddPresenter(view);
  }
}
