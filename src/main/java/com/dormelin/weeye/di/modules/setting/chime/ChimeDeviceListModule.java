/*
 * Dagger module that keeps the device list view given at construction and offers that same object
 * through its provider method.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChimeDeviceListModule {

    private ChimeDeviceListContract.View view;

    public ChimeDeviceListModule(ChimeDeviceListContract.View _view) {
        view = _view;
    }

    @Provides
    public ChimeDeviceListContract.View provideView() {
        return view;
    }
}
