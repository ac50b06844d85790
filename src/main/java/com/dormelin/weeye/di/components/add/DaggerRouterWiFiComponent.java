/*
 * Connects the router Wi-Fi screen to its presenter. The Builder must receive a RouterWiFiModule
 * before build. inject then takes the view from that module, builds a RouterWiFiPresenter around
 * it and sets it on the activity through the members injector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.RouterWiFiModule;
import com.dormelin.weeye.di.modules.add.RouterWiFiModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.RouterWiFiPresenter;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRouterWiFiComponent implements RouterWiFiComponent {
  private RouterWiFiModule routerWiFiModule;

  private DaggerRouterWiFiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private RouterWiFiPresenter getRouterWiFiPresenter() {
    // Runs once per inject call, so repeated injections each create a separate presenter over the
    // same module.
    return new RouterWiFiPresenter(RouterWiFiModule_ProvideMainViewFactory.proxyProvideMainView(routerWiFiModule));
  }

  private void initialize(final Builder builder) {
      this.routerWiFiModule = builder.routerWiFiModule;
  }

  @Override
  public void inject(RouterWiFiActivity routerWiFiActivity) {
    injectRouterWiFiActivity(routerWiFiActivity);
  }

  private RouterWiFiActivity injectRouterWiFiActivity(RouterWiFiActivity instance) {
    RouterWiFiActivity_MembersInjector.injectPresenter(instance, getRouterWiFiPresenter());
    return instance;
  }

  public static final class Builder {
    private RouterWiFiModule routerWiFiModule;

    private Builder() {
    }

    public RouterWiFiComponent build() {
      // Leaving the module unset is caught here at build time rather than later inside inject.
      if (routerWiFiModule == null) {
        throw new IllegalStateException(RouterWiFiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRouterWiFiComponent(this);
    }

    public Builder routerWiFiModule(RouterWiFiModule routerWiFiModule) {
      // checkNotNull throws NullPointerException on a null argument, so the stored module is never
      // null once set.
      this.routerWiFiModule = Preconditions.checkNotNull(routerWiFiModule);
      return this;
    }
  }
}
