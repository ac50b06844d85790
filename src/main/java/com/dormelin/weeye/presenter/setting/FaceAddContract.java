/*
 * View callbacks for adding a face: the upload outcome with the new face id, the device refresh
 * outcome, and closing the screen. The presenter contract declares nothing.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface FaceAddContract {

    interface View extends BaseView {
        void finishActivity();

        void uploadFaceSuccess(String faceId);

        void uploadFaceFailed();

        void notifyDeviceRefreshFaceFailed();

        void notifyDeviceRefreshFaceSuccess();
    }

    interface Presenter {
    }
}
