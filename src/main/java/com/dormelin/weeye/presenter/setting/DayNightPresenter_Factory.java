/*
 * Supplies DayNightPresenter instances for Dagger: get builds one from the view returned by
 * viewProvider at call time, and the static helpers build one from a provider or directly from a
 * view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DayNightPresenter_Factory implements Factory<DayNightPresenter> {
  private final Provider<DayNightContract.View> viewProvider;

  public DayNightPresenter_Factory(Provider<DayNightContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  /**
   * A new presenter is constructed on every call; none is cached.
   */
  @Override
  public DayNightPresenter get() {
    return provideInstance(viewProvider);
  }

  public static DayNightPresenter provideInstance(Provider<DayNightContract.View> viewProvider) {
    return new DayNightPresenter(viewProvider.get());
  }

  public static DayNightPresenter_Factory create(Provider<DayNightContract.View> viewProvider) {
    return new DayNightPresenter_Factory(viewProvider);
  }

  public static DayNightPresenter newDayNightPresenter(DayNightContract.View view) {
    return new DayNightPresenter(view);
  }
}
