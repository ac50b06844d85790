/*
 * Sets the presenter field of ChimeAudioRingsFragment from a Provider. injectMembers takes a value
 * from the provider on each call and passes it to injectPresenter, which assigns the
 * package-visible field directly.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeAudioRingsFragment_MembersInjector implements MembersInjector<ChimeAudioRingsFragment> {
  private final Provider<ChimeAudioRingTonePresenter> presenterProvider;

  public ChimeAudioRingsFragment_MembersInjector(
      Provider<ChimeAudioRingTonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeAudioRingsFragment> create(
      Provider<ChimeAudioRingTonePresenter> presenterProvider) {
    return new ChimeAudioRingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeAudioRingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Usable without an injector instance; requires presenter to stay non-private and in this
   * package.
   */
  public static void injectPresenter(ChimeAudioRingsFragment instance,
      ChimeAudioRingTonePresenter presenter) {
    instance.presenter = presenter;
  }
}
