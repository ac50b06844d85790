/*
 * Dagger factory that builds an AlarmMessagePresenter from a view provider. get delegates to
 * provideInstance, create wraps a provider in a new factory, and newAlarmMessagePresenter builds
 * directly from a view already at hand.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmMessagePresenter_Factory implements Factory<AlarmMessagePresenter> {

    private final Provider<AlarmMessageContract.View> viewProvider;

    public AlarmMessagePresenter_Factory(Provider<AlarmMessageContract.View> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public AlarmMessagePresenter get() {
        return provideInstance(viewProvider);
    }

    public static AlarmMessagePresenter provideInstance(Provider<AlarmMessageContract.View> viewProvider) {
        // The provider is queried on each call, so every presenter is new and gets the view the
        // provider returns at that moment.
        return new AlarmMessagePresenter(viewProvider.get());
    }

    public static AlarmMessagePresenter_Factory create(
            Provider<AlarmMessageContract.View> viewProvider) {
        return new AlarmMessagePresenter_Factory(viewProvider);
    }

    public static AlarmMessagePresenter newAlarmMessagePresenter(AlarmMessageContract.View view) {
        return new AlarmMessagePresenter(view);
    }
}
