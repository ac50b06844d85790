/*
 * Builds LightScheduleActivity's presenter from a LightScheduleModule. Use builder(), then
 * lightScheduleModule(...) with a non-null module, then build(), and call inject once the activity
 * exists. The component keeps only the module. On each injection it gets the view from the module,
 * constructs a new LightSchedulePresenter around it and hands it to the activity's members
 * injector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LightScheduleModule;
import com.dormelin.weeye.di.modules.setting.LightScheduleModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.LightSchedulePresenter;
import com.dormelin.weeye.view.activity.setting.LightScheduleActivity;
import com.dormelin.weeye.view.activity.setting.LightScheduleActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLightScheduleComponent implements LightScheduleComponent {
    /**
     * Never null once the component exists, because the builder checks it before the constructor
     * runs.
     */
    private LightScheduleModule lightScheduleModule;

    private DaggerLightScheduleComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private LightSchedulePresenter getLightSchedulePresenter() {
        // No scoping or caching here; every call constructs a distinct presenter instance.
        return new LightSchedulePresenter(
                LightScheduleModule_ProvideViewFactory.proxyProvideView(lightScheduleModule));
    }

    private void initialize(final Builder builder) {
        this.lightScheduleModule = builder.lightScheduleModule;
    }

    @Override
    public void inject(LightScheduleActivity lightScheduleActivity) {
        injectLightScheduleActivity(lightScheduleActivity);
    }

    private LightScheduleActivity injectLightScheduleActivity(LightScheduleActivity instance) {
        // Because getLightSchedulePresenter() runs per call, re-injecting an activity replaces its
        // presenter.
        LightScheduleActivity_MembersInjector.injectPresenter(instance, getLightSchedulePresenter());
        return instance;
    }

    public static final class Builder {
        private LightScheduleModule lightScheduleModule;

        private Builder() {
        }

        public LightScheduleComponent build() {
            // The constructor does not check the module, so this is the only guard against a
            // component without one.
            if (lightScheduleModule == null) {
                throw new IllegalStateException(
                        LightScheduleModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerLightScheduleComponent(this);
        }

        public Builder lightScheduleModule(LightScheduleModule lightScheduleModule) {
            // Fails fast on null; a later non-null call overwrites an earlier module.
            this.lightScheduleModule = Preconditions.checkNotNull(lightScheduleModule);
            return this;
        }
    }
}
