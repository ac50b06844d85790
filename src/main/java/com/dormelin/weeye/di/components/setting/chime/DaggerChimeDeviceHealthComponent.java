/*
 * Implements ChimeDeviceHealthComponent through a builder. Call builder(), set a
 * ChimeDeviceHealthModule, then call build(). After that, each inject call hands the activity a
 * newly constructed ChimeDeviceHealthPresenter. The module reference copied from the builder is
 * kept for the component's life and backs every presenter it builds.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeDeviceHealthModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeDeviceHealthModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceHealthPresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeDeviceHealthActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeDeviceHealthActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeDeviceHealthComponent implements ChimeDeviceHealthComponent {
  private ChimeDeviceHealthModule chimeDeviceHealthModule;

  private DaggerChimeDeviceHealthComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new ChimeDeviceHealthPresenter on each call, so repeated injections produce separate
   * presenters. Its view is taken from the module via the module's provide-view factory.
   */
  private ChimeDeviceHealthPresenter getChimeDeviceHealthPresenter() {
    return new ChimeDeviceHealthPresenter(ChimeDeviceHealthModule_ProvideViewFactory.proxyProvideView(chimeDeviceHealthModule));
  }

  private void initialize(final Builder builder) {
    this.chimeDeviceHealthModule = builder.chimeDeviceHealthModule;
  }

  @Override
  public void inject(ChimeDeviceHealthActivity chimeDeviceHealthActivity) {
    injectChimeDeviceHealthActivity(chimeDeviceHealthActivity);
  }

  private ChimeDeviceHealthActivity injectChimeDeviceHealthActivity(
      ChimeDeviceHealthActivity instance) {
    // Puts the presenter into the activity's injected field. The same activity is returned, though
    // inject does not use the return value.
    ChimeDeviceHealthActivity_MembersInjector.injectPresenter(instance, getChimeDeviceHealthPresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeDeviceHealthModule chimeDeviceHealthModule;

    private Builder() {
    }

    public ChimeDeviceHealthComponent build() {
      // Throws IllegalStateException naming ChimeDeviceHealthModule when no module was set,
      // because the presenter has no other source for its view.
      if (chimeDeviceHealthModule == null) {
        throw new IllegalStateException(ChimeDeviceHealthModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeDeviceHealthComponent(this);
    }

    public Builder chimeDeviceHealthModule(ChimeDeviceHealthModule chimeDeviceHealthModule) {
      // A null module is refused at once, so build can only pass once a real module has been
      // supplied.
      this.chimeDeviceHealthModule = Preconditions.checkNotNull(chimeDeviceHealthModule);
      return this;
    }
  }
}
