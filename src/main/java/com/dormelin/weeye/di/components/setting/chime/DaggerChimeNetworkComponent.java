/*
 * Implements ChimeNetworkComponent: each inject call builds a new ChimeNetworkPresenter from the
 * view a ChimeNetworkModule supplies and assigns it to the ChimeNetworkActivity. The module is set
 * through the builder, and build() refuses to create the component without it. The module is the
 * component's only state, and presenters are never shared between activities.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeNetworkModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeNetworkModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeNetworkPresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeNetworkActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeNetworkActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeNetworkComponent implements ChimeNetworkComponent {
  /**
   * Held for the component's lifetime and read on each injection.
   */
  private ChimeNetworkModule chimeNetworkModule;

  private DaggerChimeNetworkComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChimeNetworkPresenter getChimeNetworkPresenter() {
    // The view comes from the module and the presenter is built fresh, with no caching.
    return new ChimeNetworkPresenter(ChimeNetworkModule_ProvideViewFactory.proxyProvideView(chimeNetworkModule));
  }

  private void initialize(final Builder builder) {
    this.chimeNetworkModule = builder.chimeNetworkModule;
  }

  @Override
  public void inject(ChimeNetworkActivity chimeNetworkActivity) {
    injectChimeNetworkActivity(chimeNetworkActivity);
  }

  private ChimeNetworkActivity injectChimeNetworkActivity(ChimeNetworkActivity instance) {
    ChimeNetworkActivity_MembersInjector.injectPresenter(instance, getChimeNetworkPresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeNetworkModule chimeNetworkModule;

    private Builder() {
    }

    public ChimeNetworkComponent build() {
      // Reached when chimeNetworkModule(...) was never called; the exception names the missing
      // module.
      if (chimeNetworkModule == null) {
        throw new IllegalStateException(ChimeNetworkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeNetworkComponent(this);
    }

    public Builder chimeNetworkModule(ChimeNetworkModule chimeNetworkModule) {
      // Refuses null at once, so build() only has to check for the setter having been skipped.
      this.chimeNetworkModule = Preconditions.checkNotNull(chimeNetworkModule);
      return this;
    }
  }
}
