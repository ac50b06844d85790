/*
 * Implements SingleVideoRoiComponet, giving a RoiActivity the same SingleVideoPlayPresenter type
 * the video play components use. The Builder must receive a SingleVideoPlayModule before build. On
 * inject the module supplies a view, a new SingleVideoPlayPresenter is created around it and set
 * on the activity via its members injector. The module is the only state held.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.setting.RoiActivity;
import com.dormelin.weeye.view.activity.setting.RoiActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSingleVideoRoiComponet implements SingleVideoRoiComponet {
  /**
   * Copied in initialize from the builder; guaranteed non-null by build.
   */
  private SingleVideoPlayModule singleVideoPlayModule;

  private DaggerSingleVideoRoiComponet(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter per call, wrapping the module's view; nothing is cached between injections.
   */
  private SingleVideoPlayPresenter getSingleVideoPlayPresenter() {
    return new SingleVideoPlayPresenter(SingleVideoPlayModule_ProvideMainViewFactory.proxyProvideMainView(singleVideoPlayModule));
  }

  private void initialize(final Builder builder) {
    this.singleVideoPlayModule = builder.singleVideoPlayModule;
  }

  @Override
  public void inject(RoiActivity activity) {
    injectRoiActivity(activity);
  }

  private RoiActivity injectRoiActivity(RoiActivity instance) {
    RoiActivity_MembersInjector.injectPresenter(instance, getSingleVideoPlayPresenter());
    return instance;
  }

  public static final class Builder {
    private SingleVideoPlayModule singleVideoPlayModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the module class when singleVideoPlayModule was never
     * supplied.
     */
    public SingleVideoRoiComponet build() {
      if (singleVideoPlayModule == null) {
        throw new IllegalStateException(SingleVideoPlayModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleVideoRoiComponet(this);
    }

    public Builder singleVideoPlayModule(SingleVideoPlayModule singleVideoPlayModule) {
      // Null throws NullPointerException here, so build only ever sees a real module.
      this.singleVideoPlayModule = Preconditions.checkNotNull(singleVideoPlayModule);
      return this;
    }
  }
}
