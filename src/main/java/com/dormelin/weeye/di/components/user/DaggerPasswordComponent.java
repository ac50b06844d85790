/*
 * Wires a PasswordModule into a PasswordActivity: the Builder takes the required module, build()
 * checks that it is present and constructs the component, and inject() gives the activity a new
 * PasswordPresenter made from the module's view. The module, copied once in initialize, is the
 * only state the component holds, and no presenter is kept between injections.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.PasswordModule;
import com.dormelin.weeye.di.modules.user.PasswordModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.PasswordPresenter;
import com.dormelin.weeye.view.activity.user.PasswordActivity;
import com.dormelin.weeye.view.activity.user.PasswordActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPasswordComponent implements PasswordComponent {
  private PasswordModule passwordModule;

  private DaggerPasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A null view from the module is caught by the factory's check and surfaces here as
   * NullPointerException.
   */
  private PasswordPresenter getPasswordPresenter() {
    return new PasswordPresenter(
        PasswordModule_ProvideMainViewFactory.proxyProvideMainView(passwordModule));
  }

  private void initialize(final Builder builder) {

    this.passwordModule = builder.passwordModule;
  }

  @Override
  public void inject(PasswordActivity activity) {
    injectPasswordActivity(activity);
  }

  private PasswordActivity injectPasswordActivity(PasswordActivity instance) {
    PasswordActivity_MembersInjector.injectPresenter(instance, getPasswordPresenter());
    return instance;
  }

  public static final class Builder {
    private PasswordModule passwordModule;

    private Builder() {}

    public PasswordComponent build() {
      if (passwordModule == null) {
        throw new IllegalStateException(PasswordModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPasswordComponent(this);
    }

    /**
     * Null is rejected at once, so build() only reports a module that was never set.
     */
    public Builder passwordModule(PasswordModule passwordModule) {
      this.passwordModule = Preconditions.checkNotNull(passwordModule);
      return this;
    }
  }
}
