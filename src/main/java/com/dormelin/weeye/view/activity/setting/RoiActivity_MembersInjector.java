/*
 * Dagger members injector for RoiActivity. Each injectMembers call asks the provider for a
 * presenter and writes it into the activity's package-visible field; the static injectPresenter
 * does that same write with a presenter the caller already has.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoiActivity_MembersInjector implements MembersInjector<RoiActivity> {
  private final Provider<SingleVideoPlayPresenter> presenterProvider;

  public RoiActivity_MembersInjector(Provider<SingleVideoPlayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoiActivity> create(
      Provider<SingleVideoPlayPresenter> presenterProvider) {
    return new RoiActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoiActivity instance) {
    // Whether get() returns a new or a shared presenter depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RoiActivity instance,
      SingleVideoPlayPresenter presenter) {
    instance.presenter = presenter;
  }
}
