/*
 * Dagger module that holds the plan view handed to its constructor and yields that instance
 * whenever the graph needs it.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimePlanContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChimePlanModule {

    private ChimePlanContract.View view;

    public ChimePlanModule(ChimePlanContract.View _view) {
        view = _view;
    }

    @Provides
    public ChimePlanContract.View provideView() {
        return view;
    }
}
