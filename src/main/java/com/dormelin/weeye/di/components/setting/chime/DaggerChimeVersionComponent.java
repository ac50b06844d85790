/*
 * Injects a ChimeVersionPresenter into ChimeVersionActivity. A ChimeVersionModule must be set on
 * the builder or build throws. The component copies the module. On each inject it obtains the view
 * from the module, wraps it in a freshly constructed presenter and passes that to
 * ChimeVersionActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeVersionModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeVersionModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeVersionPresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeVersionActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeVersionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeVersionComponent implements ChimeVersionComponent {
  /**
   * Held for the component's lifetime; build guarantees it is non-null.
   */
  private ChimeVersionModule chimeVersionModule;

  private DaggerChimeVersionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter every time, using the view the module provides.
   */
  private ChimeVersionPresenter getChimeVersionPresenter() {
    return new ChimeVersionPresenter(
        ChimeVersionModule_ProvideViewFactory.proxyProvideView(chimeVersionModule));
  }

  private void initialize(final Builder builder) {
    this.chimeVersionModule = builder.chimeVersionModule;
  }

  @Override
  public void inject(ChimeVersionActivity activity) {
    injectChimeVersionActivity(activity);
  }

  /**
   * Sets the presenter and returns the same instance; inject discards the result.
   */
  private ChimeVersionActivity injectChimeVersionActivity(ChimeVersionActivity instance) {
    ChimeVersionActivity_MembersInjector.injectPresenter(instance, getChimeVersionPresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeVersionModule chimeVersionModule;

    private Builder() {}

    public Builder chimeVersionModule(ChimeVersionModule chimeVersionModule) {
      // Throws NullPointerException on null, so the field is never explicitly set to null.
      this.chimeVersionModule = Preconditions.checkNotNull(chimeVersionModule);
      return this;
    }

    public ChimeVersionComponent build() {
      // Required module check; a missing module gives IllegalStateException with the class name.
      if (chimeVersionModule == null) {
        throw new IllegalStateException(
            ChimeVersionModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeVersionComponent(this);
    }
  }
}
