/*
 * Dagger module that stores the network view passed to its constructor and returns it unchanged on
 * every provider call.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeNetworkContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChimeNetworkModule {

    private ChimeNetworkContract.View view;

    public ChimeNetworkModule(ChimeNetworkContract.View _view) {
        view = _view;
    }

    @Provides
    public ChimeNetworkContract.View provideView() {
        return view;
    }
}
