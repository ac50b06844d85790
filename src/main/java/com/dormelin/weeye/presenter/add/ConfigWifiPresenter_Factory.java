/*
 * Dagger factory that builds a ConfigWifiPresenter from a view provider. The get method delegates
 * to the static provideInstance, which asks the provider for a view on every call, so each get
 * constructs a new presenter.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigWifiPresenter_Factory implements Factory<ConfigWifiPresenter> {
	private final Provider<ConfigWifiContract.View> viewProvider;

	public ConfigWifiPresenter_Factory( Provider<ConfigWifiContract.View> viewProvider) {
		this.viewProvider = viewProvider;
	}

	@Override
	public ConfigWifiPresenter get() {
		return provideInstance(viewProvider);
	}

	public static ConfigWifiPresenter provideInstance( Provider<ConfigWifiContract.View> viewProvider) {
		return new ConfigWifiPresenter(viewProvider.get());
	}

	public static ConfigWifiPresenter_Factory create( Provider<ConfigWifiContract.View> viewProvider) {
		return new ConfigWifiPresenter_Factory(viewProvider);
	}

	/**
	 * Builds a presenter directly from a view the caller already holds, bypassing any provider.
	 */
	public static ConfigWifiPresenter newConfigWifiPresenter(ConfigWifiContract.View view) {
		return new ConfigWifiPresenter(view);
	}
}
