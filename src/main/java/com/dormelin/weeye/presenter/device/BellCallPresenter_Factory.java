/*
 * Creates BellCallPresenter objects for Dagger, passing each one a view taken from the held
 * provider.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BellCallPresenter_Factory implements Factory<BellCallPresenter> {
  private final Provider<BellCallContract.View> viewProvider;

  public BellCallPresenter_Factory(Provider<BellCallContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public BellCallPresenter get() {
    return provideInstance(viewProvider);
  }

  public static BellCallPresenter provideInstance(Provider<BellCallContract.View> viewProvider) {
    return new BellCallPresenter(viewProvider.get());
  }

  public static BellCallPresenter_Factory create(Provider<BellCallContract.View> viewProvider) {
    return new BellCallPresenter_Factory(viewProvider);
  }

  /**
   * Builds from a view that is already in hand, with no provider.
   */
  public static BellCallPresenter newBellCallPresenter(BellCallContract.View view) {
    return new BellCallPresenter(view);
  }
}
