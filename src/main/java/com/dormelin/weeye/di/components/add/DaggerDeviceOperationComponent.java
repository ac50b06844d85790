/*
 * Implements DeviceOperationComponent. builder() supplies a Builder that must be given a
 * DeviceOperationModule; build() verifies it and passes the Builder to the private constructor,
 * which keeps the module. Each inject call makes a new DeviceOperationPresenter from that module
 * and sets it on the activity through the members injector, so control flows builder, build,
 * inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.DeviceOperationModule;
import com.dormelin.weeye.di.modules.add.DeviceOperationModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.DeviceOperationPresenter;
import com.dormelin.weeye.view.activity.add.DeviceOperationActivity;
import com.dormelin.weeye.view.activity.add.DeviceOperationActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceOperationComponent implements DeviceOperationComponent {
	/**
	 * Set once in initialize from the Builder and never changed; build() prevents it from being
	 * null.
	 */
	private DeviceOperationModule deviceOperationModule;

	private DaggerDeviceOperationComponent(Builder builder) {
		this.initialize(builder);
	}

	/**
	 * The only entry point for a Builder, since the Builder constructor is private.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Makes a new presenter per call from the value proxyProvideMainView returns for the stored
	 * module; nothing keeps the presenter, so each activity injected gets its own.
	 */
	private DeviceOperationPresenter getDeviceOperationPresenter() {
		return new DeviceOperationPresenter(DeviceOperationModule_ProvideMainViewFactory
				.proxyProvideMainView(this.deviceOperationModule));
	}

	private void initialize(Builder builder) {
		this.deviceOperationModule = builder.deviceOperationModule;
	}

	public void inject(DeviceOperationActivity activity){
		this.injectDeviceOperationActivity(activity);
	}

	private DeviceOperationActivity injectDeviceOperationActivity(DeviceOperationActivity instance) {
		DeviceOperationActivity_MembersInjector.injectPresenter(instance, getDeviceOperationPresenter());
		return instance;
	}

	public static final class Builder {
		private DeviceOperationModule deviceOperationModule;

		private Builder() {
		}

		public DeviceOperationComponent build() {
			// If the module setter was never called, build() stops here with the module's
			// canonical class name in the message.
			if (deviceOperationModule == null) {
				throw new IllegalStateException(DeviceOperationModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerDeviceOperationComponent(this);
		}

		public Builder deviceOperationModule(DeviceOperationModule deviceOperationModule) {
			// Rejects null right away; a later call overwrites the module, and the Builder is
			// returned for chaining.
			this.deviceOperationModule = Preconditions.checkNotNull(deviceOperationModule);
			return this;
		}
	}
}
