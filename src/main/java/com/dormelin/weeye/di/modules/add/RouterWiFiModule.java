/*
 * Binds RouterWiFiContract.View in Dagger to the one view instance passed to this module's
 * constructor.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.RouterWiFiContract;

import dagger.Module;
import dagger.Provides;

/**
 * RouterWiFi Module
 */
@Module
public class RouterWiFiModule {

    private final RouterWiFiContract.View mView;

    public RouterWiFiModule(RouterWiFiContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the stored view unchanged; the null check belongs to
     * RouterWiFiModule_ProvideMainViewFactory.
     */
    @Provides
    public RouterWiFiContract.View provideMainView() {
        return mView;
    }

}
