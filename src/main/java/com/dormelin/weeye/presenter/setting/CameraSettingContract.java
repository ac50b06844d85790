/*
 * Declares the camera settings screen contract. The presenter handles requests to delete the
 * device, rename it, finish and switch alarm push. The view receives each outcome as a success
 * flag.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface CameraSettingContract {

    interface View extends BaseView {

        void showSetNickname(boolean isSuccess);

        void showDeleteDevice(boolean isSuccess);

        void ShowGetDeviceParams(boolean isSuccess);

        void switchAlarmPush(boolean isSuccess);

    }

    interface Presenter {

        void deleteDevice();

        void setNickname(String nickname);

        void finish();

        /**
         * closeAlert is an int flag, while the matching view callback only receives a boolean
         * success result.
         */
        void switchAlarmPush(int closeAlert);

    }
}
