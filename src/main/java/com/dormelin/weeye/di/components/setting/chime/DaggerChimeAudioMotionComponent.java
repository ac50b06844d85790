/*
 * Implements ChimeAudioMotionComponent through a builder. Callers call builder(), pass a
 * ChimeAudioRingModule, then call build(). Each later inject call gives the fragment a newly made
 * ChimeAudioRingTonePresenter. The module is held for the component's life and is the only source
 * of the presenter's view.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;
import com.dormelin.weeye.view.fragment.ChimeAudioMotionFragment;
import com.dormelin.weeye.view.fragment.ChimeAudioMotionFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeAudioMotionComponent implements ChimeAudioMotionComponent {
  private ChimeAudioRingModule chimeAudioRingModule;

  private DaggerChimeAudioMotionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a fresh ChimeAudioRingTonePresenter per call, the same presenter type the rings
   * component builds, with its view taken from the module.
   */
  private ChimeAudioRingTonePresenter getChimeAudioRingTonePresenter() {
    return new ChimeAudioRingTonePresenter(ChimeAudioRingModule_ProvideViewFactory.proxyProvideView(chimeAudioRingModule));
  }

  private void initialize(final Builder builder) {
    this.chimeAudioRingModule = builder.chimeAudioRingModule;
  }

  @Override
  public void inject(ChimeAudioMotionFragment chimeAudioDoorBellFragment) {
    injectChimeAudioMotionFragment(chimeAudioDoorBellFragment);
  }

  private ChimeAudioMotionFragment injectChimeAudioMotionFragment(
      ChimeAudioMotionFragment instance) {
    // Writes the presenter into the fragment's injected field. The returned instance is the same
    // fragment, and inject ignores it.
    ChimeAudioMotionFragment_MembersInjector.injectPresenter(instance, getChimeAudioRingTonePresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeAudioRingModule chimeAudioRingModule;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming ChimeAudioRingModule if the setter was skipped,
     * because the presenter cannot be built without the module.
     */
    public ChimeAudioMotionComponent build() {
      if (chimeAudioRingModule == null) {
        throw new IllegalStateException(ChimeAudioRingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeAudioMotionComponent(this);
    }

    public Builder chimeAudioRingModule(ChimeAudioRingModule chimeAudioRingModule) {
      // Null is refused immediately, so a later call with a real module is still needed before
      // build succeeds.
      this.chimeAudioRingModule = Preconditions.checkNotNull(chimeAudioRingModule);
      return this;
    }
  }
}
