/*
 * Connects a MotionActivity to a MotionPresenter whose view comes from a MotionModule. The module
 * must be set on the builder before build(), which throws if it is missing. Each inject call then
 * creates a new presenter from the module's view and assigns it to the activity. The module is the
 * only thing kept between calls.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.MotionModule;
import com.dormelin.weeye.di.modules.setting.MotionModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.MotionPresenter;
import com.dormelin.weeye.view.activity.setting.MotionActivity;
import com.dormelin.weeye.view.activity.setting.MotionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMotionComponent implements MotionComponent {
    /**
     * Copied from the builder in initialize and kept for the component's whole life.
     */
    private MotionModule motionModule;

    private DaggerMotionComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private MotionPresenter getMotionPresenter() {
        // Each call builds a new presenter; none is kept on the component.
        return new MotionPresenter(
                MotionModule_ProvideViewFactory.proxyProvideView(motionModule));
    }

    private void initialize(final Builder builder) {
        this.motionModule = builder.motionModule;
    }

    @Override
    public void inject(MotionActivity motionActivity) {
        injectMotionActivity(motionActivity);
    }

    private MotionActivity injectMotionActivity(MotionActivity instance) {
        MotionActivity_MembersInjector.injectPresenter(instance, getMotionPresenter());
        return instance;
    }

    public static final class Builder {
        private MotionModule motionModule;

        private Builder() {
        }

        public MotionComponent build() {
            // Guards against calling build() without motionModule(...) and names the missing
            // module class in the message.
            if (motionModule == null) {
                throw new IllegalStateException(
                        MotionModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerMotionComponent(this);
        }

        public Builder motionModule(MotionModule motionModule) {
            // Null is rejected at once, so a set module is always usable.
            this.motionModule = Preconditions.checkNotNull(motionModule);
            return this;
        }
    }
}
