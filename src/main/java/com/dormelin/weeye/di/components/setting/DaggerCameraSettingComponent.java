/*
 * Implements CameraSettingComponent to supply CameraSettingActivity with its presenter. Setup runs
 * builder(), cameraSettingModule(...) with a non-null module, and build(); after that, every
 * inject call builds a new CameraSettingPresenter around the view the module provides and passes
 * it to CameraSettingActivity_MembersInjector. Injecting the same activity twice replaces its
 * presenter with a second, separate one.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.CameraSettingModule;
import com.dormelin.weeye.di.modules.setting.CameraSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.CameraSettingPresenter;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCameraSettingComponent implements CameraSettingComponent {
    /**
     * Assigned once in initialize; build has already ensured it is not null.
     */
    private CameraSettingModule cameraSettingModule;

    private DaggerCameraSettingComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates the presenter anew on each call instead of keeping one instance.
     */
    private CameraSettingPresenter getCameraSettingPresenter() {
        return new CameraSettingPresenter(
                CameraSettingModule_ProvideViewFactory.proxyProvideView(cameraSettingModule));
    }

    private void initialize(final Builder builder) {
        this.cameraSettingModule = builder.cameraSettingModule;
    }

    @Override
    public void inject(CameraSettingActivity cameraSettingActivity) {
        injectCameraSettingActivity(cameraSettingActivity);
    }

    private CameraSettingActivity injectCameraSettingActivity(CameraSettingActivity instance) {
        CameraSettingActivity_MembersInjector.injectPresenter(instance, getCameraSettingPresenter());
        return instance;
    }

    public static final class Builder {
        private CameraSettingModule cameraSettingModule;

        private Builder() {
        }

        /**
         * A Builder with no module throws IllegalStateException here, naming the missing module
         * class.
         */
        public CameraSettingComponent build() {
            if (cameraSettingModule == null) {
                throw new IllegalStateException(
                        CameraSettingModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerCameraSettingComponent(this);
        }

        /**
         * checkNotNull throws for null; a later call overwrites an earlier module.
         */
        public Builder cameraSettingModule(CameraSettingModule cameraSettingModule) {
            this.cameraSettingModule = Preconditions.checkNotNull(cameraSettingModule);
            return this;
        }
    }
}
