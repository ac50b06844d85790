/*
 * Keeps the main screen's view from its constructor and gives it to Dagger as the binding for
 * MainContract.View.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.MainContract;

import dagger.Provides;

@dagger.Module
public class MainModule {
    private final MainContract.View mView;

    public MainModule(MainContract.View mView) {
        this.mView = mView;
    }

    /**
     * Hands back the same reference each call; a null view passes through unchecked.
     */
    @Provides
    public MainContract.View provideMainView() {
        return mView;
    }
}
