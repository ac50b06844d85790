/*
 * Injects a SleepModeActivity with a SleepModePresenter that wraps the view taken from a
 * SleepModeModule. Control runs builder(), sleepModeModule(...), build(), then inject, which fills
 * the activity's presenter member through SleepModeActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SleepModeModule;
import com.dormelin.weeye.di.modules.setting.SleepModeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SleepModePresenter;
import com.dormelin.weeye.view.activity.setting.SleepModeActivity;
import com.dormelin.weeye.view.activity.setting.SleepModeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSleepModeComponent implements SleepModeComponent {
  private SleepModeModule sleepModeModule;

  private DaggerSleepModeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached: two inject calls on one component, even for the same activity, create two
   * separate presenters.
   */
  private SleepModePresenter getSleepModePresenter() {
    return new SleepModePresenter(SleepModeModule_ProvideViewFactory.proxyProvideView(sleepModeModule));
  }

  private void initialize(final Builder builder) {
    this.sleepModeModule = builder.sleepModeModule;
  }

  @Override
  public void inject(SleepModeActivity activity) {
    injectSleepModeActivity(activity);
  }

  /**
   * Returns the same activity it receives, and inject discards that value.
   */
  private SleepModeActivity injectSleepModeActivity(SleepModeActivity instance) {
    SleepModeActivity_MembersInjector.injectPresenter(instance, getSleepModePresenter());
    return instance;
  }

  public static final class Builder {
    private SleepModeModule sleepModeModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the module class when the module was never set. The
     * Builder can be reused, and each build() yields a new component.
     */
    public SleepModeComponent build() {
      if (sleepModeModule == null) {
        throw new IllegalStateException(SleepModeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSleepModeComponent(this);
    }

    public Builder sleepModeModule(SleepModeModule sleepModeModule) {
      this.sleepModeModule = Preconditions.checkNotNull(sleepModeModule);
      return this;
    }
  }
}
