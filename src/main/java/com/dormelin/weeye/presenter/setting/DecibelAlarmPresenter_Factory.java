/*
 * Supplies DecibelAlarmPresenter instances for dependency injection. get() asks the view provider
 * for a view on every call and wraps it in a new presenter, so instances are not shared. The
 * static helpers build either the factory or a presenter directly.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecibelAlarmPresenter_Factory implements Factory<DecibelAlarmPresenter> {
  private final Provider<DecibelAlarmContract.View> viewProvider;

  public DecibelAlarmPresenter_Factory(Provider<DecibelAlarmContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DecibelAlarmPresenter get() {
    return provideInstance(viewProvider);
  }

  public static DecibelAlarmPresenter provideInstance(
      Provider<DecibelAlarmContract.View> viewProvider) {
    return new DecibelAlarmPresenter(viewProvider.get());
  }

  public static DecibelAlarmPresenter_Factory create(
      Provider<DecibelAlarmContract.View> viewProvider) {
    return new DecibelAlarmPresenter_Factory(viewProvider);
  }

  public static DecibelAlarmPresenter newDecibelAlarmPresenter(DecibelAlarmContract.View view) {
    return new DecibelAlarmPresenter(view);
  }
}
