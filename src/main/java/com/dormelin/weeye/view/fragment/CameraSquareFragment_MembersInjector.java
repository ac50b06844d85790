/*
 * Sets the presenter field of a CameraSquareFragment from a Provider: injectMembers asks the
 * provider for an instance on each call and passes it to injectPresenter, which writes the field
 * directly.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.device.CameraSquarePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSquareFragment_MembersInjector implements MembersInjector<CameraSquareFragment> {
    private final Provider<CameraSquarePresenter> presenterProvider;

    public CameraSquareFragment_MembersInjector(Provider<CameraSquarePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CameraSquareFragment> create(Provider<CameraSquarePresenter> presenterProvider) {
        return new CameraSquareFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CameraSquareFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the package-private field directly, so the field has to stay visible in this package.
     */
    public static void injectPresenter(CameraSquareFragment instance, CameraSquarePresenter presenter) {
        instance.presenter = presenter;
    }
}
