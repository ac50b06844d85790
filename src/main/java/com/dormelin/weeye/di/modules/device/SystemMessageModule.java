/*
 * Dagger module that binds the SystemMessageContract.View passed to its constructor;
 * provideMainView hands back that stored instance on every call.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.setting.SystemMessageContract;

import dagger.Module;
import dagger.Provides;

/**
 * System_Message Module
 */
@Module
public class SystemMessageModule {

    private final SystemMessageContract.View mView;

    public SystemMessageModule(SystemMessageContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public SystemMessageContract.View provideMainView() {
        return mView;
    }

}
