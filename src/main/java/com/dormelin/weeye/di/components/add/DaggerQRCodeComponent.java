/*
 * Implements QRCodeComponent. builder() provides a Builder that needs a QRCodeModule; build()
 * checks for it and constructs the component, which copies the module into a field. Each inject
 * call makes a new QRCodePresenter from that module and sets it on the activity through the
 * members injector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.QRCodeModule;
import com.dormelin.weeye.di.modules.add.QRCodeModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.QRCodePresenter;
import com.dormelin.weeye.view.activity.add.QRCodeActivity;
import com.dormelin.weeye.view.activity.add.QRCodeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerQRCodeComponent implements QRCodeComponent {

	/**
	 * Taken from the Builder once and left unchanged; non-null thanks to the check in build().
	 */
	private QRCodeModule qRCodeModule;

	private DaggerQRCodeComponent(Builder builder) {
		this.initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Builds a new presenter per call from proxyProvideMainView on the stored module, with no
	 * caching, so repeated injections never share a presenter.
	 */
	private QRCodePresenter getQRCodePresenter() {
		return new QRCodePresenter(QRCodeModule_ProvideMainViewFactory
				.proxyProvideMainView(this.qRCodeModule));
	}

	private void initialize(Builder builder) {
		this.qRCodeModule = builder.qRCodeModule;
	}

	public void inject(QRCodeActivity activity) {
		this.injectQRCodeActivity(activity);
	}

	private QRCodeActivity injectQRCodeActivity(QRCodeActivity instance) {
		QRCodeActivity_MembersInjector.injectPresenter(instance, getQRCodePresenter());
		return instance;
	}

	public static final class Builder {
		private QRCodeModule qRCodeModule;

		private Builder() {
		}

		public QRCodeComponent build() {
			// Fails at build time, naming the module class, when no module was supplied.
			if (qRCodeModule == null) {
				throw new IllegalStateException(QRCodeModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerQRCodeComponent(this);
		}

		public Builder qRCodeModule(QRCodeModule qRCodeModule) {
			// Null is rejected immediately; a later call overwrites the module, and the Builder is
			// returned for chaining.
			this.qRCodeModule = Preconditions.checkNotNull(qRCodeModule);
			return this;
		}
	}
}
