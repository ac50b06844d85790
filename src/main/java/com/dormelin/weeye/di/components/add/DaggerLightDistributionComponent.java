/*
 * Implements LightDistributionComponent. A Builder obtained from builder() must be given a
 * LightDistributionModule before build(), which verifies it and creates the component; the private
 * constructor copies the module into a field. Each inject call then makes a fresh
 * LightDistributionPresenter from that module and places it in the activity through the members
 * injector, so build() must precede inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.LightDistributionModule;
import com.dormelin.weeye.di.modules.add.LightDistributionModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.LightDistributionPresenter;
import com.dormelin.weeye.view.activity.add.LightDistributionActivity;
import com.dormelin.weeye.view.activity.add.LightDistributionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLightDistributionComponent implements LightDistributionComponent {

	/**
	 * Assigned in initialize from the Builder and never reassigned; build() keeps it from being
	 * null.
	 */
	private LightDistributionModule lightDistributionModule;

	private DaggerLightDistributionComponent(Builder builder) {
		this.initialize(builder);
	}

	/**
	 * Only way to get a Builder, since the Builder constructor is private.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Builds a distinct presenter per call from proxyProvideMainView on the stored module; nothing
	 * caches it, so injecting two activities yields two separate presenters rather than one shared
	 * instance.
	 */
	private LightDistributionPresenter getLightDistributionPresenter() {
		return new LightDistributionPresenter(LightDistributionModule_ProvideMainViewFactory
				.proxyProvideMainView(this.lightDistributionModule));
	}

	private void initialize(Builder builder) {
		this.lightDistributionModule = builder.lightDistributionModule;
	}

	public void inject(LightDistributionActivity activity){
		this.injectLightDistributionActivity(activity);
	}

	private LightDistributionActivity injectLightDistributionActivity(LightDistributionActivity instance) {
		LightDistributionActivity_MembersInjector.injectPresenter(instance, getLightDistributionPresenter());
		return instance;
	}

	public static final class Builder {
		private LightDistributionModule lightDistributionModule;

		private Builder() {
		}

		public LightDistributionComponent build() {
			// Without a module this throws IllegalStateException naming the module class, so the
			// omission shows at build time.
			if (lightDistributionModule == null) {
				throw new IllegalStateException(LightDistributionModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerLightDistributionComponent(this);
		}

		public Builder lightDistributionModule(LightDistributionModule lightDistributionModule) {
			// Rejects null immediately; a second call replaces the first module, and the Builder
			// is returned for chaining.
			this.lightDistributionModule = Preconditions.checkNotNull(lightDistributionModule);
			return this;
		}
	}
}
