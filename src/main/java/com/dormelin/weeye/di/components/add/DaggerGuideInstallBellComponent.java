/*
 * Implements GuideInstallBellComponent. builder() returns a Builder that needs a
 * GuideInstallBellModule; build() refuses to proceed without it and then hands the Builder to the
 * private constructor, which stores the module. Every inject call constructs a new
 * GuideInstallBellPresenter from that module and sets it on the activity through the members
 * injector, so build() must come before inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.GuideInstallBellModule;
import com.dormelin.weeye.di.modules.add.GuideInstallBellModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.GuideInstallBellPresenter;
import com.dormelin.weeye.view.activity.add.GuideInstallBellActivity;
import com.dormelin.weeye.view.activity.add.GuideInstallBellActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerGuideInstallBellComponent implements GuideInstallBellComponent {
	/**
	 * Copied once from the Builder during construction; build() ensures it holds a module.
	 */
	private GuideInstallBellModule guideInstallBellModule;

	private DaggerGuideInstallBellComponent(Builder builder) {
		this.initialize(builder);
	}

	/**
	 * Sole source of Builder instances, as the Builder constructor is private.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Constructs a new presenter on each call from what proxyProvideMainView returns for the
	 * stored module; nothing here keeps the presenter, so each inject call produces a separate
	 * one.
	 */
	private GuideInstallBellPresenter getGuideInstallBellPresenter() {
		return new GuideInstallBellPresenter(GuideInstallBellModule_ProvideMainViewFactory
				.proxyProvideMainView(this.guideInstallBellModule));
	}

	private void initialize(Builder builder) {
		this.guideInstallBellModule = builder.guideInstallBellModule;
	}

	public void inject(GuideInstallBellActivity activity){
		this.injectGuideInstallBellActivity(activity);
	}

	private GuideInstallBellActivity injectGuideInstallBellActivity(GuideInstallBellActivity instance) {
		GuideInstallBellActivity_MembersInjector.injectPresenter(instance, getGuideInstallBellPresenter());
		return instance;
	}

	public static final class Builder {
		private GuideInstallBellModule guideInstallBellModule;

		private Builder() {
		}

		public GuideInstallBellComponent build() {
			// Reports a missing module when building, with the module's canonical name, rather
			// than letting injection proceed without it.
			if (guideInstallBellModule == null) {
				throw new IllegalStateException(GuideInstallBellModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerGuideInstallBellComponent(this);
		}

		public Builder guideInstallBellModule(GuideInstallBellModule guideInstallBellModule) {
			// Refuses null, overwrites any module set earlier, and returns the Builder so calls
			// can be chained.
			this.guideInstallBellModule = Preconditions.checkNotNull(guideInstallBellModule);
			return this;
		}
	}
}
