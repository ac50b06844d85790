/*
 * Dagger factory for SleepModePresenter. get() resolves a view from the provider on each call and
 * constructs a new presenter, so no instance is shared between calls. newSleepModePresenter builds
 * one from a view that is already resolved.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SleepModePresenter_Factory implements Factory<SleepModePresenter> {
  private final Provider<SleepModeContract.View> viewProvider;

  public SleepModePresenter_Factory(Provider<SleepModeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SleepModePresenter get() {
    return provideInstance(viewProvider);
  }

  /**
   * Calls viewProvider.get() once for each presenter it creates.
   */
  public static SleepModePresenter provideInstance(Provider<SleepModeContract.View> viewProvider) {
    return new SleepModePresenter(viewProvider.get());
  }

  public static SleepModePresenter_Factory create(Provider<SleepModeContract.View> viewProvider) {
    return new SleepModePresenter_Factory(viewProvider);
  }

  public static SleepModePresenter newSleepModePresenter(SleepModeContract.View view) {
    return new SleepModePresenter(view);
  }
}
