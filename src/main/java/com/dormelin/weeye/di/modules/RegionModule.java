/*
 * Holds the RegionContract.View passed to its constructor and returns that same instance from
 * provideMainView for injection.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.RegionContract;

import dagger.Provides;

@dagger.Module
public class RegionModule {
    private final RegionContract.View mView;

    public RegionModule(RegionContract.View mView) {
        this.mView = mView;
    }
    @Provides
    public RegionContract.View provideMainView(){
        return mView;
    }
}
