/*
 * Implements PrepInstallBellComponent. The Builder from builder() must be given a
 * PrepInstallBellModule before build(), which checks it and hands the Builder to the private
 * constructor; the module is then kept in a field. Every inject call builds a new
 * PrepInstallBellPresenter from that module and sets it on the activity through the members
 * injector, in the order builder, build, inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.PrepInstallBellModule;
import com.dormelin.weeye.di.modules.add.PrepInstallBellModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.PrepInstallBellPresenter;
import com.dormelin.weeye.view.activity.add.PrepInstallBellActivity;
import com.dormelin.weeye.view.activity.add.PrepInstallBellActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPrepInstallBellComponent implements PrepInstallBellComponent {
	/**
	 * Copied from the Builder in initialize and never reassigned; build() guarantees a module is
	 * present.
	 */
	private PrepInstallBellModule prepInstallBellModule;

	private DaggerPrepInstallBellComponent(Builder builder) {
		this.initialize(builder);
	}

	/**
	 * Sole way to create a Builder, because its constructor is private.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Creates a new presenter each time from proxyProvideMainView applied to the stored module;
	 * none is cached, so every injected activity gets its own presenter rather than a shared one.
	 */
	private PrepInstallBellPresenter getPrepInstallBellPresenter() {
		return new PrepInstallBellPresenter(PrepInstallBellModule_ProvideMainViewFactory
				.proxyProvideMainView(this.prepInstallBellModule));
	}

	private void initialize(Builder builder) {
		this.prepInstallBellModule = builder.prepInstallBellModule;
	}

	public void inject(PrepInstallBellActivity activity) {
		this.injectPrepInstallBellActivity(activity);
	}

	private PrepInstallBellActivity injectPrepInstallBellActivity(PrepInstallBellActivity instance) {
		PrepInstallBellActivity_MembersInjector.injectPresenter(instance, getPrepInstallBellPresenter());
		return instance;
	}

	public static final class Builder {
		private PrepInstallBellModule prepInstallBellModule;

		private Builder() {
		}

		public PrepInstallBellComponent build() {
			// A missing module fails here with IllegalStateException naming the module class,
			// rather than surfacing during injection.
			if (prepInstallBellModule == null) {
				throw new IllegalStateException(PrepInstallBellModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerPrepInstallBellComponent(this);
		}

		public Builder prepInstallBellModule(PrepInstallBellModule prepInstallBellModule) {
			// Refuses null, replaces any module set earlier, and returns the Builder for chaining.
			this.prepInstallBellModule = Preconditions.checkNotNull(prepInstallBellModule);
			return this;
		}
	}
}
