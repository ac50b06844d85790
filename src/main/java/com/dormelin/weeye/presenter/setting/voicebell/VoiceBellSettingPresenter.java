/*
 * Runs the doorbell settings screen on top of SettingPresenter, which provides the cameraInfo and
 * context used here. Renaming and deleting call the FenrofenUser SDK; their callbacks post private
 * message codes to a Handler, which updates the view on its own thread. The floating toggle is
 * written straight to preferences with no network call. A successful delete sets isClosePreview
 * and, when the floating preview shows the same device and PreviewService is running, stops the
 * float window. initData must run before renaming or deleting, since both read cameraInfo.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.presenter.setting.SettingPresenter;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.PreferenceUtils;

import javax.inject.Inject;

/**
 * 门铃设置列表
 */
public class VoiceBellSettingPresenter extends SettingPresenter implements VoiceBellSettingContract.Presenter {
    private VoiceBellSettingContract.View view;

    /**
     * Private codes, seen only by this class's handler.
     */
    private final int MSG_SET_NICKNAME_SUCCESS = 2011;
    private final int MSG_SET_NICKNAME_FAILED = 2012;
    private final int MSG_DELETE_DEVICE_SUCCESS = 2013;
    private final int MSG_DELETE_DEVICE_FAILED = 2014;

    /**
     * Becomes true only after a successful delete and is exposed through isClosePreview().
     */
    private boolean isClosePreview = false;

    @Inject
    public VoiceBellSettingPresenter(VoiceBellSettingContract.View view) {
        this.view = view;
    }

    public boolean isClosePreview() {
        return isClosePreview;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // Only forwards; cameraInfo and context are set by the superclass.
        super.initData(context, bundle);
    }

    @Override
    public void setNickname(final String nickname) {
        FenrofenUser.getInstance().renameDevice(cameraInfo.getDeviceID(), cameraInfo.getDevTypeID(),
                nickname, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // Results are dropped if the view is already closed; the handler checks
                        // again because the view can close before the message is handled.
                        if (null != handler && !view.isViewClose()) {
                            Message msg = Message.obtain();
                            msg.what = MSG_SET_NICKNAME_SUCCESS;
                            // The name travels in msg.obj so the handler can store it once the
                            // rename is confirmed.
                            msg.obj = nickname;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        if (null != handler && !view.isViewClose()) {
                            handler.sendEmptyMessage(MSG_SET_NICKNAME_FAILED);
                        }
                    }
                });
    }

    @Override
    public void deleteDevice() {
        FenrofenUser.getInstance().deleteDevice(cameraInfo.getDeviceID(), cameraInfo.getDevTypeID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                if (null != handler && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_DELETE_DEVICE_SUCCESS);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (null != handler && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_DELETE_DEVICE_FAILED);
                }
            }
        });
    }

    @Override
    public void switchFloating(boolean isFloat) {
        // The preference write and the view update happen in the same call, without going through
        // the handler.
        PreferenceUtils.getInstance().setVoiceBellFloating(isFloat);
        view.showSwitchFloating();
    }

    private Handler handler = new Handler(msg -> {
        if (view.isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_SET_NICKNAME_SUCCESS:
                String nickname = (String) msg.obj;
                // The new name is applied to the local cameraInfo and then handed to
                // FenrofenUser.setCameraInfo.
                cameraInfo.setDeviceName(nickname);
                FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                view.showSetNickname(true);
                break;
            case MSG_SET_NICKNAME_FAILED:
                view.showSetNickname(false);
                break;
            case MSG_DELETE_DEVICE_SUCCESS:
                isClosePreview = true;
                view.showDeleteDevice(true);
                // This local variable shadows the inherited field, so super.cameraInfo is used
                // below to refer to the deleted device.
                CameraInfo cameraInfo = FenrofenApplication.getInstance().currentFloatCamera;
                // Devices are matched by serial number: the float window is stopped only when it
                // shows the device just deleted.
                if (cameraInfo != null
                        && cameraInfo.getSnNum().equals(super.cameraInfo.getSnNum())) {
                    // Stopping is skipped when PreviewService is not running.
                    if (AppUtil.isServiceRunning(context.getApplicationContext(), PreviewService.class.getName())) {
                        PreviewService.stopFloatWindow(context);
                    }
                }
                break;
            case MSG_DELETE_DEVICE_FAILED:
                view.showDeleteDevice(false);
                break;
        }
        return false;
    });
}
