/*
 * Provides SleepTimeListActivity with a SleepTimeListPresenter constructed from the view that a
 * SleepTimeListModule supplies. A Builder collects the module and checks it before creating the
 * component. The component's inject method then builds and hands over a presenter for each
 * activity passed in.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SleepTimeListModule;
import com.dormelin.weeye.di.modules.setting.SleepTimeListModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SleepTimeListPresenter;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSleepTimeListComponent implements SleepTimeListComponent {
  private SleepTimeListModule sleepTimeListModule;

  /**
   * Private so that the Builder is the only way in, which guarantees the module field is non-null
   * once a component exists.
   */
  private DaggerSleepTimeListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SleepTimeListPresenter getSleepTimeListPresenter() {
    return new SleepTimeListPresenter(SleepTimeListModule_ProvideViewFactory.proxyProvideView(sleepTimeListModule));
  }

  private void initialize(final Builder builder) {
    this.sleepTimeListModule = builder.sleepTimeListModule;
  }

  @Override
  public void inject(SleepTimeListActivity activity) {
    injectSleepTimeListActivity(activity);
  }

  /**
   * Sets the presenter through SleepTimeListActivity_MembersInjector. The activity must already
   * exist, since this only fills its member and does not create it.
   */
  private SleepTimeListActivity injectSleepTimeListActivity(SleepTimeListActivity instance) {
    SleepTimeListActivity_MembersInjector.injectPresenter(instance, getSleepTimeListPresenter());
    return instance;
  }

  public static final class Builder {
    private SleepTimeListModule sleepTimeListModule;

    private Builder() {
    }

    public SleepTimeListComponent build() {
      if (sleepTimeListModule == null) {
        throw new IllegalStateException(SleepTimeListModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSleepTimeListComponent(this);
    }

    public Builder sleepTimeListModule(SleepTimeListModule sleepTimeListModule) {
      this.sleepTimeListModule = Preconditions.checkNotNull(sleepTimeListModule);
      return this;
    }
  }
}
