/*
 * Stores the DeviceOperationContract.View received at construction and offers it to Dagger as that
 * type.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.DeviceOperationContract;

import dagger.Module;
import dagger.Provides;

/**
 * DeviceOperation Module
 */
@Module
public class DeviceOperationModule {

    private final DeviceOperationContract.View mView;

    public DeviceOperationModule(DeviceOperationContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the same stored view every time; null is not checked here but in the paired factory.
     */
    @Provides
    public DeviceOperationContract.View provideMainView() {
        return mView;
    }

}
