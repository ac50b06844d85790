/*
 * Stores the PrepInstallBellContract.View received at construction and supplies it to Dagger as
 * that interface.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.PrepInstallBellContract;

import dagger.Module;
import dagger.Provides;

/**
 * PrepInstallBell Module
 */
@Module
public class PrepInstallBellModule {

    private final PrepInstallBellContract.View mView;

    public PrepInstallBellModule(PrepInstallBellContract.View mView) {
        this.mView = mView;
    }

    /**
     * Hands out the stored view unchanged; PrepInstallBellModule_ProvideMainViewFactory turns a
     * null into an exception.
     */
    @Provides
    public PrepInstallBellContract.View provideMainView() {
        return mView;
    }

}
