/*
 * Binds SplashContract.View in a Dagger graph to the single view given to the constructor.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.SplashContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashModule {

    private final SplashContract.View view;

    public SplashModule(SplashContract.View view) {
        this.view = view;
    }

    /**
     * Returns the constructor argument unchanged, so every injection shares one view instance.
     */
    @Provides
    public SplashContract.View provideView() {
        return view;
    }
}
