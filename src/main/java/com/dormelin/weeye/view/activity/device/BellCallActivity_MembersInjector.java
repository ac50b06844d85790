/*
 * Sets the presenter field of a BellCallActivity. injectMembers takes a value from the provider on
 * every call and passes it to the static injectPresenter, which writes the field directly. That
 * field must therefore be reachable from this package.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.device.BellCallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BellCallActivity_MembersInjector
    implements MembersInjector<BellCallActivity> {
  private final Provider<BellCallPresenter> presenterProvider;

  public BellCallActivity_MembersInjector(
      Provider<BellCallPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BellCallActivity> create(
      Provider<BellCallPresenter> presenterProvider) {
    return new BellCallActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BellCallActivity instance) {
    // The provider is asked on each injection, so what it returns decides whether activities share
    // one presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      BellCallActivity instance, BellCallPresenter presenter) {
    instance.presenter = presenter;
  }
}
