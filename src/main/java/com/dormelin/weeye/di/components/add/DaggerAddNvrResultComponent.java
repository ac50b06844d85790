/*
 * Implements AddNvrResultComponent. The static builder() hands out a Builder that must receive an
 * AddNvrResultModule before build(); build() passes the Builder to the private constructor, which
 * copies the module into a field. Each inject call then creates a new AddNvrResultPresenter from
 * that module and sets it on the given activity.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.AddNvrResultModule;
import com.dormelin.weeye.di.modules.add.AddNvrResultModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.AddNvrResultPresenter;
import com.dormelin.weeye.view.activity.add.AddNvrResultActivity;
import com.dormelin.weeye.view.activity.add.AddNvrResultActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAddNvrResultComponent implements AddNvrResultComponent {

	/**
	 * Copied once from the Builder and never reassigned; build() guarantees it is non-null.
	 */
	private AddNvrResultModule addNvrResultModule;

	private DaggerAddNvrResultComponent(Builder builder) {
		this.initialize(builder);
	}

	/**
	 * The only way to obtain a Builder, because the Builder's constructor is private.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Creates a new presenter on every call, passing it whatever proxyProvideMainView returns for
	 * the stored module; nothing here caches it, so each injected activity gets its own instance.
	 */
	private AddNvrResultPresenter getAddNvrResultPresenter() {
		return new AddNvrResultPresenter(AddNvrResultModule_ProvideMainViewFactory
				.proxyProvideMainView(this.addNvrResultModule));
	}

	private void initialize(Builder builder) {
		this.addNvrResultModule = builder.addNvrResultModule;
	}

	public void inject(AddNvrResultActivity activity){
		injectAddNvrResultActivity(activity);
	}

	private AddNvrResultActivity injectAddNvrResultActivity(AddNvrResultActivity instance) {
		AddNvrResultActivity_MembersInjector.injectPresenter(instance, getAddNvrResultPresenter());
		return instance;
	}

	public static final class Builder {
		private AddNvrResultModule addNvrResultModule;

		private Builder() {
		}

		public AddNvrResultComponent build() {
			if (addNvrResultModule == null) {
				// Fails at build time, naming the module class, so a forgotten module never
				// reaches injection as null.
				throw new IllegalStateException(AddNvrResultModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerAddNvrResultComponent(this);
		}

		public Builder addNvrResultModule(AddNvrResultModule addNvrResultModule) {
			// Null is rejected here; calling again replaces the earlier module, and returning this
			// allows chaining before build().
			this.addNvrResultModule = Preconditions.checkNotNull(addNvrResultModule);
			return this;
		}
	}
}
