/*
 * Holds the ResetDeviceContract.View passed at construction and offers it to Dagger as that
 * interface.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ResetDeviceContract;

import dagger.Module;
import dagger.Provides;

/**
 * ResetDevice Module
 */
@Module
public class ResetDeviceModule {

    private final ResetDeviceContract.View mView;

    public ResetDeviceModule(ResetDeviceContract.View mView) {
        this.mView = mView;
    }

    /**
     * Gives back the same stored view every time; ResetDeviceModule_ProvideMainViewFactory rejects
     * a null.
     */
    @Provides
    public ResetDeviceContract.View provideMainView() {
        return mView;
    }

}
