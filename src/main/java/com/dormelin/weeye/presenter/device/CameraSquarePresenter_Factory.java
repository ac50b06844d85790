/*
 * Creates CameraSquarePresenter objects for Dagger, giving each one the view that the held
 * provider returns.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSquarePresenter_Factory implements Factory<CameraSquarePresenter> {
  private final Provider<CameraSquareContract.View> viewProvider;

  public CameraSquarePresenter_Factory(Provider<CameraSquareContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public CameraSquarePresenter get() {
    return provideInstance(viewProvider);
  }

  public static CameraSquarePresenter provideInstance(Provider<CameraSquareContract.View> viewProvider) {
    return new CameraSquarePresenter(viewProvider.get());
  }

  public static CameraSquarePresenter_Factory create(Provider<CameraSquareContract.View> viewProvider) {
    return new CameraSquarePresenter_Factory(viewProvider);
  }

  /**
   * Builds from a given view without going through any provider.
   */
  public static CameraSquarePresenter newCameraSquarePresenter(CameraSquareContract.View view) {
    return new CameraSquarePresenter(view);
  }
}
