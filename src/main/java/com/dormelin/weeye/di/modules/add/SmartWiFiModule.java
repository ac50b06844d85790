/*
 * Dagger module that hands out the SmartWiFiContract.View given to its constructor, the same
 * instance on every provideMainView call.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SmartWiFiContract;

import dagger.Module;
import dagger.Provides;

/**
 * Smart_WiFi Module
 */
@Module
public class SmartWiFiModule {

    private final SmartWiFiContract.View mView;

    public SmartWiFiModule(SmartWiFiContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public SmartWiFiContract.View provideMainView() {
        return mView;
    }

}
