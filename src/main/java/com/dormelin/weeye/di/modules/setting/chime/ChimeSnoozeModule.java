/*
 * Dagger module that keeps the snooze view given at construction and supplies that same object
 * whenever the graph resolves it.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeSnoozeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChimeSnoozeModule {

    private ChimeSnoozeContract.View view;

    public ChimeSnoozeModule(ChimeSnoozeContract.View _view) {
        view = _view;
    }

    @Provides
    public ChimeSnoozeContract.View provideView() {
        return view;
    }
}
