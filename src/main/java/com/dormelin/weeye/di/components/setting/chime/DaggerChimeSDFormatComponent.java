/*
 * Builds a component that gives ChimeSDFormatActivity a ChimeSDBaseinfoPresenter. The caller must
 * pass a ChimeSDBaseinfoModule to the builder before build. The component copies that module, and
 * each inject call asks it for the view, wraps that view in a new presenter and stores the
 * presenter through ChimeSDFormatActivity_MembersInjector. The module is the only state the
 * component keeps.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeSDBaseinfoModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeSDBaseinfoModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeSDBaseinfoPresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSDFormatActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSDFormatActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeSDFormatComponent implements ChimeSDFormatComponent {
  /**
   * Set once in initialize from the builder; build refuses to run while it is null, so presenter
   * creation can rely on it.
   */
  private ChimeSDBaseinfoModule chimeSDBaseinfoModule;

  private DaggerChimeSDFormatComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a fresh presenter on every call, so injecting the same activity twice gives it two
   * different presenter instances.
   */
  private ChimeSDBaseinfoPresenter getChimeSDBaseinfoPresenter() {
    return new ChimeSDBaseinfoPresenter(
        ChimeSDBaseinfoModule_ProvideViewFactory.proxyProvideView(chimeSDBaseinfoModule));
  }

  private void initialize(final Builder builder) {
    this.chimeSDBaseinfoModule = builder.chimeSDBaseinfoModule;
  }

  @Override
  public void inject(ChimeSDFormatActivity activity) {
    injectChimeSDFormatActivity(activity);
  }

  private ChimeSDFormatActivity injectChimeSDFormatActivity(ChimeSDFormatActivity instance) {
    ChimeSDFormatActivity_MembersInjector.injectPresenter(instance, getChimeSDBaseinfoPresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeSDBaseinfoModule chimeSDBaseinfoModule;

    private Builder() {}

    public Builder chimeSDBaseinfoModule(ChimeSDBaseinfoModule chimeSDBaseinfoModule) {
      // A null module fails here with NullPointerException rather than later at build time.
      this.chimeSDBaseinfoModule = Preconditions.checkNotNull(chimeSDBaseinfoModule);
      return this;
    }

    public ChimeSDFormatComponent build() {
      // Calling build without chimeSDBaseinfoModule throws IllegalStateException naming the module
      // class.
      if (chimeSDBaseinfoModule == null) {
        throw new IllegalStateException(
            ChimeSDBaseinfoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeSDFormatComponent(this);
    }
  }
}
