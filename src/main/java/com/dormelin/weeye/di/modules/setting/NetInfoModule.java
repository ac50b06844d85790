/*
 * Stores the NetInfoContract.View passed to the constructor and returns that same reference from
 * provideView each time Dagger asks.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.NetInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class NetInfoModule {

    private NetInfoContract.View view;

    public NetInfoModule(NetInfoContract.View view) {
        this.view = view;
    }

    @Provides
    public NetInfoContract.View provideView() {
        return view;
    }
}
