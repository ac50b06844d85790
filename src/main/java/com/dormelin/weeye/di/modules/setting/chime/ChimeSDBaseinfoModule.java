/*
 * Dagger module that keeps the SD card base info view given at construction and returns that same
 * object from its only provider method.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeSDManageContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChimeSDBaseinfoModule {

    private ChimeSDManageContract.BaseInfo.View view;

    public ChimeSDBaseinfoModule(ChimeSDManageContract.BaseInfo.View _view) {
        view = _view;
    }

    @Provides
    public ChimeSDManageContract.BaseInfo.View provideView() {
        return view;
    }
}
