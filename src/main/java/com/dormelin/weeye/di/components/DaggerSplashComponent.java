/*
 * Gives SplashActivity a fresh SplashPresenter, wired to the view from SplashModule, each time
 * inject is called. The order is builder(), splashModule(...), build(), then inject; skipping the
 * module step makes build() throw.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.di.modules.SplashModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.SplashPresenter;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.SplashActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSplashComponent implements SplashComponent {
  private SplashModule splashModule;

  private DaggerSplashComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SplashPresenter getSplashPresenter() {
    return new SplashPresenter(SplashModule_ProvideViewFactory.proxyProvideView(splashModule));
  }

  private void initialize(final Builder builder) {
    // Only the reference is copied, so setting a different module on the Builder afterwards does
    // not change this component.
    this.splashModule = builder.splashModule;
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // The presenter goes in through the activity's members injector; inject ignores the returned
    // instance.
    SplashActivity_MembersInjector.injectPresenter(instance, getSplashPresenter());
    return instance;
  }

  public static final class Builder {
    private SplashModule splashModule;

    private Builder() {}

    public SplashComponent build() {
      if (splashModule == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    public Builder splashModule(SplashModule splashModule) {
      // Null is rejected here, so the check in build() only ever sees a module that was never set.
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }
  }
}
