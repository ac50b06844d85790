/*
 * Makes the view given at construction the Dagger binding for AddNvrResultContract.View.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.AddNvrResultContract;

import dagger.Module;
import dagger.Provides;

/**
 * AddNvrResult Module
 */
@Module
public class AddNvrResultModule {

    private final AddNvrResultContract.View mView;

    public AddNvrResultModule(AddNvrResultContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the stored view unchanged; a null is only caught later, by
     * AddNvrResultModule_ProvideMainViewFactory.
     */
    @Provides
    public AddNvrResultContract.View provideMainView() {
        return mView;
    }

}
