/*
 * Stores the DeviceShareContract.View passed to the constructor and returns that same reference
 * from provideView every time Dagger requests it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceShareModule {

    private DeviceShareContract.View view;

    public DeviceShareModule(DeviceShareContract.View _view) {
        view = _view;
    }

    @Provides
    public DeviceShareContract.View provideView() {
        return view;
    }
}
