/*
 * Implements PowerOnComponent. builder() gives a Builder that must receive a PowerOnModule;
 * build() checks for it and passes the Builder to the private constructor, which stores the
 * module. Each inject call creates a new PowerOnPresenter from that module and sets it on the
 * activity via the members injector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.PowerOnModule;
import com.dormelin.weeye.di.modules.add.PowerOnModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.PowerOnPresenter;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;
import com.dormelin.weeye.view.activity.add.PowerOnActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPowerOnComponent implements PowerOnComponent {

	/**
	 * Set once from the Builder and not changed later; non-null because build() checks it.
	 */
	private PowerOnModule powerOnModule;

	private DaggerPowerOnComponent(Builder builder) {
		this.initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Constructs a new presenter on every call from the value proxyProvideMainView returns for the
	 * stored module; no caching takes place, so each injection gets its own presenter.
	 */
	private PowerOnPresenter getPowerOnPresenter() {
		return new PowerOnPresenter(PowerOnModule_ProvideMainViewFactory
				.proxyProvideMainView(this.powerOnModule));
	}

	private void initialize(Builder builder) {
		this.powerOnModule = builder.powerOnModule;
	}

	public void inject(PowerOnActivity activity){
		this.injectPowerOnActivity(activity);
	}

	private PowerOnActivity injectPowerOnActivity(PowerOnActivity instance) {
		PowerOnActivity_MembersInjector.injectPresenter(instance, getPowerOnPresenter());
		return instance;
	}

	public static final class Builder {
		private PowerOnModule powerOnModule;

		private Builder() {
		}

		public PowerOnComponent build() {
			// Stops build() when no module was supplied, naming the module class in the message.
			if (powerOnModule == null) {
				throw new IllegalStateException(PowerOnModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerPowerOnComponent(this);
		}

		public Builder powerOnModule(PowerOnModule powerOnModule) {
			// Null is rejected; the last module set wins, and the Builder is returned for
			// chaining.
			this.powerOnModule = Preconditions.checkNotNull(powerOnModule);
			return this;
		}
	}
}
