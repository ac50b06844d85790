/*
 * Supplies a ChimeMainAdapter with its SingleVideoPlayPresenter through Dagger's MembersInjector
 * contract. injectMembers asks the provider for a presenter on each call and passes it to
 * injectPresenter, which writes the adapter's presenter field directly, so that field must stay
 * reachable from this package.
 */
package com.dormelin.weeye.view.adapter;

import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeMainAdapter_MembersInjector implements MembersInjector<ChimeMainAdapter> {
  private final Provider<SingleVideoPlayPresenter> presenterProvider;

  public ChimeMainAdapter_MembersInjector(Provider<SingleVideoPlayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeMainAdapter> create(
      Provider<SingleVideoPlayPresenter> presenterProvider) {
    return new ChimeMainAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeMainAdapter instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ChimeMainAdapter instance, SingleVideoPlayPresenter presenter) {
    instance.presenter = presenter;
  }
}
