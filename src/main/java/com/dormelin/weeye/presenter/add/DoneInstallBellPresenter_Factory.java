/*
 * Dagger factory producing DoneInstallBellPresenter instances. It keeps the view provider passed
 * to its constructor or to create, and each get goes through provideInstance to build a new
 * presenter. newDoneInstallBellPresenter serves callers that already hold a view.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoneInstallBellPresenter_Factory implements Factory<DoneInstallBellPresenter> {
	private final Provider<DoneInstallBellContract.View> viewProvider;

	public DoneInstallBellPresenter_Factory( Provider<DoneInstallBellContract.View> viewProvider) {
		this.viewProvider = viewProvider;
	}

	@Override
	public DoneInstallBellPresenter get() {
		return provideInstance(viewProvider);
	}

	/**
	 * Calls viewProvider.get on every invocation, so each presenter receives whatever view the
	 * provider returns at that moment.
	 */
	public static DoneInstallBellPresenter provideInstance( Provider<DoneInstallBellContract.View> viewProvider) {
		return new DoneInstallBellPresenter(viewProvider.get());
	}

	public static DoneInstallBellPresenter_Factory create( Provider<DoneInstallBellContract.View> viewProvider) {
		return new DoneInstallBellPresenter_Factory(viewProvider);
	}

	public static DoneInstallBellPresenter newDoneInstallBellPresenter(DoneInstallBellContract.View view) {
		return new DoneInstallBellPresenter(view);
	}
}
