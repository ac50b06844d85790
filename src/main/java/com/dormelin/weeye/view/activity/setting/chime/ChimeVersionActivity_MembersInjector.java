/*
 * Sets the presenter of a ChimeVersionActivity from a Provider of ChimeVersionPresenter. The
 * constructor or create() keeps the provider, and injectMembers() fetches a presenter on each
 * call. It then hands that presenter to injectPresenter(), which stores it straight into the
 * activity's field.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeVersionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeVersionActivity_MembersInjector implements MembersInjector<ChimeVersionActivity> {
  private final Provider<ChimeVersionPresenter> presenterProvider;

  public ChimeVersionActivity_MembersInjector(Provider<ChimeVersionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeVersionActivity> create(
      Provider<ChimeVersionPresenter> presenterProvider) {
    return new ChimeVersionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeVersionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChimeVersionActivity instance,
      ChimeVersionPresenter presenter) {
    // The presenter field is written directly, so it must stay non-private and reachable from this
    // package.
    instance.presenter = presenter;
  }
}
