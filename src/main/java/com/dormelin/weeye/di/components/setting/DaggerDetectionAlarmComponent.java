/*
 * Hands DetectionAlarmActivity a DetectionAlarmPresenter whose view comes from
 * DetectionAlarmModule. The module is fixed at build time and read on every injection. Each inject
 * call constructs another presenter rather than reusing one, so state held by a presenter does not
 * carry over to a later injection.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule;
import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DetectionAlarmPresenter;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDetectionAlarmComponent implements DetectionAlarmComponent {
    private DetectionAlarmModule detectionAlarmModule;

    /**
     * Private, so a component exists only through Builder.build(), after the module check has
     * passed.
     */
    private DaggerDetectionAlarmComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DetectionAlarmPresenter getDetectionAlarmPresenter() {
        return new DetectionAlarmPresenter(
                DetectionAlarmModule_ProvideViewFactory.proxyProvideView(detectionAlarmModule));
    }

    private void initialize(final Builder builder) {
        this.detectionAlarmModule = builder.detectionAlarmModule;
    }

    @Override
    public void inject(DetectionAlarmActivity detectionAlarmActivity) {
        injectDetectionAlarmActivity(detectionAlarmActivity);
    }

    private DetectionAlarmActivity injectDetectionAlarmActivity(DetectionAlarmActivity instance) {
        // Sets the presenter field on the given activity through its members injector; the
        // activity must already exist, because nothing here creates it.
        DetectionAlarmActivity_MembersInjector.injectPresenter(instance, getDetectionAlarmPresenter());
        return instance;
    }

    public static final class Builder {
        private DetectionAlarmModule detectionAlarmModule;

        private Builder() {
        }

        public DetectionAlarmComponent build() {
            if (detectionAlarmModule == null) {
                throw new IllegalStateException(
                        DetectionAlarmModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDetectionAlarmComponent(this);
        }

        /**
         * Passing null fails here at once rather than later in build(); the setter returns the
         * Builder so calls can be chained.
         */
        public Builder detectionAlarmModule(DetectionAlarmModule detectionAlarmModule) {
            this.detectionAlarmModule = Preconditions.checkNotNull(detectionAlarmModule);
            return this;
        }
    }
}
