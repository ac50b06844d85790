/*
 * Builds InputAccountPresenter objects for Dagger's Factory interface. get() and provideInstance()
 * ask the view Provider for a view on every call and pass it to a new presenter. create() wraps a
 * provider in a new factory, and newInputAccountPresenter() skips the provider and uses the view
 * it is given.
 */
package com.dormelin.weeye.presenter.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputAccountPresenter_Factory implements Factory<InputAccountPresenter> {
  private final Provider<InputAccountContract.View> viewProvider;

  public InputAccountPresenter_Factory(Provider<InputAccountContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public InputAccountPresenter get() {
    return provideInstance(viewProvider);
  }

  public static InputAccountPresenter provideInstance(
      Provider<InputAccountContract.View> viewProvider) {
    return new InputAccountPresenter(viewProvider.get());
  }

  public static InputAccountPresenter_Factory create(
      Provider<InputAccountContract.View> viewProvider) {
    return new InputAccountPresenter_Factory(viewProvider);
  }

  public static InputAccountPresenter newInputAccountPresenter(InputAccountContract.View view) {
    return new InputAccountPresenter(view);
  }
}
