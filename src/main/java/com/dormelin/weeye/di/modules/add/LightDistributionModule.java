/*
 * Binds LightDistributionContract.View in Dagger to the one view instance given to this module's
 * constructor.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.LightDistributionContract;

import dagger.Module;
import dagger.Provides;

/**
 * LightDistribution Module
 */
@Module
public class LightDistributionModule {

    private final LightDistributionContract.View mView;

    public LightDistributionModule(LightDistributionContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the stored view unchanged; LightDistributionModule_ProvideMainViewFactory rejects it
     * if it is null.
     */
    @Provides
    public LightDistributionContract.View provideMainView() {
        return mView;
    }

}
