/*
 * Turns the face-recognition switch of the current camera on or off through the FenrofenUser SDK
 * and reports the outcome to the view. initData must run before getFaceList or
 * switchFaceRecognition, because both read cameraInfo, which it sets. The switch callbacks pass
 * their result to a Handler built in the constructor. That Handler stores the new state as 1 or 0
 * in the cached device parameters and then tells the view whether the call succeeded. getFaceList
 * stores the face count for getFaceNum, and destroy drops pending messages.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FaceInfo;
import com.fenrofen.sdk.callback.IGetFaceListCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;

import javax.inject.Inject;

public class FaceRecognitionChoosePresenter extends SettingPresenter implements FaceRecognitionChooseContract.Presenter {

    FaceRecognitionChooseContract.View view;

    private Handler handler;
    private final int MSG_SWITCH_FACE_RECOGNITION_SUCCESS = 1;
    private final int MSG_SWITCH_FACE_RECOGNITION_FAILED = 2;
    /**
     * Count of faces from the last successful getFaceList; 0 until then.
     */
    private int faceNum = 0;

    public int getFaceNum() {
        return faceNum;
    }

    @Inject
    public FaceRecognitionChoosePresenter(FaceRecognitionChooseContract.View view) {
        this.view = view;
        // Bound to the Looper of the constructing thread, so results are applied on that thread;
        // messages arriving after the view has closed are ignored.
        handler = new Handler(msg -> {
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case MSG_SWITCH_FACE_RECOGNITION_SUCCESS:
                    // obj carries the requested state boxed at send time, e.g. enable=false stores
                    // 0.
                    if ((boolean) msg.obj) {
                        getCacheDeviceParams().setFaceRecognitionEnable(1);
                    } else {
                        getCacheDeviceParams().setFaceRecognitionEnable(0);
                    }
                    // true here means the SDK call succeeded, not that recognition is now on.
                    view.switchFaceRecognition(true);
                    break;
                case MSG_SWITCH_FACE_RECOGNITION_FAILED:
                    view.switchFaceRecognition(false);
                    break;
            }
            return false;
        });
    }

    @Override
    public void initData(Context context, Bundle extras) {
        super.initData(context, extras);
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
    }

    public void getFaceList() {
        FenrofenUser.getInstance().getFaceList(cameraInfo.getDeviceID(), new IGetFaceListCallback() {
            @Override
            public void onSuccess(ArrayList<FaceInfo> arrayList) {
                Logger.i(TAG, "获取人脸列表成功..." + arrayList);
                faceNum = arrayList.size();
                view.dismissLoading();

            }

            @Override
            public void onError(int i, String s) {
                Logger.i(TAG, "获取人脸列表失败..." + s);
                // On error faceNum keeps its earlier value.
                view.dismissLoading();
            }
        });
    }

    @Override
    public void switchFaceRecognition(boolean enable) {
        FenrofenUser.getInstance().setFaceRecognitionSwitch(cameraInfo.getSnNum(), enable, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Checked here as well, so nothing is queued once the view has closed.
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_FACE_RECOGNITION_SUCCESS;
                    msg.obj = enable;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    Logger.i(FaceRecognitionChoosePresenter.class.getSimpleName(), "--->setFaceRecognition:" + s);
                    handler.sendEmptyMessage(MSG_SWITCH_FACE_RECOGNITION_FAILED);
                }
            }
        });
    }

    public void destroy() {
        if (handler != null) {
            // Passing null removes every pending message, so no result reaches the view after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
