/*
 * Wraps an ApConnectContract.View given at construction so Dagger can inject it as that type.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ApConnectContract;

import dagger.Module;
import dagger.Provides;

/**
 * ApConnect Module
 */
@Module
public class ApConnectModule {

    private final ApConnectContract.View mView;

    public ApConnectModule(ApConnectContract.View mView) {
        this.mView = mView;
    }

    /**
     * Gives out the same stored reference on every call, without checking it for null.
     */
    @Provides
    public ApConnectContract.View provideMainView() {
        return mView;
    }

}
