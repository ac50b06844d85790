/*
 * Dagger factory that builds SleepTimeListPresenter from a Provider of its view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SleepTimeListPresenter_Factory implements Factory<SleepTimeListPresenter> {
  private final Provider<SleepTimeListContract.View> viewProvider;

  public SleepTimeListPresenter_Factory(Provider<SleepTimeListContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SleepTimeListPresenter get() {
    return provideInstance(viewProvider);
  }

  public static SleepTimeListPresenter provideInstance(
      Provider<SleepTimeListContract.View> viewProvider) {
    return new SleepTimeListPresenter(viewProvider.get());
  }

  public static SleepTimeListPresenter_Factory create(
      Provider<SleepTimeListContract.View> viewProvider) {
    return new SleepTimeListPresenter_Factory(viewProvider);
  }

  /**
   * Builds a presenter directly from a view, without a Provider.
   */
  public static SleepTimeListPresenter newSleepTimeListPresenter(SleepTimeListContract.View view) {
    return new SleepTimeListPresenter(view);
  }
}
