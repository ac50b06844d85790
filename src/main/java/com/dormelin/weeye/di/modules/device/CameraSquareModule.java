/*
 * Dagger module that binds the CameraSquareContract.View supplied at construction; provideMainView
 * returns that same stored instance on every call.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.CameraSquareContract;

import dagger.Module;
import dagger.Provides;

/**
 * Camera_Square Module
 */
@Module
public class CameraSquareModule {

    private final CameraSquareContract.View mView;

    public CameraSquareModule(CameraSquareContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public CameraSquareContract.View provideMainView() {
        return mView;
    }

}
