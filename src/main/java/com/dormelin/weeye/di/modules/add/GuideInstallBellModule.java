/*
 * Holds the GuideInstallBellContract.View given at construction and exposes it to Dagger as that
 * interface.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.GuideInstallBellContract;

import dagger.Module;
import dagger.Provides;

/**
 * GuideInstallBell Module
 */
@Module
public class GuideInstallBellModule {

    private final GuideInstallBellContract.View mView;

    public GuideInstallBellModule(GuideInstallBellContract.View mView) {
        this.mView = mView;
    }

    /**
     * Hands back the same stored view on every call; null is caught only by
     * GuideInstallBellModule_ProvideMainViewFactory.
     */
    @Provides
    public GuideInstallBellContract.View provideMainView() {
        return mView;
    }

}
