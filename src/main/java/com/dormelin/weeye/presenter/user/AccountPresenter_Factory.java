/*
 * Dagger factory that builds an AccountPresenter around a view taken from a provider. get and
 * provideInstance fetch the view from the provider on each call, while newAccountPresenter takes
 * the view directly.
 */
package com.dormelin.weeye.presenter.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenter_Factory implements Factory<AccountPresenter> {

    private final Provider<AccountContract.View> viewProvider;

    public AccountPresenter_Factory(Provider<AccountContract.View> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public AccountPresenter get() {
        return provideInstance(viewProvider);
    }

    public static AccountPresenter provideInstance(Provider<AccountContract.View> viewProvider) {
        // Each call builds a new presenter; none is kept or reused.
        return new AccountPresenter(viewProvider.get());
    }

    public static AccountPresenter_Factory create(Provider<AccountContract.View> viewProvider) {
        return new AccountPresenter_Factory(viewProvider);
    }

    public static AccountPresenter newAccountPresenter(AccountContract.View view) {
        return new AccountPresenter(view);
    }
}
