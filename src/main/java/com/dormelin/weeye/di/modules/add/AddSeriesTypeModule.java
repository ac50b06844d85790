/*
 * Supplies AddSeriesTypeContract.View to Dagger, using the one view instance given to the
 * constructor.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.AddSeriesTypeContract;

import dagger.Module;
import dagger.Provides;

/**
 * AddSeriesType Module
 */
@Module
public class AddSeriesTypeModule {

    private final AddSeriesTypeContract.View mView;

    public AddSeriesTypeModule(AddSeriesTypeContract.View mView) {
        this.mView = mView;
    }

    /**
     * Hands out the stored view unchanged; AddSeriesTypeModule_ProvideMainViewFactory rejects it
     * if it is null.
     */
    @Provides
    public AddSeriesTypeContract.View provideMainView() {
        return mView;
    }

}
