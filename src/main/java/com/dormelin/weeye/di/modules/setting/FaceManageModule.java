/*
 * Stores the FaceManageContract.View passed to the constructor and returns that same reference
 * from provideView whenever Dagger asks.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.FaceManageContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FaceManageModule {

    private FaceManageContract.View view;

    public FaceManageModule(FaceManageContract.View _view) {
        view = _view;
    }

    @Provides
    public FaceManageContract.View provideView() {
        return view;
    }
}
