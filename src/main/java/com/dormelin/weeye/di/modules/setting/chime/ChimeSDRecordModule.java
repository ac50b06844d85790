/*
 * Dagger module that stores the SD card record view passed in at construction and supplies it
 * unchanged each time it is requested.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeSDManageContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChimeSDRecordModule {

    private ChimeSDManageContract.Record.View view;

    public ChimeSDRecordModule(ChimeSDManageContract.Record.View _view) {
        view = _view;
    }

    @Provides
    public ChimeSDManageContract.Record.View provideView() {
        return view;
    }
}
