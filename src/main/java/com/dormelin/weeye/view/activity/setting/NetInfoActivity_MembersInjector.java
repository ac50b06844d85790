/*
 * Sets NetInfoActivity's public presenter field from a Provider. injectMembers takes one
 * NetInfoPresenter from the provider on each call and assigns it through the static
 * injectPresenter. A component can also call injectPresenter directly, without an injector
 * instance.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.NetInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetInfoActivity_MembersInjector implements MembersInjector<NetInfoActivity> {
  private final Provider<NetInfoPresenter> presenterProvider;

  public NetInfoActivity_MembersInjector(Provider<NetInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NetInfoActivity> create(
      Provider<NetInfoPresenter> presenterProvider) {
    return new NetInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NetInfoActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NetInfoActivity instance, NetInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
