/*
 * Keeps a DeviceAcceptContract.View set in the constructor, in a package-visible field, and gives
 * Dagger that same reference from provideView.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceShareMessageModule {

    DeviceAcceptContract.View view;

    public DeviceShareMessageModule(DeviceAcceptContract.View view) {
        this.view = view;
    }

    @Provides
    public DeviceAcceptContract.View provideView() {
        return view;
    }
}
