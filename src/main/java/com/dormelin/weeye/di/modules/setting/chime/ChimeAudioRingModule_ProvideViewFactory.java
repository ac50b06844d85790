/*
 * Supplies the ringtone view from a ChimeAudioRingModule. Each get() call runs provideInstance and
 * then proxyProvideView, which asks the module again rather than caching. Because the module's
 * field is private and set only in its constructor, every call yields the same view.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeAudioContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChimeAudioRingModule_ProvideViewFactory implements Factory<ChimeAudioContract.Ringtone.View> {
  private final ChimeAudioRingModule module;

  public ChimeAudioRingModule_ProvideViewFactory(ChimeAudioRingModule module) {
    this.module = module;
  }

  @Override
  public ChimeAudioContract.Ringtone.View get() {
    return provideInstance(module);
  }

  public static ChimeAudioContract.Ringtone.View provideInstance(ChimeAudioRingModule module) {
    return proxyProvideView(module);
  }

  /**
   * Neither create() nor the constructor checks the module for null. A null module only fails when
   * get() dereferences it inside proxyProvideView.
   */
  public static ChimeAudioRingModule_ProvideViewFactory create(ChimeAudioRingModule module) {
    return new ChimeAudioRingModule_ProvideViewFactory(module);
  }

  public static ChimeAudioContract.Ringtone.View proxyProvideView(ChimeAudioRingModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
