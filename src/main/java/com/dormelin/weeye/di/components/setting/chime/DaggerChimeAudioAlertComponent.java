/*
 * Implements ChimeAudioAlertComponent through a builder. Callers must call builder(), pass the
 * module, then call build(). Each later inject call gives the activity a newly made
 * ChimeAudioAlertPresenter. The module handed to the builder is kept for the component's whole
 * life and backs every presenter the component creates.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioAlertModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioAlertModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioAlertPresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeAudioAlertActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeAudioAlertActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeAudioAlertComponent implements ChimeAudioAlertComponent {
  private ChimeAudioAlertModule chimeAudioAlertModule;

  private DaggerChimeAudioAlertComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new presenter on every call, so two injected activities never share one. Its view
   * comes from the module through the module's provide-view factory.
   */
  private ChimeAudioAlertPresenter getChimeAudioAlertPresenter() {
    return new ChimeAudioAlertPresenter(ChimeAudioAlertModule_ProvideViewFactory.proxyProvideView(chimeAudioAlertModule));
  }

  private void initialize(final Builder builder) {
    this.chimeAudioAlertModule = builder.chimeAudioAlertModule;
  }

  @Override
  public void inject(ChimeAudioAlertActivity chimeAudioAlertActivity) {
    injectChimeAudioAlertActivity(chimeAudioAlertActivity);
  }

  private ChimeAudioAlertActivity injectChimeAudioAlertActivity(ChimeAudioAlertActivity instance) {
    ChimeAudioAlertActivity_MembersInjector.injectPresenter(instance, getChimeAudioAlertPresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeAudioAlertModule chimeAudioAlertModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException, naming the module class, when the setter was never called.
     * Nothing else in this class can supply the module.
     */
    public ChimeAudioAlertComponent build() {
      if (chimeAudioAlertModule == null) {
        throw new IllegalStateException(ChimeAudioAlertModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeAudioAlertComponent(this);
    }

    public Builder chimeAudioAlertModule(ChimeAudioAlertModule chimeAudioAlertModule) {
      // Null is rejected at the setter, so a bad argument fails here rather than later at build or
      // inject.
      this.chimeAudioAlertModule = Preconditions.checkNotNull(chimeAudioAlertModule);
      return this;
    }
  }
}
