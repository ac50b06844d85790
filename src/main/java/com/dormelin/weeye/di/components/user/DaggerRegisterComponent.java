/*
 * Supplies a RegisterActivity with its presenter. A caller obtains a Builder from builder(), sets
 * the RegisterModule and calls build(), which throws IllegalStateException if the module is
 * absent. The component then keeps the module as its single field. Each inject() builds a new
 * RegisterPresenter around the view returned by the module and assigns it to the activity through
 * the members injector, with no caching between calls.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.RegisterModule;
import com.dormelin.weeye.di.modules.user.RegisterModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.RegisterPresenter;
import com.dormelin.weeye.view.activity.user.RegisterActivity;
import com.dormelin.weeye.view.activity.user.RegisterActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRegisterComponent implements RegisterComponent {
  private RegisterModule registerModule;

  private DaggerRegisterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private RegisterPresenter getRegisterPresenter() {
    return new RegisterPresenter(
        RegisterModule_ProvideMainViewFactory.proxyProvideMainView(registerModule));
  }

  private void initialize(final Builder builder) {

    this.registerModule = builder.registerModule;
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // The presenter is created before the assignment, so a null view from the module throws
    // NullPointerException and this call never reaches the activity.
    RegisterActivity_MembersInjector.injectPresenter(instance, getRegisterPresenter());
    return instance;
  }

  public static final class Builder {
    private RegisterModule registerModule;

    private Builder() {}

    public RegisterComponent build() {
      if (registerModule == null) {
        throw new IllegalStateException(RegisterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    public Builder registerModule(RegisterModule registerModule) {
      this.registerModule = Preconditions.checkNotNull(registerModule);
      return this;
    }
  }
}
