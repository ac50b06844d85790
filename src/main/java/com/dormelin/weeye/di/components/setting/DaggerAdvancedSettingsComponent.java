/*
 * Implements AdvancedSettingsComponent: a caller gets a Builder from builder(), passes a non-null
 * AdvancedSettingsModule, and build() hands it to the component. Each inject call makes a new
 * AdvancedSettingsPresenter from the view the module provides and sets it on the activity through
 * AdvancedSettingsActivity_MembersInjector. No presenter is cached, so two inject calls give two
 * separate presenters.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.AdvancedSettingsModule;
import com.dormelin.weeye.di.modules.setting.AdvancedSettingsModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.AdvancedSettingsPresenter;
import com.dormelin.weeye.view.activity.setting.AdvancedSettingsActivity;
import com.dormelin.weeye.view.activity.setting.AdvancedSettingsActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAdvancedSettingsComponent implements AdvancedSettingsComponent {
    /**
     * Set once by initialize and never null, because build refuses a missing module.
     */
    private AdvancedSettingsModule advancedSettingsModule;

    private DaggerAdvancedSettingsComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh presenter on every call; nothing here is kept between injections.
     */
    private AdvancedSettingsPresenter getAdvancedSettingsPresenter() {
        return new AdvancedSettingsPresenter(
                AdvancedSettingsModule_ProvideViewFactory.proxyProvideView(advancedSettingsModule));
    }

    private void initialize(final Builder builder) {
        this.advancedSettingsModule = builder.advancedSettingsModule;
    }

    @Override
    public void inject(AdvancedSettingsActivity advancedSettingsActivity) {
        injectAdvancedSettingsActivity(advancedSettingsActivity);
    }

    private AdvancedSettingsActivity injectAdvancedSettingsActivity(
            AdvancedSettingsActivity instance) {
        AdvancedSettingsActivity_MembersInjector.injectPresenter(
                instance, getAdvancedSettingsPresenter());
        return instance;
    }

    public static final class Builder {
        private AdvancedSettingsModule advancedSettingsModule;

        private Builder() {
        }

        /**
         * Example: builder().build() with no module set throws IllegalStateException naming the
         * module class, before any component exists.
         */
        public AdvancedSettingsComponent build() {
            if (advancedSettingsModule == null) {
                throw new IllegalStateException(
                        AdvancedSettingsModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAdvancedSettingsComponent(this);
        }

        /**
         * checkNotNull rejects null at once; a second call replaces the first module. Returns this
         * for chaining.
         */
        public Builder advancedSettingsModule(AdvancedSettingsModule advancedSettingsModule) {
            this.advancedSettingsModule =
                    Preconditions.checkNotNull(advancedSettingsModule);
            return this;
        }
    }
}
