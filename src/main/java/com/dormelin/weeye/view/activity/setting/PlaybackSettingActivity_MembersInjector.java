/*
 * Assigns the presenter to a PlaybackSettingActivity instance. injectMembers takes a value from
 * the provider and passes it to injectPresenter, which writes the activity's package-visible field
 * directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.PlaybackSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackSettingActivity_MembersInjector implements MembersInjector<PlaybackSettingActivity> {
    private final Provider<PlaybackSettingPresenter> presenterProvider;

    public PlaybackSettingActivity_MembersInjector(Provider<PlaybackSettingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PlaybackSettingActivity> create(Provider<PlaybackSettingPresenter> presenterProvider) {
        return new PlaybackSettingActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PlaybackSettingActivity instance) {
        // The provider is asked on every call, so whether activities share a presenter depends on
        // how the provider is scoped.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(PlaybackSettingActivity instance, PlaybackSettingPresenter presenter) {
        instance.presenter = presenter;
    }
}
