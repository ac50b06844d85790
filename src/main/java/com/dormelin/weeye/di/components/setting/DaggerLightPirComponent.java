/*
 * Injects a LightPirPresenter into a LightPirActivity. The builder collects one LightPirModule,
 * build() checks that it was set, and each inject call builds a new presenter around the view the
 * module provides and stores it in the activity. No presenter or view is cached between calls, and
 * the module is the component's only field.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LightPirModule;
import com.dormelin.weeye.di.modules.setting.LightPirModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.LightPirPresenter;
import com.dormelin.weeye.view.activity.setting.LightPirActivity;
import com.dormelin.weeye.view.activity.setting.LightPirActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLightPirComponent implements LightPirComponent {
    private LightPirModule lightPirModule;

    private DaggerLightPirComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The view comes from the module through the factory's static proxy, so the module decides
     * which view the presenter drives.
     */
    private LightPirPresenter getLightPirPresenter() {
        return new LightPirPresenter(
                LightPirModule_ProvideViewFactory.proxyProvideView(lightPirModule));
    }

    private void initialize(final Builder builder) {
        this.lightPirModule = builder.lightPirModule;
    }

    @Override
    public void inject(LightPirActivity lightPirActivity) {
        injectLightPirActivity(lightPirActivity);
    }

    private LightPirActivity injectLightPirActivity(LightPirActivity instance) {
        // The activity receives a fresh presenter on every injection.
        LightPirActivity_MembersInjector.injectPresenter(instance, getLightPirPresenter());
        return instance;
    }

    public static final class Builder {
        private LightPirModule lightPirModule;

        private Builder() {
        }

        public LightPirComponent build() {
            // Building without first calling lightPirModule(...) ends here with an
            // IllegalStateException.
            if (lightPirModule == null) {
                throw new IllegalStateException(
                        LightPirModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerLightPirComponent(this);
        }

        public Builder lightPirModule(LightPirModule lightPirModule) {
            // Null is refused at once rather than being stored and caught by build().
            this.lightPirModule = Preconditions.checkNotNull(lightPirModule);
            return this;
        }
    }
}
