/*
 * Dagger factory that builds LightSchedulePresenter objects. get and provideInstance ask the view
 * provider for a view on each call and pass it to the constructor. newLightSchedulePresenter skips
 * the provider and uses a view that the caller supplies.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LightSchedulePresenter_Factory implements Factory<LightSchedulePresenter> {
  private final Provider<LightScheduleContract.View> viewProvider;

  public LightSchedulePresenter_Factory(Provider<LightScheduleContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LightSchedulePresenter get() {
    return provideInstance(viewProvider);
  }

  public static LightSchedulePresenter provideInstance(
      Provider<LightScheduleContract.View> viewProvider) {
    // Each call makes a new presenter, so no presenter is shared between callers.
    return new LightSchedulePresenter(viewProvider.get());
  }

  public static LightSchedulePresenter_Factory create(
      Provider<LightScheduleContract.View> viewProvider) {
    return new LightSchedulePresenter_Factory(viewProvider);
  }

  public static LightSchedulePresenter newLightSchedulePresenter(LightScheduleContract.View view) {
    return new LightSchedulePresenter(view);
  }
}
