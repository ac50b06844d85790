/*
 * Sets the presenter field of ChimeAudioMotionFragment from a Provider. injectMembers asks the
 * provider for a value on every call and hands it to injectPresenter, which writes the
 * package-visible field directly.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeAudioMotionFragment_MembersInjector implements MembersInjector<ChimeAudioMotionFragment> {
  private final Provider<ChimeAudioRingTonePresenter> presenterProvider;

  public ChimeAudioMotionFragment_MembersInjector(Provider<ChimeAudioRingTonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeAudioMotionFragment> create(
      Provider<ChimeAudioRingTonePresenter> presenterProvider) {
    return new ChimeAudioMotionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeAudioMotionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a component that already holds a presenter can assign it without building an
   * injector; it depends on the field not being private.
   */
  public static void injectPresenter(ChimeAudioMotionFragment instance,
      ChimeAudioRingTonePresenter presenter) {
    instance.presenter = presenter;
  }
}
