/*
 * Implements ChimeAudioRingComponent through a builder. builder() starts it, a
 * ChimeAudioRingModule must be set, and build() produces the component. Each inject call then
 * places a newly created ChimeAudioRingTonePresenter into the fragment. The stored module is
 * shared by all presenters this component makes.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;
import com.dormelin.weeye.view.fragment.ChimeAudioRingsFragment;
import com.dormelin.weeye.view.fragment.ChimeAudioRingsFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeAudioRingComponent implements ChimeAudioRingComponent {
  private ChimeAudioRingModule chimeAudioRingModule;

  private DaggerChimeAudioRingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter each time rather than caching one, so each injected fragment gets its
   * own instance wired to the module's view.
   */
  private ChimeAudioRingTonePresenter getChimeAudioRingTonePresenter() {
    return new ChimeAudioRingTonePresenter(ChimeAudioRingModule_ProvideViewFactory.proxyProvideView(chimeAudioRingModule));
  }

  private void initialize(final Builder builder) {
    this.chimeAudioRingModule = builder.chimeAudioRingModule;
  }

  @Override
  public void inject(ChimeAudioRingsFragment chimeAudioDoorBellFragment) {
    injectChimeAudioRingsFragment(chimeAudioDoorBellFragment);
  }

  private ChimeAudioRingsFragment injectChimeAudioRingsFragment(ChimeAudioRingsFragment instance) {
    // Assigns the presenter to the fragment's injected field. The fragment itself is returned
    // unchanged apart from that field.
    ChimeAudioRingsFragment_MembersInjector.injectPresenter(instance, getChimeAudioRingTonePresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeAudioRingModule chimeAudioRingModule;

    private Builder() {
    }

    public ChimeAudioRingComponent build() {
      // Without a module the build stops with IllegalStateException, since this class has no other
      // way to obtain one.
      if (chimeAudioRingModule == null) {
        throw new IllegalStateException(ChimeAudioRingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeAudioRingComponent(this);
    }

    public Builder chimeAudioRingModule(ChimeAudioRingModule chimeAudioRingModule) {
      // Null is rejected here, so the only way past the build check is a real module.
      this.chimeAudioRingModule = Preconditions.checkNotNull(chimeAudioRingModule);
      return this;
    }
  }
}
