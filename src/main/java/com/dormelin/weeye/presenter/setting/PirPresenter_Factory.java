/*
 * Dagger factory for PirPresenter: get and provideInstance build a new presenter from the
 * provider's view, while newPirPresenter takes a view directly.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

/*
 * 功能描述: 红外设置
 */
public final class PirPresenter_Factory implements Factory<PirPresenter> {
  /**
   * Read on every get, so each presenter gets whatever view the provider returns at that moment.
   */
  private final Provider<PirContract.View> viewProvider;

  public PirPresenter_Factory(Provider<PirContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public PirPresenter get() {
    return provideInstance(viewProvider);
  }

  public static PirPresenter provideInstance(Provider<PirContract.View> viewProvider) {
    return new PirPresenter(viewProvider.get());
  }

  public static PirPresenter_Factory create(Provider<PirContract.View> viewProvider) {
    return new PirPresenter_Factory(viewProvider);
  }

  public static PirPresenter newPirPresenter(PirContract.View view) {
    return new PirPresenter(view);
  }
}
