/*
 * Dagger factory that builds LightPirPresenter objects. get and provideInstance ask the view
 * provider for a view on each call and pass it to the constructor. newLightPirPresenter skips the
 * provider and uses a view the caller already holds.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LightPirPresenter_Factory implements Factory<LightPirPresenter> {
  private final Provider<LightPirContract.View> viewProvider;

  public LightPirPresenter_Factory(Provider<LightPirContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LightPirPresenter get() {
    // Each call returns a new presenter, so this factory does no caching.
    return provideInstance(viewProvider);
  }

  public static LightPirPresenter provideInstance(Provider<LightPirContract.View> viewProvider) {
    return new LightPirPresenter(viewProvider.get());
  }

  public static LightPirPresenter_Factory create(Provider<LightPirContract.View> viewProvider) {
    return new LightPirPresenter_Factory(viewProvider);
  }

  public static LightPirPresenter newLightPirPresenter(LightPirContract.View view) {
    return new LightPirPresenter(view);
  }
}
