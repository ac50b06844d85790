/*
 * Implements DayNightComponent so DayNightActivity receives a presenter. The sequence is
 * builder(), dayNightModule(...) with a non-null module, build(), then inject. Each inject builds
 * a new DayNightPresenter from the module's view and sets it via DayNightActivity_MembersInjector;
 * the module is the only field the component keeps.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DayNightModule;
import com.dormelin.weeye.di.modules.setting.DayNightModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DayNightPresenter;
import com.dormelin.weeye.view.activity.setting.DayNightActivity;
import com.dormelin.weeye.view.activity.setting.DayNightActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDayNightComponent implements DayNightComponent {
    private DayNightModule dayNightModule;

    /**
     * Reachable only from Builder.build, so the module check always runs first.
     */
    private DaggerDayNightComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No stored presenter: every call makes a new one around the module's view.
     */
    private DayNightPresenter getDayNightPresenter() {
        return new DayNightPresenter(
                DayNightModule_ProvideViewFactory.proxyProvideView(dayNightModule));
    }

    private void initialize(final Builder builder) {
        this.dayNightModule = builder.dayNightModule;
    }

    @Override
    public void inject(DayNightActivity dayNightActivity) {
        injectDayNightActivity(dayNightActivity);
    }

    private DayNightActivity injectDayNightActivity(DayNightActivity instance) {
        DayNightActivity_MembersInjector.injectPresenter(instance, getDayNightPresenter());
        return instance;
    }

    public static final class Builder {
        private DayNightModule dayNightModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException with the module's canonical name when dayNightModule was
         * never set.
         */
        public DayNightComponent build() {
            if (dayNightModule == null) {
                throw new IllegalStateException(
                        DayNightModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDayNightComponent(this);
        }

        public Builder dayNightModule(DayNightModule dayNightModule) {
            this.dayNightModule = Preconditions.checkNotNull(dayNightModule);
            return this;
        }
    }
}
