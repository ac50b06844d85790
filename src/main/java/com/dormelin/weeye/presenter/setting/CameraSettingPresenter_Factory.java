/*
 * Supplies CameraSettingPresenter instances for Dagger: get builds one from the view that
 * viewProvider returns at call time, and the static helpers build one from a provider or directly
 * from a view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSettingPresenter_Factory implements Factory<CameraSettingPresenter> {
  private final Provider<CameraSettingContract.View> viewProvider;

  public CameraSettingPresenter_Factory(Provider<CameraSettingContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  /**
   * Each call constructs a new presenter; no instance is cached here.
   */
  @Override
  public CameraSettingPresenter get() {
    return provideInstance(viewProvider);
  }

  public static CameraSettingPresenter provideInstance(
      Provider<CameraSettingContract.View> viewProvider) {
    return new CameraSettingPresenter(viewProvider.get());
  }

  public static CameraSettingPresenter_Factory create(
      Provider<CameraSettingContract.View> viewProvider) {
    return new CameraSettingPresenter_Factory(viewProvider);
  }

  public static CameraSettingPresenter newCameraSettingPresenter(CameraSettingContract.View view) {
    return new CameraSettingPresenter(view);
  }
}
