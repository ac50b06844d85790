/*
 * Stores the DeviceInfoContract.View passed in at construction and hands Dagger that same
 * reference from provideView each time.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceInfoModule {

    private DeviceInfoContract.View view;

    public DeviceInfoModule(DeviceInfoContract.View view) {
        this.view = view;
    }

    @Provides
    public DeviceInfoContract.View provideView() {
        return view;
    }
}
