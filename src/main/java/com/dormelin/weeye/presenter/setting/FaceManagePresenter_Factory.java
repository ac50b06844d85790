/*
 * Dagger factory for FaceManagePresenter. get() gets a view from the provider each time and builds
 * a new presenter. The static helpers create the factory from a provider or build a presenter
 * straight from a view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceManagePresenter_Factory implements Factory<FaceManagePresenter> {
  private final Provider<FaceManageContract.View> viewProvider;

  public FaceManagePresenter_Factory(Provider<FaceManageContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FaceManagePresenter get() {
    return provideInstance(viewProvider);
  }

  public static FaceManagePresenter provideInstance(Provider<FaceManageContract.View> viewProvider) {
    return new FaceManagePresenter(viewProvider.get());
  }

  public static FaceManagePresenter_Factory create(
      Provider<FaceManageContract.View> viewProvider) {
    return new FaceManagePresenter_Factory(viewProvider);
  }

  public static FaceManagePresenter newFaceManagePresenter(FaceManageContract.View view) {
    return new FaceManagePresenter(view);
  }
}
