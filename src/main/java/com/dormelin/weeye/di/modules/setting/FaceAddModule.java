/*
 * Keeps the FaceAddContract.View given to the constructor and hands Dagger that same reference
 * from provideView.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.FaceAddContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FaceAddModule {

    private FaceAddContract.View view;

    public FaceAddModule(FaceAddContract.View _view) {
        view = _view;
    }

    @Provides
    public FaceAddContract.View provideView() {
        return view;
    }
}
