/*
 * Gives ChimeSnoozeActivity its ChimeSnoozePresenter. The builder needs a ChimeSnoozeModule before
 * build. The component keeps that module. Each inject call gets the view from it via
 * ChimeSnoozeModule_ProvideViewFactory, constructs a presenter from that view and hands it to
 * ChimeSnoozeActivity_MembersInjector. Nothing else is shared between calls.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeSnoozeModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeSnoozeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeSnoozePresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSnoozeActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSnoozeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeSnoozeComponent implements ChimeSnoozeComponent {
  /**
   * Assigned in initialize and guaranteed non-null by the check in build.
   */
  private ChimeSnoozeModule chimeSnoozeModule;

  private DaggerChimeSnoozeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is built per call, so separate activities never share one.
   */
  private ChimeSnoozePresenter getChimeSnoozePresenter() {
    return new ChimeSnoozePresenter(
        ChimeSnoozeModule_ProvideViewFactory.proxyProvideView(chimeSnoozeModule));
  }

  private void initialize(final Builder builder) {
    this.chimeSnoozeModule = builder.chimeSnoozeModule;
  }

  @Override
  public void inject(ChimeSnoozeActivity activity) {
    injectChimeSnoozeActivity(activity);
  }

  private ChimeSnoozeActivity injectChimeSnoozeActivity(ChimeSnoozeActivity instance) {
    ChimeSnoozeActivity_MembersInjector.injectPresenter(instance, getChimeSnoozePresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeSnoozeModule chimeSnoozeModule;

    private Builder() {}

    public Builder chimeSnoozeModule(ChimeSnoozeModule chimeSnoozeModule) {
      // Null is rejected here with NullPointerException.
      this.chimeSnoozeModule = Preconditions.checkNotNull(chimeSnoozeModule);
      return this;
    }

    public ChimeSnoozeComponent build() {
      // For example, builder().build() with no module set throws IllegalStateException naming the
      // ChimeSnoozeModule class.
      if (chimeSnoozeModule == null) {
        throw new IllegalStateException(
            ChimeSnoozeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeSnoozeComponent(this);
    }
  }
}
