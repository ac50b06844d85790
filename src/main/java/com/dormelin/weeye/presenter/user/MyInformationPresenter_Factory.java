/*
 * Builds MyInformationPresenter objects for Dagger's Factory interface. get() and
 * provideInstance() take a view from the Provider on every call and construct a new presenter with
 * it. create() wraps a provider in a new factory, and newMyInformationPresenter() builds directly
 * from a view it is given.
 */
package com.dormelin.weeye.presenter.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyInformationPresenter_Factory implements Factory<MyInformationPresenter> {
  private final Provider<MyInformationContract.View> viewProvider;

  public MyInformationPresenter_Factory(Provider<MyInformationContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public MyInformationPresenter get() {
    return provideInstance(viewProvider);
  }

  public static MyInformationPresenter provideInstance(
      Provider<MyInformationContract.View> viewProvider) {
    return new MyInformationPresenter(viewProvider.get());
  }

  public static MyInformationPresenter_Factory create(
      Provider<MyInformationContract.View> viewProvider) {
    return new MyInformationPresenter_Factory(viewProvider);
  }

  public static MyInformationPresenter newMyInformationPresenter(
      MyInformationContract.View view) {
    return new MyInformationPresenter(view);
  }
}
