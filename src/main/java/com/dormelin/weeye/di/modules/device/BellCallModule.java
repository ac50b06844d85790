/*
 * Dagger module that supplies the BellCallContract.View passed to its constructor, returning that
 * stored instance each time it is asked.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.BellCallContract;

import dagger.Module;
import dagger.Provides;

/**
 * Bell_Call Module
 */
@Module
public class BellCallModule {

    private final BellCallContract.View mView;

    public BellCallModule(BellCallContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public BellCallContract.View provideMainView() {
        return mView;
    }

}
