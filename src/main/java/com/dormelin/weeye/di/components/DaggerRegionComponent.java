/*
 * Implements RegionComponent as a Dagger component that injects a RegionActivity with a
 * RegionPresenter. The presenter is built from the view that RegionModule provides. The Builder
 * requires a RegionModule, and initialize copies it into the component. Every inject call
 * constructs a fresh presenter, since no provider caches it.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.RegionModule;
import com.dormelin.weeye.di.modules.RegionModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.RegionPresenter;
import com.dormelin.weeye.view.activity.user.RegionActivity;
import com.dormelin.weeye.view.activity.user.RegionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRegionComponent implements RegionComponent {
  private RegionModule regionModule;

  private DaggerRegionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call creates a new RegionPresenter from the view that the stored module's provideMainView
   * method returns.
   */
  private RegionPresenter getRegionPresenter() {
    return new RegionPresenter(
        RegionModule_ProvideMainViewFactory.proxyProvideMainView(regionModule));
  }

  private void initialize(final Builder builder) {

    // The module is kept in the component so that every later injection uses the same module
    // instance.
    this.regionModule = builder.regionModule;
  }

  @Override
  public void inject(RegionActivity regionActivity) {
    injectRegionActivity(regionActivity);
  }

  private RegionActivity injectRegionActivity(RegionActivity instance) {
    // The presenter is set into the activity through the generated members injector.
    RegionActivity_MembersInjector.injectPresenter(instance, getRegionPresenter());
    return instance;
  }

  public static final class Builder {
    private RegionModule regionModule;

    private Builder() {}

    /**
     * Building without a module throws IllegalStateException, and the module setter rejects null
     * through checkNotNull.
     */
    public RegionComponent build() {
      if (regionModule == null) {
        throw new IllegalStateException(RegionModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegionComponent(this);
    }

    public Builder regionModule(RegionModule regionModule) {
      this.regionModule = Preconditions.checkNotNull(regionModule);
      return this;
    }
  }
}
