/*
 * Dagger module that binds one fixed AlarmMessageContract.View, stored at construction, so every
 * injection through it receives that instance.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.setting.AlarmMessageContract;

import dagger.Module;
import dagger.Provides;

/**
 * Alarm_Message Module
 */
@Module
public class AlarmMessageModule {

    private final AlarmMessageContract.View mView;

    public AlarmMessageModule(AlarmMessageContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public AlarmMessageContract.View provideMainView() {
        return mView;
    }

}
