/*
 * Makes the PowerOnContract.View passed at construction available to Dagger under that type.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.PowerOnContract;

import dagger.Module;
import dagger.Provides;

/**
 * PowerOn Module
 */
@Module
public class PowerOnModule {

    private final PowerOnContract.View mView;

    public PowerOnModule(PowerOnContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the same stored view each time; a null reaches the factory's check unchanged.
     */
    @Provides
    public PowerOnContract.View provideMainView() {
        return mView;
    }

}
