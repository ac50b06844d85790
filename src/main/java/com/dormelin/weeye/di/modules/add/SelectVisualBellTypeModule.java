/*
 * Makes the one SelectVisualBellTypeContract.View passed to the constructor the Dagger binding for
 * that interface, shared by every injection.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SelectVisualBellTypeContract;

import dagger.Module;
import dagger.Provides;

/**
 * SelectVisualBellType Module
 */
@Module
public class SelectVisualBellTypeModule {

    private final SelectVisualBellTypeContract.View mView;

    public SelectVisualBellTypeModule(SelectVisualBellTypeContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the stored view unchanged, with no null check in this class.
     */
    @Provides
    public SelectVisualBellTypeContract.View provideMainView() {
        return mView;
    }

}
