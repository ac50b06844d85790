/*
 * Supplies ChimeSettingActivity with a ChimeSettingPresenter. Setup runs in a fixed order:
 * builder(), then chimeSettingModule(module), then build(), then inject(activity). Build fails if
 * the module step is skipped. On inject, the kept module provides the view, a new presenter is
 * created from it, and the activity's members injector assigns it.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeSettingModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeSettingPresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSettingActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeSettingComponent implements ChimeSettingComponent {
  /**
   * Only state held by the component; it is copied from the builder and is never null after build.
   */
  private ChimeSettingModule chimeSettingModule;

  private DaggerChimeSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChimeSettingPresenter getChimeSettingPresenter() {
    // The view comes from the module on each call, and the presenter is a new object each time.
    return new ChimeSettingPresenter(ChimeSettingModule_ProvideViewFactory.proxyProvideView(chimeSettingModule));
  }

  private void initialize(final Builder builder) {
    this.chimeSettingModule = builder.chimeSettingModule;
  }

  @Override
  public void inject(ChimeSettingActivity activity) {
    injectChimeSettingActivity(activity);
  }

  /**
   * Returns the same activity it was given after its presenter has been set; inject ignores that
   * return value.
   */
  private ChimeSettingActivity injectChimeSettingActivity(ChimeSettingActivity instance) {
    ChimeSettingActivity_MembersInjector.injectPresenter(instance, getChimeSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeSettingModule chimeSettingModule;

    private Builder() {
    }

    public Builder chimeSettingModule(ChimeSettingModule chimeSettingModule) {
      // A null argument throws NullPointerException instead of leaving the field unset.
      this.chimeSettingModule = Preconditions.checkNotNull(chimeSettingModule);
      return this;
    }

    public ChimeSettingComponent build() {
      // Stops a component from being built with no module.
      if (chimeSettingModule == null) {
        throw new IllegalStateException(ChimeSettingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeSettingComponent(this);
    }
  }
}
