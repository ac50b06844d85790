/*
 * Dagger module that stores the VoiceBellSettingContract.View received as _view at construction
 * and returns that same instance from provideView for injection into its graph.
 */
package com.dormelin.weeye.di.modules.setting.voicebell;

import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingContract;

import dagger.Module;
import dagger.Provides;

@Module
public class VoiceBellSettingModule {

    private VoiceBellSettingContract.View view;

    public VoiceBellSettingModule(VoiceBellSettingContract.View _view) {
        view = _view;
    }

    @Provides
    public VoiceBellSettingContract.View provideView() {
        return view;
    }
}
