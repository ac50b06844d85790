/*
 * Supplies WakeUpTimePresenter instances from a Provider of its view, through get(), the static
 * provideInstance and create, or directly from a view instance.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class WakeUpTimePresenter_Factory implements Factory<WakeUpTimePresenter> {
  private final Provider<WakeUpTimeContract.View> viewProvider;

  public WakeUpTimePresenter_Factory(Provider<WakeUpTimeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public WakeUpTimePresenter get() {
    // Each call builds a new presenter from a fresh view taken from the provider; nothing is
    // cached.
    return provideInstance(viewProvider);
  }

  public static WakeUpTimePresenter provideInstance(
      Provider<WakeUpTimeContract.View> viewProvider) {
    return new WakeUpTimePresenter(viewProvider.get());
  }

  public static WakeUpTimePresenter_Factory create(
      Provider<WakeUpTimeContract.View> viewProvider) {
    return new WakeUpTimePresenter_Factory(viewProvider);
  }

  /**
   * Skips the provider for callers that already hold a view.
   */
  public static WakeUpTimePresenter newWakeUpTimePresenter(WakeUpTimeContract.View view) {
    return new WakeUpTimePresenter(view);
  }
}
