/*
 * Factory that builds FaceRecognitionChoosePresenter objects from a provider of the contract's
 * view. get and provideInstance ask the provider for a view on each call and construct a new
 * presenter, so repeated calls yield separate instances. create wraps a provider in a factory, and
 * newFaceRecognitionChoosePresenter builds directly from a given view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceRecognitionChoosePresenter_Factory implements Factory<FaceRecognitionChoosePresenter> {
  private final Provider<FaceRecognitionChooseContract.View> viewProvider;

  public FaceRecognitionChoosePresenter_Factory(
      Provider<FaceRecognitionChooseContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FaceRecognitionChoosePresenter get() {
    return provideInstance(viewProvider);
  }

  public static FaceRecognitionChoosePresenter provideInstance(
      Provider<FaceRecognitionChooseContract.View> viewProvider) {
    return new FaceRecognitionChoosePresenter(viewProvider.get());
  }

  public static FaceRecognitionChoosePresenter_Factory create(
      Provider<FaceRecognitionChooseContract.View> viewProvider) {
    return new FaceRecognitionChoosePresenter_Factory(viewProvider);
  }

  public static FaceRecognitionChoosePresenter newFaceRecognitionChoosePresenter(
      FaceRecognitionChooseContract.View view) {
    return new FaceRecognitionChoosePresenter(view);
  }
}
