/*
 * Sets MotionActivity's presenter field from a Provider. injectMembers asks the provider for a
 * MotionPresenter on each call and passes it to injectPresenter, which assigns the package-visible
 * field directly. The static create and injectPresenter methods let a component inject without
 * keeping an injector instance.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.MotionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MotionActivity_MembersInjector implements MembersInjector<MotionActivity> {
  private final Provider<MotionPresenter> presenterProvider;

  public MotionActivity_MembersInjector(Provider<MotionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MotionActivity> create(
      Provider<MotionPresenter> presenterProvider) {
    return new MotionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MotionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MotionActivity instance, MotionPresenter presenter) {
    instance.presenter = presenter;
  }
}
