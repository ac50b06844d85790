/*
 * Dagger factory for DeviceOperationPresenter that holds a view provider. get and provideInstance
 * fetch a view from the provider and construct a fresh presenter on each call. create wraps a
 * provider in a new factory, and newDeviceOperationPresenter constructs a presenter from an
 * existing view without any provider.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceOperationPresenter_Factory implements Factory<DeviceOperationPresenter> {
	private final Provider<DeviceOperationContract.View> viewProvider;

	public DeviceOperationPresenter_Factory( Provider<DeviceOperationContract.View> viewProvider) {
		this.viewProvider = viewProvider;
	}

	@Override
	public DeviceOperationPresenter get() {
		return provideInstance(viewProvider);
	}

	public static DeviceOperationPresenter provideInstance( Provider<DeviceOperationContract.View> viewProvider) {
		return new DeviceOperationPresenter(viewProvider.get());
	}

	public static DeviceOperationPresenter_Factory create( Provider<DeviceOperationContract.View> viewProvider) {
		return new DeviceOperationPresenter_Factory(viewProvider);
	}

	public static DeviceOperationPresenter newDeviceOperationPresenter( DeviceOperationContract.View view) {
		return new DeviceOperationPresenter(view);
	}
}
