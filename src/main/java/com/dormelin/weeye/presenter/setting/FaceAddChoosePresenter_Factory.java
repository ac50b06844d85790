/*
 * Dagger factory for FaceAddChoosePresenter. get() asks the provider for a view on each call and
 * builds a new presenter with the injected constructor. The static helpers create the factory or
 * build a presenter directly from a given view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceAddChoosePresenter_Factory implements Factory<FaceAddChoosePresenter> {
  private final Provider<FaceAddChooseContract.View> viewProvider;

  public FaceAddChoosePresenter_Factory(Provider<FaceAddChooseContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FaceAddChoosePresenter get() {
    // Creates a new presenter on every call.
    return provideInstance(viewProvider);
  }

  public static FaceAddChoosePresenter provideInstance(
      Provider<FaceAddChooseContract.View> viewProvider) {
    return new FaceAddChoosePresenter(viewProvider.get());
  }

  public static FaceAddChoosePresenter_Factory create(
      Provider<FaceAddChooseContract.View> viewProvider) {
    return new FaceAddChoosePresenter_Factory(viewProvider);
  }

  public static FaceAddChoosePresenter newFaceAddChoosePresenter(FaceAddChooseContract.View view) {
    return new FaceAddChoosePresenter(view);
  }
}
