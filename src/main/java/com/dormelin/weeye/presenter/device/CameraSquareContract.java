/*
 * Declares the view and presenter pair for a device list screen: the view shows the device grid,
 * post and remove failures, delete confirmations and success, and opens settings, messages or a
 * single video, while the presenter loads the list and deletes devices or chimes.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.Intent;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.presenter.BasePresenter;

import java.util.ArrayList;

public interface CameraSquareContract {
    interface View extends BasePresenter {
        Context getViewContext();

        void showOfflineDialog();

        void showMultiView(boolean haveDevice, ArrayList<CameraInfo> cameras);

        /**
         * The error code is passed through as an int, and its meaning is not defined here.
         */
        void showPostDeviceFailed(int errorCode);

        void refreshDeviceList();

        void showRemoveDeviceFailed(int errorCode);

        void showRequestSuccess();

        void showDeleteDeviceDialog(BaseDeviceInfo info);

        void showDeleteChimeDialog(BaseDeviceInfo info);

        void goSettingActivity(BaseDeviceInfo deviceInfo);

        /**
         * As with Android's startActivityForResult, the request code identifies the result when
         * the opened screen returns.
         */
        void goActivityForResult(Intent intent, int requestCode);

        void goMessageActivity(CameraInfo camera);

        void startSingleVideo(CameraInfo camera,int videoQuality);
    }

    interface Presenter extends BasePresenter {
        void postDeviceListData();

        void postDeleteDevice(BaseDeviceInfo info);

        void deleteChime(BaseDeviceInfo info);


    }
}
