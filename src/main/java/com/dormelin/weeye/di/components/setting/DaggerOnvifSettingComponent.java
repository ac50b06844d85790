/*
 * Supplies OnvifSettingActivity with its presenter. A caller obtains a builder, sets a non-null
 * OnvifSettingModule, builds, and then injects the activity. That call order is required because
 * build() throws without the module. On each injection the module's view is passed through the
 * factory proxy into a new OnvifSettingPresenter, which is then written into the activity's
 * presenter member.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.OnvifSettingModule;
import com.dormelin.weeye.di.modules.setting.OnvifSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.OnvifSettingPresenter;
import com.dormelin.weeye.view.activity.setting.OnvifSettingActivity;
import com.dormelin.weeye.view.activity.setting.OnvifSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerOnvifSettingComponent implements OnvifSettingComponent {
    /**
     * The component's sole state, set once in initialize and read by every injection.
     */
    private OnvifSettingModule onvifSettingModule;

    private DaggerOnvifSettingComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private OnvifSettingPresenter getOnvifSettingPresenter() {
        // Without any caching, each call returns a separate presenter bound to the module's view.
        return new OnvifSettingPresenter(
                OnvifSettingModule_ProvideViewFactory.proxyProvideView(onvifSettingModule));
    }

    private void initialize(final Builder builder) {
        this.onvifSettingModule = builder.onvifSettingModule;
    }

    @Override
    public void inject(OnvifSettingActivity onvifSettingActivity) {
        injectOnvifSettingActivity(onvifSettingActivity);
    }

    private OnvifSettingActivity injectOnvifSettingActivity(OnvifSettingActivity instance) {
        // Injecting the same activity again overwrites its presenter with another new one.
        OnvifSettingActivity_MembersInjector.injectPresenter(instance, getOnvifSettingPresenter());
        return instance;
    }

    public static final class Builder {
        private OnvifSettingModule onvifSettingModule;

        private Builder() {
        }

        public OnvifSettingComponent build() {
            // The constructor takes the builder's field as is, so this check keeps a component
            // from existing without a module.
            if (onvifSettingModule == null) {
                throw new IllegalStateException(
                        OnvifSettingModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerOnvifSettingComponent(this);
        }

        public Builder onvifSettingModule(OnvifSettingModule onvifSettingModule) {
            // A null module fails here immediately and is never stored.
            this.onvifSettingModule = Preconditions.checkNotNull(onvifSettingModule);
            return this;
        }
    }
}
