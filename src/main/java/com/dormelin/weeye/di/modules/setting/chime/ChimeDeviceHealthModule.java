/*
 * Dagger module that holds the device health view handed to its constructor and returns that exact
 * instance whenever a dependency on it is resolved.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceHealthContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChimeDeviceHealthModule {

    private ChimeDeviceHealthContract.View view;

    public ChimeDeviceHealthModule(ChimeDeviceHealthContract.View _view) {
        view = _view;
    }

    @Provides
    public ChimeDeviceHealthContract.View provideView() {
        return view;
    }
}
