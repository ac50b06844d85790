/*
 * Supplies WakeUpTimeActivity with a WakeUpTimePresenter. The required order is builder,
 * wakeUpTimeModule, build and then inject, and build throws if the module is missing. Each inject
 * asks the stored module for the view, constructs a new presenter from it and lets
 * WakeUpTimeActivity_MembersInjector assign it to the activity.
 */
package com.dormelin.weeye.di.components.setting.voicebell;

import com.dormelin.weeye.di.modules.setting.voicebell.WakeUpTimeModule;
import com.dormelin.weeye.di.modules.setting.voicebell.WakeUpTimeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.voicebell.WakeUpTimePresenter;
import com.dormelin.weeye.view.activity.setting.voicebell.WakeUpTimeActivity;
import com.dormelin.weeye.view.activity.setting.voicebell.WakeUpTimeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerWakeUpTimeComponent implements WakeUpTimeComponent {
  /**
   * The only field; it is set from the builder and is non-null once build has returned.
   */
  private WakeUpTimeModule wakeUpTimeModule;

  private DaggerWakeUpTimeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No caching is done; a fresh presenter is built around the module's view on every call.
   */
  private WakeUpTimePresenter getWakeUpTimePresenter() {
    return new WakeUpTimePresenter(
        WakeUpTimeModule_ProvideViewFactory.proxyProvideView(wakeUpTimeModule));
  }

  private void initialize(final Builder builder) {
    this.wakeUpTimeModule = builder.wakeUpTimeModule;
  }

  @Override
  public void inject(WakeUpTimeActivity activity) {
    injectWakeUpTimeActivity(activity);
  }

  private WakeUpTimeActivity injectWakeUpTimeActivity(WakeUpTimeActivity instance) {
    WakeUpTimeActivity_MembersInjector.injectPresenter(instance, getWakeUpTimePresenter());
    return instance;
  }

  public static final class Builder {
    private WakeUpTimeModule wakeUpTimeModule;

    private Builder() {}

    public Builder wakeUpTimeModule(WakeUpTimeModule wakeUpTimeModule) {
      // Null is refused with NullPointerException at the moment it is passed.
      this.wakeUpTimeModule = Preconditions.checkNotNull(wakeUpTimeModule);
      return this;
    }

    public WakeUpTimeComponent build() {
      // Prevents construction without the module; the exception message names its class.
      if (wakeUpTimeModule == null) {
        throw new IllegalStateException(WakeUpTimeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerWakeUpTimeComponent(this);
    }
  }
}
