/*
 * Offers the DoneInstallBellContract.View passed to the constructor as the Dagger binding for that
 * interface.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.DoneInstallBellContract;

import dagger.Module;
import dagger.Provides;

/**
 * DoneInstallBell Module
 */
@Module
public class DoneInstallBellModule {

    private final DoneInstallBellContract.View mView;

    public DoneInstallBellModule(DoneInstallBellContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the stored reference unchanged; DoneInstallBellModule_ProvideMainViewFactory turns a
     * null into an exception.
     */
    @Provides
    public DoneInstallBellContract.View provideMainView() {
        return mView;
    }

}
