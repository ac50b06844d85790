/*
 * Dagger module that holds the chime setting view handed to its constructor and returns that exact
 * instance from its provider.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeSettingContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChimeSettingModule {

    private ChimeSettingContract.View view;

    public ChimeSettingModule(ChimeSettingContract.View _view) {
        view = _view;
    }

    @Provides
    public ChimeSettingContract.View provideView() {
        return view;
    }
}
