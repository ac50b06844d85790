/*
 * Voice chat presenter that keeps its injected View and reads camera details from the FenrofenUser
 * singleton each time they are requested.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;

import javax.inject.Inject;

public class VoiceChatPresenter implements VoiceChatContract.Presenter {

    VoiceChatContract.View view;

    @Inject
    public VoiceChatPresenter(VoiceChatContract.View view) {
        this.view = view;
    }

    public CameraInfo getCameraInfo() {
        return FenrofenUser.getInstance().getCameraInfo();
    }

}
