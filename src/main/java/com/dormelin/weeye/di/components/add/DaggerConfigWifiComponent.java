/*
 * Implements ConfigWifiComponent. A Builder from builder() must receive a ConfigWifiModule before
 * build(), which checks it and creates the component; the constructor copies the module into a
 * field. On each inject call a fresh ConfigWifiPresenter is built from that module and injected
 * into the activity.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ConfigWifiModule;
import com.dormelin.weeye.di.modules.add.ConfigWifiModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.ConfigWifiPresenter;
import com.dormelin.weeye.view.activity.add.ConfigWifiActivity;
import com.dormelin.weeye.view.activity.add.ConfigWifiActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerConfigWifiComponent implements ConfigWifiComponent {

	/**
	 * Copied from the Builder during construction and not reassigned; build() makes sure it is
	 * present.
	 */
	private ConfigWifiModule configWifiModule;

	private DaggerConfigWifiComponent(Builder builder) {
		this.initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Every call yields a distinct presenter built from proxyProvideMainView on the stored module,
	 * so repeated injections do not share one presenter.
	 */
	private ConfigWifiPresenter getConfigWifiPresenter() {
		return new ConfigWifiPresenter(ConfigWifiModule_ProvideMainViewFactory
				.proxyProvideMainView(this.configWifiModule));
	}

	private void initialize(Builder builder) {
		this.configWifiModule = builder.configWifiModule;
	}

	public void inject(ConfigWifiActivity activity){
		this.injectConfigWifiActivity(activity);
	}

	/**
	 * Hands the presenter to the members injector and returns the same activity, which inject
	 * discards.
	 */
	private ConfigWifiActivity injectConfigWifiActivity(ConfigWifiActivity instance) {
		ConfigWifiActivity_MembersInjector.injectPresenter(instance, getConfigWifiPresenter());
		return instance;
	}

	public static final class Builder {
		private ConfigWifiModule configWifiModule;

		private Builder() {
		}

		public ConfigWifiComponent build() {
			// Build-time check: without a module, an IllegalStateException naming the module class
			// is thrown.
			if (configWifiModule == null) {
				throw new IllegalStateException(ConfigWifiModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerConfigWifiComponent(this);
		}

		public Builder configWifiModule(ConfigWifiModule configWifiModule) {
			// Refuses null and returns the Builder for chaining; a second call replaces the first
			// module.
			this.configWifiModule = Preconditions.checkNotNull(configWifiModule);
			return this;
		}
	}
}
