/*
 * Supplies DetectionAlarmPresenter instances for dependency injection. get() asks the view
 * provider for a view on every call and builds a new presenter around it, so instances are not
 * shared. The static helpers create the factory or a presenter directly.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetectionAlarmPresenter_Factory implements Factory<DetectionAlarmPresenter> {
  private final Provider<DetectionAlarmContract.View> viewProvider;

  public DetectionAlarmPresenter_Factory(Provider<DetectionAlarmContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DetectionAlarmPresenter get() {
    return provideInstance(viewProvider);
  }

  public static DetectionAlarmPresenter provideInstance(
      Provider<DetectionAlarmContract.View> viewProvider) {
    return new DetectionAlarmPresenter(viewProvider.get());
  }

  public static DetectionAlarmPresenter_Factory create(
      Provider<DetectionAlarmContract.View> viewProvider) {
    return new DetectionAlarmPresenter_Factory(viewProvider);
  }

  public static DetectionAlarmPresenter newDetectionAlarmPresenter(
      DetectionAlarmContract.View view) {
    return new DetectionAlarmPresenter(view);
  }
}
