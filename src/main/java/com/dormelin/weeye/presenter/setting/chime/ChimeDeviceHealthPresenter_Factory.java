/*
 * Builds ChimeDeviceHealthPresenter for Dagger. get makes a new presenter on each call from the
 * view its provider returns, create wraps a provider in a factory, and the static new method
 * builds one straight from a view.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeDeviceHealthPresenter_Factory implements Factory<ChimeDeviceHealthPresenter> {
  /**
   * Asked for a view each time get builds a presenter.
   */
  private final Provider<ChimeDeviceHealthContract.View> viewProvider;

  public ChimeDeviceHealthPresenter_Factory(
      Provider<ChimeDeviceHealthContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeDeviceHealthPresenter get() {
    return provideInstance(viewProvider);
  }

  public static ChimeDeviceHealthPresenter provideInstance(
      Provider<ChimeDeviceHealthContract.View> viewProvider) {
    return new ChimeDeviceHealthPresenter(viewProvider.get());
  }

  public static ChimeDeviceHealthPresenter_Factory create(
      Provider<ChimeDeviceHealthContract.View> viewProvider) {
    return new ChimeDeviceHealthPresenter_Factory(viewProvider);
  }

  public static ChimeDeviceHealthPresenter newChimeDeviceHealthPresenter(
      ChimeDeviceHealthContract.View view) {
    return new ChimeDeviceHealthPresenter(view);
  }
}
