/*
 * Implements BellCallComponent. The caller must give the Builder a BellCallModule before build.
 * Each inject asks that module for the view, wraps it in a new BellCallPresenter and sets it on
 * the BellCallActivity through its members injector. The stored module is the only shared state,
 * and no presenter is kept between calls.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.di.modules.device.BellCallModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.BellCallPresenter;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBellCallComponent implements BellCallComponent {
  /**
   * Copied from the builder in initialize; never null, because build refuses to run without it.
   */
  private BellCallModule bellCallModule;

  private DaggerBellCallComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A fresh BellCallPresenter per call, built around the view the module supplies.
   */
  private BellCallPresenter getBellCallPresenter() {
    return new BellCallPresenter(BellCallModule_ProvideMainViewFactory.proxyProvideMainView(bellCallModule));
  }

  private void initialize(final Builder builder) {
    this.bellCallModule = builder.bellCallModule;
  }

  @Override
  public void inject(BellCallActivity activity) {
    injectBellCallActivity(activity);
  }

  private BellCallActivity injectBellCallActivity(BellCallActivity instance) {
    BellCallActivity_MembersInjector.injectPresenter(instance, getBellCallPresenter());
    return instance;
  }

  public static final class Builder {
    private BellCallModule bellCallModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException with the module's canonical name when bellCallModule was not
     * set.
     */
    public BellCallComponent build() {
      if (bellCallModule == null) {
        throw new IllegalStateException(BellCallModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBellCallComponent(this);
    }

    public Builder bellCallModule(BellCallModule bellCallModule) {
      // Rejects null at once with NullPointerException; a later call replaces the module set
      // before.
      this.bellCallModule = Preconditions.checkNotNull(bellCallModule);
      return this;
    }
  }
}
