/*
 * Supplies WifiSleepPresenter objects through Dagger's Factory interface, holding only the view
 * provider passed at creation.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSleepPresenter_Factory implements Factory<WifiSleepPresenter> {
  private final Provider<WifiSleepContract.View> viewProvider;

  public WifiSleepPresenter_Factory(Provider<WifiSleepContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public WifiSleepPresenter get() {
    // Delegates to the static path, so each call yields a fresh presenter and a fresh lookup of
    // the view.
    return provideInstance(viewProvider);
  }

  public static WifiSleepPresenter provideInstance(Provider<WifiSleepContract.View> viewProvider) {
    return new WifiSleepPresenter(viewProvider.get());
  }

  public static WifiSleepPresenter_Factory create(Provider<WifiSleepContract.View> viewProvider) {
    return new WifiSleepPresenter_Factory(viewProvider);
  }

  /**
   * Skips the provider entirely when the view is already at hand.
   */
  public static WifiSleepPresenter newWifiSleepPresenter(WifiSleepContract.View view) {
    return new WifiSleepPresenter(view);
  }
}
