/*
 * Implements InputAccountComponent so that an InputAccountActivity receives its presenter. A
 * Builder collects the one required InputAccountModule, and build() rejects a missing module
 * before passing the builder to the private constructor. initialize then copies the module into
 * the component's only field. inject() builds a presenter from the view the module supplies and
 * stores it on the activity through its members injector. Nothing is cached, so every inject call
 * produces a separate presenter.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.InputAccountModule;
import com.dormelin.weeye.di.modules.user.InputAccountModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.InputAccountPresenter;
import com.dormelin.weeye.view.activity.user.InputAccountActivity;
import com.dormelin.weeye.view.activity.user.InputAccountActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerInputAccountComponent implements InputAccountComponent {
  private InputAccountModule inputAccountModule;

  private DaggerInputAccountComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view passes through the factory's null check, so a module whose provider returns null
   * makes this throw NullPointerException instead of building a presenter.
   */
  private InputAccountPresenter getInputAccountPresenter() {
    return new InputAccountPresenter(
        InputAccountModule_ProvideMainViewFactory.proxyProvideMainView(inputAccountModule));
  }

  private void initialize(final Builder builder) {

    this.inputAccountModule = builder.inputAccountModule;
  }

  @Override
  public void inject(InputAccountActivity activity) {
    injectInputAccountActivity(activity);
  }

  private InputAccountActivity injectInputAccountActivity(InputAccountActivity instance) {
    InputAccountActivity_MembersInjector.injectPresenter(instance, getInputAccountPresenter());
    return instance;
  }

  public static final class Builder {
    private InputAccountModule inputAccountModule;

    private Builder() {}

    public InputAccountComponent build() {
      if (inputAccountModule == null) {
        throw new IllegalStateException(InputAccountModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerInputAccountComponent(this);
    }

    public Builder inputAccountModule(InputAccountModule inputAccountModule) {
      this.inputAccountModule = Preconditions.checkNotNull(inputAccountModule);
      return this;
    }
  }
}
