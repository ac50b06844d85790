/*
 * Holds the DeviceShareTypeContract.View given at construction and hands Dagger that same
 * reference from provideView on every request.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareTypeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceShareTypeModule {

    private DeviceShareTypeContract.View view;

    public DeviceShareTypeModule(DeviceShareTypeContract.View _view) {
        view = _view;
    }

    @Provides
    public DeviceShareTypeContract.View provideView() {
        return view;
    }
}
