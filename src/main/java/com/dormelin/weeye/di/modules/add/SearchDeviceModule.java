/*
 * Keeps the SearchDeviceContract.View given at construction and exposes it to Dagger under that
 * type.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SearchDeviceContract;

import dagger.Module;
import dagger.Provides;

/**
 * SearchDevice Module
 */
@Module
public class SearchDeviceModule {

    private final SearchDeviceContract.View mView;

    public SearchDeviceModule(SearchDeviceContract.View mView) {
        this.mView = mView;
    }

    /**
     * Hands back the same stored reference on every call;
     * SearchDeviceModule_ProvideMainViewFactory rejects a null.
     */
    @Provides
    public SearchDeviceContract.View provideMainView() {
        return mView;
    }

}
