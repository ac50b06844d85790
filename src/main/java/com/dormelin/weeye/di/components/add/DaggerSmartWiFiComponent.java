/*
 * Gives the smart Wi-Fi screen its presenter. The Builder must be handed a SmartWiFiModule before
 * build. inject then obtains the view from that module, creates a SmartWiFiPresenter with it and
 * sets it on the activity's presenter member.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SmartWiFiModule;
import com.dormelin.weeye.di.modules.add.SmartWiFiModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.SmartWiFiPresenter;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSmartWiFiComponent implements SmartWiFiComponent {
  private SmartWiFiModule smartWiFiModule;

  private DaggerSmartWiFiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SmartWiFiPresenter getSmartWiFiPresenter() {
    // This is not memoized, so every injection produces a distinct presenter.
    return new SmartWiFiPresenter(SmartWiFiModule_ProvideMainViewFactory.proxyProvideMainView(smartWiFiModule));
  }

  private void initialize(final Builder builder) {
      this.smartWiFiModule = builder.smartWiFiModule;
  }

  @Override
  public void inject(SmartWiFiActivity smartWiFiActivity) {
    injectSmartWiFiActivity(smartWiFiActivity);
  }

  private SmartWiFiActivity injectSmartWiFiActivity(SmartWiFiActivity instance) {
    SmartWiFiActivity_MembersInjector.injectPresenter(instance, getSmartWiFiPresenter());
    return instance;
  }

  public static final class Builder {
    private SmartWiFiModule smartWiFiModule;

    private Builder() {
    }

    public SmartWiFiComponent build() {
      // A component is never built without a module, and this check enforces that with
      // IllegalStateException.
      if (smartWiFiModule == null) {
        throw new IllegalStateException(SmartWiFiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSmartWiFiComponent(this);
    }

    public Builder smartWiFiModule(SmartWiFiModule smartWiFiModule) {
      // Null input fails here with NullPointerException, and the builder returns itself so the
      // calls can chain.
      this.smartWiFiModule = Preconditions.checkNotNull(smartWiFiModule);
      return this;
    }
  }
}
