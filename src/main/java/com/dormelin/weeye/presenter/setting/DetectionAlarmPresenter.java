/*
 * Forwards two on/off settings to the device through the FenrofenUser singleton and reports each
 * outcome to the view. Each SDK callback posts a message to a handler, which calls the matching
 * view method with true or false. The view's closed state is checked both before posting and again
 * when the message is delivered. Unlike the sound settings, no cached device parameters are read,
 * so a request is always sent.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import javax.inject.Inject;

public class DetectionAlarmPresenter extends SettingPresenter implements DetectionAlarmContract.Presenter {

    /**
     * These codes only need to be distinct within this class, since each presenter has its own
     * handler.
     */
    private final int MSG_SWITCH_CRY_DETECTION_SUCCESS = 2003;
    private final int MSG_SWITCH_CRY_DETECTION_FAILED = 2004;
    private final int MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS = 3003;
    private final int MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED = 3004;

    DetectionAlarmContract.View view;
    /**
     * Bound to the looper of the thread that constructs the presenter, so the view methods run on
     * that thread.
     */
    private Handler handler = new Handler(msg -> {
        if (view.isViewClose()) return false;
        switch (msg.what) {
            case MSG_SWITCH_CRY_DETECTION_SUCCESS:
                view.showSwitchCryDet(true);
                break;
            case MSG_SWITCH_CRY_DETECTION_FAILED:
                view.showSwitchCryDet(false);
                break;
            case MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS:
                view.showSwitchRemoveProtectAlert(true);
                break;
            case MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED:
                view.showSwitchRemoveProtectAlert(false);
                break;
        }
        return false;
    });


    @Inject
    public DetectionAlarmPresenter(DetectionAlarmContract.View view) {
        this.view = view;
    }


    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    @Override
    public void switchCryDet(int status) {
        // status goes to the SDK unchanged; the view learns only success or failure, not which
        // value was applied.
        FenrofenUser.getInstance().setCryDetection(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose() && handler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_CRY_DETECTION_SUCCESS;
                    message.obj = status;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!view.isViewClose() && handler != null) {
                    handler.sendEmptyMessage(MSG_SWITCH_CRY_DETECTION_FAILED);
                }
            }
        });
    }
    @Override
    public void switchRemoveProtectAlert(int status) {
        // Same pattern as switchCryDet, with its own pair of message codes.
        FenrofenUser.getInstance().setRemoveProtectAlert(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose() && handler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS;
                    message.obj = status;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!view.isViewClose() && handler != null) {
                    handler.sendEmptyMessage(MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED);
                }
            }
        });
    }
}
