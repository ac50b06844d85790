/*
 * Injects PlaybackSettingActivity with a PlaybackSettingPresenter. The builder requires one
 * PlaybackSettingModule before build() succeeds. The module is the component's only state from
 * then on. On each inject call the component gets the view from the module through the factory
 * proxy, builds a new presenter around that view and writes it into the activity. So callers must
 * build the component before any injection, and each injected activity ends up with its own
 * presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PlaybackSettingModule;
import com.dormelin.weeye.di.modules.setting.PlaybackSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.PlaybackSettingPresenter;
import com.dormelin.weeye.view.activity.setting.PlaybackSettingActivity;
import com.dormelin.weeye.view.activity.setting.PlaybackSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPlaybackSettingComponent implements PlaybackSettingComponent {
    /**
     * Set once when the component is constructed and never replaced afterwards, since no method
     * writes it again.
     */
    private PlaybackSettingModule playbackSettingModule;

    private DaggerPlaybackSettingComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private PlaybackSettingPresenter getPlaybackSettingPresenter() {
        // A new presenter per call; the component does not keep the one it last made.
        return new PlaybackSettingPresenter(
                PlaybackSettingModule_ProvideViewFactory.proxyProvideView(playbackSettingModule));
    }

    private void initialize(final Builder builder) {
        this.playbackSettingModule = builder.playbackSettingModule;
    }

    @Override
    public void inject(PlaybackSettingActivity playbackSettingActivity) {
        injectPlaybackSettingActivity(playbackSettingActivity);
    }

    private PlaybackSettingActivity injectPlaybackSettingActivity(PlaybackSettingActivity instance) {
        // The activity's presenter field is filled with the presenter made just above, replacing
        // any earlier one.
        PlaybackSettingActivity_MembersInjector.injectPresenter(instance, getPlaybackSettingPresenter());
        return instance;
    }

    public static final class Builder {
        private PlaybackSettingModule playbackSettingModule;

        private Builder() {
        }

        public PlaybackSettingComponent build() {
            // Throws when the setter was never called, naming the module class so the missing
            // binding is clear.
            if (playbackSettingModule == null) {
                throw new IllegalStateException(
                        PlaybackSettingModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPlaybackSettingComponent(this);
        }

        public Builder playbackSettingModule(PlaybackSettingModule playbackSettingModule) {
            // A null module throws here at once rather than being caught later by build().
            this.playbackSettingModule = Preconditions.checkNotNull(playbackSettingModule);
            return this;
        }
    }
}
