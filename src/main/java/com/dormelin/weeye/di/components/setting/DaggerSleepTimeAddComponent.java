/*
 * Assembles the dependencies for SleepTimeAddActivity. A SleepTimeAddModule, required at build
 * time, yields the view passed to a new SleepTimeAddPresenter, which is then set on the activity.
 * The module stored in the component is the only state kept between inject calls.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SleepTimeAddModule;
import com.dormelin.weeye.di.modules.setting.SleepTimeAddModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SleepTimeAddPresenter;
import com.dormelin.weeye.view.activity.setting.SleepTimeAddActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeAddActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSleepTimeAddComponent implements SleepTimeAddComponent {
  private SleepTimeAddModule sleepTimeAddModule;

  private DaggerSleepTimeAddComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The module is read on each call, not at build time, so its view method is called again for
   * every presenter created.
   */
  private SleepTimeAddPresenter getSleepTimeAddPresenter() {
    return new SleepTimeAddPresenter(SleepTimeAddModule_ProvideViewFactory.proxyProvideView(sleepTimeAddModule));
  }

  private void initialize(final Builder builder) {
    this.sleepTimeAddModule = builder.sleepTimeAddModule;
  }

  @Override
  public void inject(SleepTimeAddActivity activity) {
    injectSleepTimeAddActivity(activity);
  }

  private SleepTimeAddActivity injectSleepTimeAddActivity(SleepTimeAddActivity instance) {
    SleepTimeAddActivity_MembersInjector.injectPresenter(instance, getSleepTimeAddPresenter());
    return instance;
  }

  public static final class Builder {
    private SleepTimeAddModule sleepTimeAddModule;

    private Builder() {
    }

    public SleepTimeAddComponent build() {
      if (sleepTimeAddModule == null) {
        throw new IllegalStateException(SleepTimeAddModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSleepTimeAddComponent(this);
    }

    /**
     * Wraps the argument in a null check, so a null module fails here instead of later in build().
     */
    public Builder sleepTimeAddModule(SleepTimeAddModule sleepTimeAddModule) {
      this.sleepTimeAddModule = Preconditions.checkNotNull(sleepTimeAddModule);
      return this;
    }
  }
}
