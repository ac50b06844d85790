/*
 * Presenter for choosing how to add a face. After the shared setting initialisation, it refreshes
 * its camera info from the SDK.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;

import javax.inject.Inject;

public class FaceAddChoosePresenter extends SettingPresenter implements FaceAddChooseContract.Presenter {

    FaceAddChooseContract.View view;

    @Inject
    public FaceAddChoosePresenter(FaceAddChooseContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // Runs after super.initData, so the field holds the SDK's current camera once initData
        // returns.
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
    }
}
