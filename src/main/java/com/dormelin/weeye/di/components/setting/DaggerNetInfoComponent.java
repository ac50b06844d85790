/*
 * Injects a NetInfoPresenter into a NetInfoActivity. The builder takes one NetInfoModule and
 * build() throws if it was never given. Every inject call fetches the view from that module, wraps
 * it in a new presenter and stores it in the activity. The module is the only state the component
 * holds, and presenters are not reused across injections.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.NetInfoModule;
import com.dormelin.weeye.di.modules.setting.NetInfoModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.NetInfoPresenter;
import com.dormelin.weeye.view.activity.setting.NetInfoActivity;
import com.dormelin.weeye.view.activity.setting.NetInfoActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerNetInfoComponent implements NetInfoComponent {
    /**
     * Holds the view source for every presenter this component makes; build() ensures it is
     * non-null.
     */
    private NetInfoModule netInfoModule;

    private DaggerNetInfoComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private NetInfoPresenter getNetInfoPresenter() {
        // The presenter is created per call, so two activities never share one.
        return new NetInfoPresenter(
                NetInfoModule_ProvideViewFactory.proxyProvideView(netInfoModule));
    }

    private void initialize(final Builder builder) {
        this.netInfoModule = builder.netInfoModule;
    }

    @Override
    public void inject(NetInfoActivity netInfoActivity) {
        injectNetInfoActivity(netInfoActivity);
    }

    private NetInfoActivity injectNetInfoActivity(NetInfoActivity instance) {
        NetInfoActivity_MembersInjector.injectPresenter(instance, getNetInfoPresenter());
        return instance;
    }

    public static final class Builder {
        private NetInfoModule netInfoModule;

        private Builder() {
        }

        public NetInfoComponent build() {
            // Reached only when netInfoModule(...) was skipped, because that setter already
            // refuses null.
            if (netInfoModule == null) {
                throw new IllegalStateException(
                        NetInfoModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerNetInfoComponent(this);
        }

        public Builder netInfoModule(NetInfoModule netInfoModule) {
            // Refuses a null module on the spot; calling it again replaces the earlier module.
            this.netInfoModule = Preconditions.checkNotNull(netInfoModule);
            return this;
        }
    }
}
