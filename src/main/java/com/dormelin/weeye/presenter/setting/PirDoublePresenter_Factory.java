/*
 * Supplies PirDoublePresenter instances to Dagger, taking the view from the held provider each
 * time. get() builds a new presenter on every call rather than reusing one, and
 * newPirDoublePresenter constructs one directly from an existing view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PirDoublePresenter_Factory implements Factory<PirDoublePresenter> {
  private final Provider<PirDoubleContract.View> viewProvider;

  public PirDoublePresenter_Factory(Provider<PirDoubleContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public PirDoublePresenter get() {
    return provideInstance(viewProvider);
  }

  public static PirDoublePresenter provideInstance(Provider<PirDoubleContract.View> viewProvider) {
    return new PirDoublePresenter(viewProvider.get());
  }

  public static PirDoublePresenter_Factory create(Provider<PirDoubleContract.View> viewProvider) {
    return new PirDoublePresenter_Factory(viewProvider);
  }

  public static PirDoublePresenter newPirDoublePresenter(PirDoubleContract.View view) {
    return new PirDoublePresenter(view);
  }
}
