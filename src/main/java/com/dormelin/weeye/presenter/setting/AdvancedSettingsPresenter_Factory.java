/*
 * Dagger factory that builds an AdvancedSettingsPresenter from a view provider. get delegates to
 * provideInstance, create wraps a provider in a new factory, and newAdvancedSettingsPresenter
 * builds directly from a view already at hand.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvancedSettingsPresenter_Factory implements Factory<AdvancedSettingsPresenter> {

    private final Provider<AdvancedSettingsContract.View> viewProvider;

    public AdvancedSettingsPresenter_Factory(
            Provider<AdvancedSettingsContract.View> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public AdvancedSettingsPresenter get() {
        return provideInstance(viewProvider);
    }

    public static AdvancedSettingsPresenter provideInstance(Provider<AdvancedSettingsContract.View> viewProvider) {
        // The provider is asked on every call, so each presenter gets whatever view it returns
        // then and nothing is cached.
        return new AdvancedSettingsPresenter(viewProvider.get());
    }

    public static AdvancedSettingsPresenter_Factory create(
            Provider<AdvancedSettingsContract.View> viewProvider) {
        return new AdvancedSettingsPresenter_Factory(viewProvider);
    }

    public static AdvancedSettingsPresenter newAdvancedSettingsPresenter(AdvancedSettingsContract.View view) {
        return new AdvancedSettingsPresenter(view);
    }
}
