/*
 * Implements DecibelAlarmComponent to give DecibelAlarmActivity its presenter. A Builder must
 * receive a non-null DecibelAlarmModule before build() creates the component, which then holds
 * that module. Every inject call asks the module for its view, constructs a new
 * DecibelAlarmPresenter, and passes it to DecibelAlarmActivity_MembersInjector, so presenters are
 * never shared between injections.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DecibelAlarmModule;
import com.dormelin.weeye.di.modules.setting.DecibelAlarmModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DecibelAlarmPresenter;
import com.dormelin.weeye.view.activity.setting.DecibelAlarmActivity;
import com.dormelin.weeye.view.activity.setting.DecibelAlarmActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDecibelAlarmComponent implements DecibelAlarmComponent {
    /**
     * Taken from the Builder in initialize; never null once the component exists.
     */
    private DecibelAlarmModule decibelAlarmModule;

    private DaggerDecibelAlarmComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new presenter each call from whatever view the module currently provides.
     */
    private DecibelAlarmPresenter getDecibelAlarmPresenter() {
        return new DecibelAlarmPresenter(
                DecibelAlarmModule_ProvideViewFactory.proxyProvideView(decibelAlarmModule));
    }

    private void initialize(final Builder builder) {
        this.decibelAlarmModule = builder.decibelAlarmModule;
    }

    @Override
    public void inject(DecibelAlarmActivity decibelAlarmActivity) {
        injectDecibelAlarmActivity(decibelAlarmActivity);
    }

    private DecibelAlarmActivity injectDecibelAlarmActivity(DecibelAlarmActivity instance) {
        DecibelAlarmActivity_MembersInjector.injectPresenter(instance, getDecibelAlarmPresenter());
        return instance;
    }

    public static final class Builder {
        private DecibelAlarmModule decibelAlarmModule;

        private Builder() {
        }

        /**
         * Refuses to build without a module, throwing IllegalStateException rather than failing
         * later during injection.
         */
        public DecibelAlarmComponent build() {
            if (decibelAlarmModule == null) {
                throw new IllegalStateException(
                        DecibelAlarmModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDecibelAlarmComponent(this);
        }

        /**
         * checkNotNull fails immediately on null; a repeated call simply overwrites the module.
         */
        public Builder decibelAlarmModule(DecibelAlarmModule decibelAlarmModule) {
            this.decibelAlarmModule = Preconditions.checkNotNull(decibelAlarmModule);
            return this;
        }
    }
}
