/*
 * Sets the presenter field of a ChimeSDFormatActivity through Dagger's MembersInjector contract.
 * Each injectMembers call takes one presenter from the held Provider and writes it in.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeSDBaseinfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeSDFormatActivity_MembersInjector implements MembersInjector<ChimeSDFormatActivity> {
  private final Provider<ChimeSDBaseinfoPresenter> presenterProvider;

  public ChimeSDFormatActivity_MembersInjector(Provider<ChimeSDBaseinfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeSDFormatActivity> create(
      Provider<ChimeSDBaseinfoPresenter> presenterProvider) {
    return new ChimeSDFormatActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeSDFormatActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the package-visible field directly. It can also be called alone with a presenter
   * obtained elsewhere.
   */
  public static void injectPresenter(ChimeSDFormatActivity instance,
      ChimeSDBaseinfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
