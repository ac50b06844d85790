/*
 * Implements BasicFeatureComponent by wiring a BasicFeaturePresenter into BasicFeatureActivity.
 * The required order is builder(), then basicFeatureModule(...), then build(), then inject. Each
 * injection asks the stored module for its view, wraps it in a new presenter, and passes that
 * presenter to BasicFeatureActivity_MembersInjector. The module is the only state the component
 * holds.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.BasicFeatureModule;
import com.dormelin.weeye.di.modules.setting.BasicFeatureModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.BasicFeaturePresenter;
import com.dormelin.weeye.view.activity.setting.BasicFeatureActivity;
import com.dormelin.weeye.view.activity.setting.BasicFeatureActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBasicFeatureComponent implements BasicFeatureComponent {
    /**
     * Copied from the Builder in initialize; build guarantees it is non-null here.
     */
    private BasicFeatureModule basicFeatureModule;

    private DaggerBasicFeatureComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No caching: every call constructs a new presenter around the module's view.
     */
    private BasicFeaturePresenter getBasicFeaturePresenter() {
        return new BasicFeaturePresenter(
                BasicFeatureModule_ProvideViewFactory.proxyProvideView(basicFeatureModule));
    }

    private void initialize(final Builder builder) {
        this.basicFeatureModule = builder.basicFeatureModule;
    }

    @Override
    public void inject(BasicFeatureActivity basicFeatureActivity) {
        injectBasicFeatureActivity(basicFeatureActivity);
    }

    private BasicFeatureActivity injectBasicFeatureActivity(BasicFeatureActivity instance) {
        BasicFeatureActivity_MembersInjector.injectPresenter(instance, getBasicFeaturePresenter());
        return instance;
    }

    public static final class Builder {
        private BasicFeatureModule basicFeatureModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException if basicFeatureModule was never called. The Builder can
         * build again, and each component would share the same module object.
         */
        public BasicFeatureComponent build() {
            if (basicFeatureModule == null) {
                throw new IllegalStateException(
                        BasicFeatureModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerBasicFeatureComponent(this);
        }

        /**
         * A null argument fails immediately inside checkNotNull rather than later at build.
         */
        public Builder basicFeatureModule(BasicFeatureModule basicFeatureModule) {
            this.basicFeatureModule = Preconditions.checkNotNull(basicFeatureModule);
            return this;
        }
    }
}
