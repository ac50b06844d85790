/*
 * Implements ChimeDeviceListComponent by giving each injected ChimeDeviceListActivity a new
 * ChimeDeviceListPresenter. The presenter's view comes from the ChimeDeviceListModule passed to
 * the builder, and build() throws if that module is missing. Callers must use builder(),
 * chimeDeviceListModule(...), build() and then inject, in that order. The module is the
 * component's only field, and no presenter is reused between injections.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeDeviceListModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeDeviceListModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceListPresenter;
import com.dormelin.weeye.view.activity.setting.chime.ChimeDeviceListActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeDeviceListActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeDeviceListComponent implements ChimeDeviceListComponent {
  /**
   * Copied from the builder; build() guarantees it is non-null before the constructor runs.
   */
  private ChimeDeviceListModule chimeDeviceListModule;

  private DaggerChimeDeviceListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChimeDeviceListPresenter getChimeDeviceListPresenter() {
    // The module supplies the view through the factory's static proxy, and a new presenter wraps
    // it on every call.
    return new ChimeDeviceListPresenter(ChimeDeviceListModule_ProvideViewFactory.proxyProvideView(chimeDeviceListModule));
  }

  private void initialize(final Builder builder) {
    this.chimeDeviceListModule = builder.chimeDeviceListModule;
  }

  @Override
  public void inject(ChimeDeviceListActivity chimeDeviceListActivity) {
    injectChimeDeviceListActivity(chimeDeviceListActivity);
  }

  private ChimeDeviceListActivity injectChimeDeviceListActivity(ChimeDeviceListActivity instance) {
    // Re-injecting an activity replaces its presenter with a new one.
    ChimeDeviceListActivity_MembersInjector.injectPresenter(instance, getChimeDeviceListPresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeDeviceListModule chimeDeviceListModule;

    private Builder() {
    }

    public ChimeDeviceListComponent build() {
      // The constructor does not check the module, so this check is what prevents a component
      // without one.
      if (chimeDeviceListModule == null) {
        throw new IllegalStateException(ChimeDeviceListModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimeDeviceListComponent(this);
    }

    public Builder chimeDeviceListModule(ChimeDeviceListModule chimeDeviceListModule) {
      // Null is rejected immediately; a later call replaces the earlier module.
      this.chimeDeviceListModule = Preconditions.checkNotNull(chimeDeviceListModule);
      return this;
    }
  }
}
