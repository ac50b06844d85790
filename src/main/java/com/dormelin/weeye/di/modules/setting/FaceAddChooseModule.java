/*
 * Holds the FaceAddChooseContract.View passed at construction and returns that same reference from
 * provideView each time Dagger requests it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.FaceAddChooseContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FaceAddChooseModule {

    private FaceAddChooseContract.View view;

    public FaceAddChooseModule(FaceAddChooseContract.View _view) {
        view = _view;
    }

    @Provides
    public FaceAddChooseContract.View provideView() {
        return view;
    }
}
