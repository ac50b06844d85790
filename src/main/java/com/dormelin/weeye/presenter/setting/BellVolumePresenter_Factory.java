/*
 * Implements dagger's Factory for BellVolumePresenter. Each get() pulls a View from the stored
 * provider and constructs a new presenter. create wraps a provider in a factory, and
 * newBellVolumePresenter builds a presenter from a View that is already available.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BellVolumePresenter_Factory implements Factory<BellVolumePresenter> {
  private final Provider<BellVolumeContract.View> viewProvider;

  public BellVolumePresenter_Factory(Provider<BellVolumeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public BellVolumePresenter get() {
    return provideInstance(viewProvider);
  }

  public static BellVolumePresenter provideInstance(
      Provider<BellVolumeContract.View> viewProvider) {
    return new BellVolumePresenter(viewProvider.get());
  }

  public static BellVolumePresenter_Factory create(
      Provider<BellVolumeContract.View> viewProvider) {
    return new BellVolumePresenter_Factory(viewProvider);
  }

  public static BellVolumePresenter newBellVolumePresenter(BellVolumeContract.View view) {
    return new BellVolumePresenter(view);
  }
}
