/*
 * Implements ApConnectComponent. builder() returns a Builder that needs an ApConnectModule;
 * build() refuses to continue without it and then constructs the component, which stores the
 * module. Calling inject creates a new ApConnectPresenter from the stored module and sets it on
 * the activity via the members injector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ApConnectModule;
import com.dormelin.weeye.di.modules.add.ApConnectModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.ApConnectPresenter;
import com.dormelin.weeye.view.activity.add.ApConnectActivity;
import com.dormelin.weeye.view.activity.add.ApConnectActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerApConnectComponent implements ApConnectComponent {

	/**
	 * Assigned once in initialize from the Builder; non-null because build() checks it first.
	 */
	private ApConnectModule apConnectModule;

	private DaggerApConnectComponent(Builder builder) {
		this.initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * No caching: each call constructs a new presenter from the result of proxyProvideMainView on
	 * the stored module.
	 */
	private ApConnectPresenter getApConnectPresenter() {
		return new ApConnectPresenter(ApConnectModule_ProvideMainViewFactory
				.proxyProvideMainView(this.apConnectModule));
	}

	private void initialize(Builder builder) {
		this.apConnectModule = builder.apConnectModule;
	}

	public void inject(ApConnectActivity activity){
		this.injectApConnectActivity(activity);
	}

	private ApConnectActivity injectApConnectActivity(ApConnectActivity instance) {
		ApConnectActivity_MembersInjector.injectPresenter(instance, getApConnectPresenter());
		return instance;
	}

	public static final class Builder {
		private ApConnectModule apConnectModule;

		private Builder() {
		}

		public ApConnectComponent build() {
			// Stops build() with IllegalStateException naming the module class when no module was
			// supplied.
			if (apConnectModule == null) {
				throw new IllegalStateException(ApConnectModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerApConnectComponent(this);
		}

		public Builder apConnectModule(ApConnectModule apConnectModule) {
			// Null is rejected immediately; repeated calls keep only the latest module, and the
			// Builder is returned for chaining.
			this.apConnectModule = Preconditions.checkNotNull(apConnectModule);
			return this;
		}
	}
}
