/*
 * Dagger factory for SleepTimeAddPresenter. get() resolves a view from the provider on each call
 * and builds a new presenter, so no instance is shared between calls. create wraps a provider, and
 * newSleepTimeAddPresenter constructs a presenter from a view that is already resolved.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SleepTimeAddPresenter_Factory implements Factory<SleepTimeAddPresenter> {
  private final Provider<SleepTimeAddContract.View> viewProvider;

  public SleepTimeAddPresenter_Factory(Provider<SleepTimeAddContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SleepTimeAddPresenter get() {
    return provideInstance(viewProvider);
  }

  /**
   * Calls viewProvider.get() once for each presenter it creates.
   */
  public static SleepTimeAddPresenter provideInstance(
      Provider<SleepTimeAddContract.View> viewProvider) {
    return new SleepTimeAddPresenter(viewProvider.get());
  }

  public static SleepTimeAddPresenter_Factory create(
      Provider<SleepTimeAddContract.View> viewProvider) {
    return new SleepTimeAddPresenter_Factory(viewProvider);
  }

  public static SleepTimeAddPresenter newSleepTimeAddPresenter(SleepTimeAddContract.View view) {
    return new SleepTimeAddPresenter(view);
  }
}
