/*
 * Wires ChimeSDRecordActivity to a ChimeSDRecordPresenter. A ChimeSDRecordModule must be given to
 * the builder before build. The component holds it, and each inject call obtains the view from the
 * module through its factory proxy, builds a new presenter around that view and stores it in the
 * activity through ChimeSDRecordActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeSDRecordModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeSDRecordModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeSDRecordPresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSDRecordActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSDRecordActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeSDRecordComponent implements ChimeSDRecordComponent {
  /**
   * Non-null after construction, because build rejects a builder whose module was never set.
   */
  private ChimeSDRecordModule chimeSDRecordModule;

  private DaggerChimeSDRecordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: every inject call constructs its own presenter.
   */
  private ChimeSDRecordPresenter getChimeSDRecordPresenter() {
    return new ChimeSDRecordPresenter(
        ChimeSDRecordModule_ProvideViewFactory.proxyProvideView(chimeSDRecordModule));
  }

  private void initialize(final Builder builder) {
    this.chimeSDRecordModule = builder.chimeSDRecordModule;
  }

  @Override
  public void inject(ChimeSDRecordActivity activity) {
    injectChimeSDRecordActivity(activity);
  }

  private ChimeSDRecordActivity injectChimeSDRecordActivity(ChimeSDRecordActivity instance) {
    ChimeSDRecordActivity_MembersInjector.injectPresenter(instance, getChimeSDRecordPresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeSDRecordModule chimeSDRecordModule;

    private Builder() {}

    public Builder chimeSDRecordModule(ChimeSDRecordModule chimeSDRecordModule) {
      // Refuses null immediately with NullPointerException.
      this.chimeSDRecordModule = Preconditions.checkNotNull(chimeSDRecordModule);
      return this;
    }

    public ChimeSDRecordComponent build() {
      // Enforces that the module was set; otherwise IllegalStateException names the missing class.
      if (chimeSDRecordModule == null) {
        throw new IllegalStateException(
            ChimeSDRecordModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeSDRecordComponent(this);
    }
  }
}
