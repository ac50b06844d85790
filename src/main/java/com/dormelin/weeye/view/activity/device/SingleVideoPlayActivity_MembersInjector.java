/*
 * Dagger member injector that fills SingleVideoPlayActivity's presenter field. injectMembers asks
 * the provider for a presenter and passes it to the static injectPresenter, which assigns the
 * field directly. The field therefore must be reachable from this package. create is a factory
 * that simply wraps the constructor.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleVideoPlayActivity_MembersInjector
    implements MembersInjector<SingleVideoPlayActivity> {
  private final Provider<SingleVideoPlayPresenter> presenterProvider;

  public SingleVideoPlayActivity_MembersInjector(
      Provider<SingleVideoPlayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SingleVideoPlayActivity> create(
      Provider<SingleVideoPlayPresenter> presenterProvider) {
    return new SingleVideoPlayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SingleVideoPlayActivity instance) {
    // Calls get on each injection; whether this yields a shared or fresh presenter depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SingleVideoPlayActivity instance, SingleVideoPlayPresenter presenter) {
    instance.presenter = presenter;
  }
}
