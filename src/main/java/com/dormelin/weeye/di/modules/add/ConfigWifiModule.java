/*
 * Gives Dagger the ConfigWifiContract.View passed to the constructor as the binding for that type.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ConfigWifiContract;

import dagger.Module;
import dagger.Provides;

/**
 * ConfigWifi Module
 */
@Module
public class ConfigWifiModule {

    private final ConfigWifiContract.View mView;

    public ConfigWifiModule(ConfigWifiContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the stored view unchanged; the null check lives in
     * ConfigWifiModule_ProvideMainViewFactory.
     */
    @Provides
    public ConfigWifiContract.View provideMainView() {
        return mView;
    }

}
