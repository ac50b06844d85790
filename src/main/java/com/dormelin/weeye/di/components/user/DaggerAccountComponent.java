/*
 * Gives an AccountFragment an AccountPresenter. Unlike the activity components, it gets the view
 * through the module's main-view factory proxy. An AccountModule must be set on the builder before
 * build(), which throws otherwise. Each inject call creates a new presenter and stores it in the
 * fragment. The module is the only state kept.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.di.modules.user.AccountModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.AccountPresenter;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.dormelin.weeye.view.fragment.AccountFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAccountComponent implements AccountComponent {
  /**
   * Non-null after build(); every presenter is built from the view this module provides.
   */
  private AccountModule accountModule;

  private DaggerAccountComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private AccountPresenter getAccountPresenter() {
    // Built fresh per call, so the same fragment injected twice gets two presenters.
    return new AccountPresenter(AccountModule_ProvideMainViewFactory.proxyProvideMainView(accountModule));
  }

  private void initialize(final Builder builder) {
    this.accountModule = builder.accountModule;
  }

  @Override
  public void inject(AccountFragment fragment) {
    injectAccountFragment(fragment);
  }

  private AccountFragment injectAccountFragment(AccountFragment instance) {
    AccountFragment_MembersInjector.injectPresenter(instance, getAccountPresenter());
    return instance;
  }

  public static final class Builder {
    private AccountModule accountModule;

    private Builder() {}

    public AccountComponent build() {
      // Guards against building without accountModule(...), since the setter alone refuses null.
      if (accountModule == null) {
        throw new IllegalStateException(AccountModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountComponent(this);
    }

    public Builder accountModule(AccountModule accountModule) {
      // A null module throws here immediately instead of at build time.
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }
  }
}
