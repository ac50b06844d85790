/*
 * Implements DoneInstallBellComponent. The Builder from builder() must hold a
 * DoneInstallBellModule before build(), which checks it and creates the component; the private
 * constructor copies the module into a field. Each inject call creates a new
 * DoneInstallBellPresenter from that module and puts it into the activity via the members
 * injector, in the order builder, build, inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.DoneInstallBellModule;
import com.dormelin.weeye.di.modules.add.DoneInstallBellModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.DoneInstallBellPresenter;
import com.dormelin.weeye.view.activity.add.DoneInstallBellActivity;
import com.dormelin.weeye.view.activity.add.DoneInstallBellActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDoneInstallBellComponent implements DoneInstallBellComponent {
	/**
	 * Taken from the Builder in initialize and left unchanged afterwards; guaranteed non-null by
	 * build().
	 */
	private DoneInstallBellModule doneInstallBellModule;

	private DaggerDoneInstallBellComponent(Builder builder) {
		this.initialize(builder);
	}

	/**
	 * Returns a new Builder; this is the only way to create one because its constructor is
	 * private.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * A new presenter is built on each call from proxyProvideMainView applied to the stored
	 * module; no instance is cached, so separate injections get separate presenters.
	 */
	private DoneInstallBellPresenter getDoneInstallBellPresenter() {
		return new DoneInstallBellPresenter(DoneInstallBellModule_ProvideMainViewFactory
				.proxyProvideMainView(this.doneInstallBellModule));
	}

	private void initialize(Builder builder) {
		this.doneInstallBellModule = builder.doneInstallBellModule;
	}

	public void inject(DoneInstallBellActivity activity){
		this.injectDoneInstallBellActivity(activity);
	}

	private DoneInstallBellActivity injectDoneInstallBellActivity(DoneInstallBellActivity instance) {
		DoneInstallBellActivity_MembersInjector.injectPresenter(instance, getDoneInstallBellPresenter());
		return instance;
	}

	public static final class Builder {
		private DoneInstallBellModule doneInstallBellModule;

		private Builder() {
		}

		public DoneInstallBellComponent build() {
			// Guards against a forgotten module, throwing IllegalStateException that names the
			// module class.
			if (doneInstallBellModule == null) {
				throw new IllegalStateException(DoneInstallBellModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerDoneInstallBellComponent(this);
		}

		public Builder doneInstallBellModule(DoneInstallBellModule doneInstallBellModule) {
			// Null is refused; repeated calls keep the last module, and returning the Builder
			// allows chained calls.
			this.doneInstallBellModule = Preconditions.checkNotNull(doneInstallBellModule);
			return this;
		}
	}
}
