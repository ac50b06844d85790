/*
 * Builds the presenter for a PirDoubleActivity from a PirDoubleModule. Call builder(), pass a
 * non-null module, call build(), then inject the activity. Each injection asks the module for the
 * view, constructs a new PirDoublePresenter around it and places it in the activity. Nothing but
 * the module is stored, so every injection gets its own presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PirDoubleModule;
import com.dormelin.weeye.di.modules.setting.PirDoubleModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.PirDoublePresenter;
import com.dormelin.weeye.view.activity.setting.PirDoubleActivity;
import com.dormelin.weeye.view.activity.setting.PirDoubleActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPirDoubleComponent implements PirDoubleComponent {
    /**
     * Copied from the builder and read each time a presenter is created.
     */
    private PirDoubleModule pirDoubleModule;

    private DaggerPirDoubleComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private PirDoublePresenter getPirDoublePresenter() {
        // No instance is cached, so repeated calls return distinct presenters.
        return new PirDoublePresenter(
                PirDoubleModule_ProvideViewFactory.proxyProvideView(pirDoubleModule));
    }

    private void initialize(final Builder builder) {
        this.pirDoubleModule = builder.pirDoubleModule;
    }

    @Override
    public void inject(PirDoubleActivity pirDoubleActivity) {
        injectPirDoubleActivity(pirDoubleActivity);
    }

    private PirDoubleActivity injectPirDoubleActivity(PirDoubleActivity instance) {
        // Getting the presenter and assigning it are done together here, so an activity never
        // holds a presenter from another injection.
        PirDoubleActivity_MembersInjector.injectPresenter(instance, getPirDoublePresenter());
        return instance;
    }

    public static final class Builder {
        private PirDoubleModule pirDoubleModule;

        private Builder() {
        }

        public PirDoubleComponent build() {
            // The only check that build() was preceded by pirDoubleModule(...), since the
            // constructor accepts whatever the builder holds.
            if (pirDoubleModule == null) {
                throw new IllegalStateException(
                        PirDoubleModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPirDoubleComponent(this);
        }

        public Builder pirDoubleModule(PirDoubleModule pirDoubleModule) {
            // Fails at once on null; setting it a second time replaces the first module.
            this.pirDoubleModule = Preconditions.checkNotNull(pirDoubleModule);
            return this;
        }
    }
}
