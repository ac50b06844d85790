/*
 * Keeps the DeviceAcceptContract.View handed to the constructor and returns that same reference
 * from provideView each time Dagger requests it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceAcceptModule {

    private DeviceAcceptContract.View view;

    public DeviceAcceptModule(DeviceAcceptContract.View _view) {
        view = _view;
    }

    @Provides
    public DeviceAcceptContract.View provideView() {
        return view;
    }
}
