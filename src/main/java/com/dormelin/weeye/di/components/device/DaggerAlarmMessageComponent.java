/*
 * Implements AlarmMessageComponent. A caller takes a Builder, hands it an AlarmMessageModule and
 * calls build, then calls inject on the activity. Inject asks the module for the view, wraps it in
 * a new AlarmMessagePresenter and stores that on the activity through the members injector. The
 * module is the only state kept.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.AlarmMessageModule;
import com.dormelin.weeye.di.modules.device.AlarmMessageModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.AlarmMessagePresenter;
import com.dormelin.weeye.view.activity.message.AlarmMessageActivity;
import com.dormelin.weeye.view.activity.message.AlarmMessageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAlarmMessageComponent implements AlarmMessageComponent {
  /**
   * Set once from the builder at construction; build has already rejected a missing module, so
   * this is never null here.
   */
  private AlarmMessageModule alarmMessageModule;

  private DaggerAlarmMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter on each call, so every inject hands the activity its own instance
   * bound to the module's view.
   */
  private AlarmMessagePresenter getAlarmMessagePresenter() {
    return new AlarmMessagePresenter(AlarmMessageModule_ProvideMainViewFactory.proxyProvideMainView(alarmMessageModule));
  }

  private void initialize(final Builder builder) {
    this.alarmMessageModule = builder.alarmMessageModule;
  }

  /**
   * Delegates to the private helper, which returns the instance for chaining but the interface
   * method discards it.
   */
  @Override
  public void inject(AlarmMessageActivity activity) {
    injectAlarmMessageActivity(activity);
  }

  private AlarmMessageActivity injectAlarmMessageActivity(AlarmMessageActivity instance) {
    AlarmMessageActivity_MembersInjector.injectPresenter(instance, getAlarmMessagePresenter());
    return instance;
  }

  public static final class Builder {
    private AlarmMessageModule alarmMessageModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the module class if the setter was never called; the
     * component cannot work without a module.
     */
    public AlarmMessageComponent build() {
      if (alarmMessageModule == null) {
        throw new IllegalStateException(AlarmMessageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlarmMessageComponent(this);
    }

    public Builder alarmMessageModule(AlarmMessageModule alarmMessageModule) {
      // A null argument fails here with NullPointerException, before build is reached.
      this.alarmMessageModule = Preconditions.checkNotNull(alarmMessageModule);
      return this;
    }
  }
}
