/*
 * Gives a LeaveMessageActivity its presenter. A LeaveMessageModule is passed through the builder,
 * and build() refuses to create the component without it. Each call to inject then asks the module
 * for the view, wraps it in a new LeaveMessagePresenter and writes that presenter into the
 * activity. The builder, the module setter, build() and inject must be called in that order, and
 * the module, once set, is held unchanged for the component's lifetime.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LeaveMessageModule;
import com.dormelin.weeye.di.modules.setting.LeaveMessageModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.LeaveMessagePresenter;
import com.dormelin.weeye.view.activity.setting.LeaveMessageActivity;
import com.dormelin.weeye.view.activity.setting.LeaveMessageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLeaveMessageComponent implements LeaveMessageComponent {
    /**
     * The single dependency; every presenter this component creates takes its view from this
     * module.
     */
    private LeaveMessageModule leaveMessageModule;

    private DaggerLeaveMessageComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private LeaveMessagePresenter getLeaveMessagePresenter() {
        // A new presenter is constructed per call, so nothing is shared between injected
        // activities.
        return new LeaveMessagePresenter(
                LeaveMessageModule_ProvideViewFactory.proxyProvideView(leaveMessageModule));
    }

    private void initialize(final Builder builder) {
        this.leaveMessageModule = builder.leaveMessageModule;
    }

    @Override
    public void inject(LeaveMessageActivity leaveMessageActivity) {
        injectLeaveMessageActivity(leaveMessageActivity);
    }

    private LeaveMessageActivity injectLeaveMessageActivity(LeaveMessageActivity instance) {
        LeaveMessageActivity_MembersInjector.injectPresenter(instance, getLeaveMessagePresenter());
        return instance;
    }

    public static final class Builder {
        private LeaveMessageModule leaveMessageModule;

        private Builder() {
        }

        public LeaveMessageComponent build() {
            // Fails with the module's canonical class name in the message when the setter was
            // skipped.
            if (leaveMessageModule == null) {
                throw new IllegalStateException(
                        LeaveMessageModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerLeaveMessageComponent(this);
        }

        public Builder leaveMessageModule(LeaveMessageModule leaveMessageModule) {
            // A null module throws here immediately, so build() never sees a null it was handed
            // explicitly.
            this.leaveMessageModule = Preconditions.checkNotNull(leaveMessageModule);
            return this;
        }
    }
}
