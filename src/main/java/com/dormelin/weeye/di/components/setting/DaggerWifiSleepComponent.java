/*
 * Connects WifiSleepActivity to a WifiSleepPresenter whose constructor is given the view from a
 * WifiSleepModule. Once the Builder has been given the module and built, every inject call creates
 * one presenter and stores it on the activity via WifiSleepActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.WifiSleepModule;
import com.dormelin.weeye.di.modules.setting.WifiSleepModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.WifiSleepPresenter;
import com.dormelin.weeye.view.activity.setting.WifiSleepActivity;
import com.dormelin.weeye.view.activity.setting.WifiSleepActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerWifiSleepComponent implements WifiSleepComponent {
  private WifiSleepModule wifiSleepModule;

  private DaggerWifiSleepComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns an empty Builder with no module set.
   */
  public static Builder builder() {
    return new Builder();
  }

  private WifiSleepPresenter getWifiSleepPresenter() {
    return new WifiSleepPresenter(WifiSleepModule_ProvideViewFactory.proxyProvideView(wifiSleepModule));
  }

  /**
   * Keeps only the module reference from the Builder. Nothing else is built until inject is
   * called.
   */
  private void initialize(final Builder builder) {
    this.wifiSleepModule = builder.wifiSleepModule;
  }

  @Override
  public void inject(WifiSleepActivity activity) {
    injectWifiSleepActivity(activity);
  }

  private WifiSleepActivity injectWifiSleepActivity(WifiSleepActivity instance) {
    WifiSleepActivity_MembersInjector.injectPresenter(instance, getWifiSleepPresenter());
    return instance;
  }

  public static final class Builder {
    private WifiSleepModule wifiSleepModule;

    private Builder() {
    }

    public WifiSleepComponent build() {
      if (wifiSleepModule == null) {
        throw new IllegalStateException(WifiSleepModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerWifiSleepComponent(this);
    }

    /**
     * Returns this Builder so that setting the module and building can be chained. A null argument
     * is rejected immediately.
     */
    public Builder wifiSleepModule(WifiSleepModule wifiSleepModule) {
      this.wifiSleepModule = Preconditions.checkNotNull(wifiSleepModule);
      return this;
    }
  }
}
