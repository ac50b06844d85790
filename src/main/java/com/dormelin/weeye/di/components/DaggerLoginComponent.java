/*
 * Implements LoginComponent as a Dagger component that injects a LoginActivity with a
 * LoginPresenter. The presenter is built from the view that LoginModule provides. The Builder
 * requires a LoginModule, and initialize copies it into the component. Each inject call creates a
 * new presenter, because nothing is cached.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.LoginModule;
import com.dormelin.weeye.di.modules.LoginModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.LoginPresenter;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
  private LoginModule loginModule;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new LoginPresenter, passing the view object that the module's
   * provideMainView method returns.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(LoginModule_ProvideMainViewFactory.proxyProvideMainView(loginModule));
  }

  private void initialize(final Builder builder) {

    // The module is kept so that every later presenter creation calls that same module instance.
    this.loginModule = builder.loginModule;
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The presenter is written into the activity's injected field through the generated members
    // injector.
    LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
    return instance;
  }

  public static final class Builder {
    private LoginModule loginModule;

    private Builder() {}

    /**
     * Building without a module throws IllegalStateException, and the module setter rejects null
     * through checkNotNull.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}
