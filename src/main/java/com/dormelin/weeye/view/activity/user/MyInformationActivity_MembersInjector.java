/*
 * Fills the presenter field of a MyInformationActivity from a Provider. injectMembers takes one
 * presenter and passes it to injectPresenter, which writes the package-visible field directly;
 * MyInformationActivity calls inject in onCreate, before it first uses presenter.
 */
package com.dormelin.weeye.view.activity.user;

import com.dormelin.weeye.presenter.user.MyInformationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyInformationActivity_MembersInjector implements MembersInjector<MyInformationActivity> {
  private final Provider<MyInformationPresenter> presenterProvider;

  public MyInformationActivity_MembersInjector(Provider<MyInformationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyInformationActivity> create(Provider<MyInformationPresenter> presenterProvider) {
    return new MyInformationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyInformationActivity instance) {
    // Takes one presenter per call to injectMembers.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyInformationActivity instance, MyInformationPresenter presenter) {
    instance.presenter = presenter;
  }
}
