/*
 * Implements SingleVideoPlayComponent for a SingleVideoPlayActivity. The caller must hand the
 * Builder a SingleVideoPlayModule before build; build then copies it into the component. Each
 * inject asks the module for its view, wraps it in a new SingleVideoPlayPresenter and sets that
 * presenter on the activity through its members injector. Only the module is held between calls.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSingleVideoPlayComponent implements SingleVideoPlayComponent {
  /**
   * Set from the builder once; build's check means it is present whenever inject runs.
   */
  private SingleVideoPlayModule singleVideoPlayModule;

  private DaggerSingleVideoPlayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new SingleVideoPlayPresenter on every call, so repeated injections never share a
   * presenter, though they share the module.
   */
  private SingleVideoPlayPresenter getSingleVideoPlayPresenter() {
    return new SingleVideoPlayPresenter(SingleVideoPlayModule_ProvideMainViewFactory.proxyProvideMainView(singleVideoPlayModule));
  }

  private void initialize(final Builder builder) {
    this.singleVideoPlayModule = builder.singleVideoPlayModule;
  }

  @Override
  public void inject(SingleVideoPlayActivity activity) {
    injectSingleVideoPlayActivity(activity);
  }

  private SingleVideoPlayActivity injectSingleVideoPlayActivity(SingleVideoPlayActivity instance) {
    SingleVideoPlayActivity_MembersInjector.injectPresenter(instance, getSingleVideoPlayPresenter());
    return instance;
  }

  public static final class Builder {
    private SingleVideoPlayModule singleVideoPlayModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException with the module's canonical name if singleVideoPlayModule was
     * not set first.
     */
    public SingleVideoPlayComponent build() {
      if (singleVideoPlayModule == null) {
        throw new IllegalStateException(SingleVideoPlayModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleVideoPlayComponent(this);
    }

    public Builder singleVideoPlayModule(SingleVideoPlayModule singleVideoPlayModule) {
      // Rejects a null module with NullPointerException; returns the builder so the call chains
      // into build.
      this.singleVideoPlayModule = Preconditions.checkNotNull(singleVideoPlayModule);
      return this;
    }
  }
}
