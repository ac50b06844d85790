/*
 * Implements AddSeriesTypeComponent. A Builder obtained from builder() must be given an
 * AddSeriesTypeModule; build() checks it and passes the Builder to the private constructor, which
 * keeps the module. Every inject call builds a fresh AddSeriesTypePresenter from that module and
 * places it into the activity through the members injector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.AddSeriesTypeModule;
import com.dormelin.weeye.di.modules.add.AddSeriesTypeModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.AddSeriesTypePresenter;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAddSeriesTypeComponent implements AddSeriesTypeComponent {
	/**
	 * Taken from the Builder in initialize and never changed afterwards; build() ensures it is
	 * set.
	 */
	private AddSeriesTypeModule addSeriesTypeModule;

	private DaggerAddSeriesTypeComponent(Builder builder) {
		this.initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Builds a new presenter each time it is called, wrapping the value proxyProvideMainView
	 * returns for the stored module; two inject calls therefore give two separate presenters.
	 */
	private AddSeriesTypePresenter getAddSeriesTypePresenter() {
		return new AddSeriesTypePresenter(AddSeriesTypeModule_ProvideMainViewFactory
				.proxyProvideMainView(this.addSeriesTypeModule));
	}

	private void initialize(Builder builder) {
		this.addSeriesTypeModule = builder.addSeriesTypeModule;
	}

	public void inject(AddSeriesTypeActivity activity){
		injectAddSeriesTypeActivity(activity);
	}

	/**
	 * Returns the same instance it received; inject ignores the return value.
	 */
	private AddSeriesTypeActivity injectAddSeriesTypeActivity(AddSeriesTypeActivity instance) {
		AddSeriesTypeActivity_MembersInjector.injectPresenter(instance, getAddSeriesTypePresenter());
		return instance;
	}

	public static final class Builder {
		private AddSeriesTypeModule addSeriesTypeModule;

		private Builder() {
		}

		public AddSeriesTypeComponent build() {
			if (addSeriesTypeModule == null) {
				// A missing module is reported here, with the module's canonical class name,
				// instead of surfacing later during injection.
				throw new IllegalStateException(AddSeriesTypeModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerAddSeriesTypeComponent(this);
		}

		public Builder addSeriesTypeModule(AddSeriesTypeModule addSeriesTypeModule) {
			// Rejects null, lets a later call overwrite the module, and returns the Builder so
			// calls can chain.
			this.addSeriesTypeModule = Preconditions.checkNotNull(addSeriesTypeModule);
			return this;
		}
	}
}
