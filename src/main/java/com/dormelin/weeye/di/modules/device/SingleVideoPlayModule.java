/*
 * Dagger module that provides the SingleVideoPlayContract.View stored at construction, returning
 * the same instance each time provideMainView is called.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

import dagger.Module;
import dagger.Provides;

/**
 * Single_Video_Play Module
 */
@Module
public class SingleVideoPlayModule {

    private final SingleVideoPlayContract.View mView;

    public SingleVideoPlayModule(SingleVideoPlayContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public SingleVideoPlayContract.View provideMainView() {
        return mView;
    }

}
