/*
 * Dagger factory for GuideInstallBellPresenter. get builds a new presenter on each call, using the
 * view supplied by the stored provider at that moment. The static create and
 * newGuideInstallBellPresenter helpers build the factory or the presenter directly.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideInstallBellPresenter_Factory implements Factory<GuideInstallBellPresenter> {
  private final Provider<GuideInstallBellContract.View> viewProvider;

  public GuideInstallBellPresenter_Factory(Provider<GuideInstallBellContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public GuideInstallBellPresenter get() {
    return provideInstance(viewProvider);
  }

  public static GuideInstallBellPresenter provideInstance(
      Provider<GuideInstallBellContract.View> viewProvider) {
    // The view is fetched from the provider on each call rather than stored.
    return new GuideInstallBellPresenter(viewProvider.get());
  }

  public static GuideInstallBellPresenter_Factory create(
      Provider<GuideInstallBellContract.View> viewProvider) {
    return new GuideInstallBellPresenter_Factory(viewProvider);
  }

  public static GuideInstallBellPresenter newGuideInstallBellPresenter(
      GuideInstallBellContract.View view) {
    return new GuideInstallBellPresenter(view);
  }
}
