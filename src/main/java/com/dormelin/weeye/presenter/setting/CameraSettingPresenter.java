/*
 * Drives the settings screen for one camera by loading the camera from the launch bundle and
 * running the SDK calls that read device parameters, toggle alarm push, rename and delete it. Each
 * result callback of these operations posts a message code to the handler built in the
 * constructor, and the handler turns that code into the matching view call, so view updates run on
 * the thread that created the presenter. initData must run first, because the push, rename and
 * delete calls read the camera it sets. For chime sub-devices initData also opens a dedicated
 * controller that finish later stops.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IPushStatusCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.AppUtil;

import javax.inject.Inject;

public class CameraSettingPresenter extends SettingPresenter implements CameraSettingContract.Presenter {

    private CameraSettingContract.View view;
    /**
     * Bundle key read by initData; when its value is true a dedicated FenrofenDeviceController is
     * connected for this camera, and finish stops it again.
     */
    public static final String FLAG_CHIME_SUB_DEVICE = "FLAG_CHIME_SUB_DEVICE";
    private boolean isChimeSubDevice;
    private FenrofenDeviceController controller;

    /**
     * Codes the SDK callbacks post to the handler; they must stay distinct because the handler
     * dispatches on message.what alone.
     */
    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 1001;
    private final int MSG_GET_DEVICE_PARAMS_FAILED = 1002;
    private final int MSG_SWITCH_ALARM_PUSH_SUCCESS = 2001;
    private final int MSG_SWITCH_ALARM_PUSH_FAILED = 2002;
    private final int MSG_SET_NICKNAME_SUCCESS = 2011;
    private final int MSG_SET_NICKNAME_FAILED = 2012;
    private final int MSG_DELETE_DEVICE_SUCCESS = 2013;
    private final int MSG_DELETE_DEVICE_FAILED = 2014;


    private Handler handler;
    /**
     * Set to true after a successful delete; callers read and reset it through isClosePreview and
     * setClosePreview.
     */
    private boolean isClosePreview = false;

    @Inject
    public CameraSettingPresenter(CameraSettingContract.View view) {
        this.view = view;
        // Handler(Callback) attaches to the Looper of the thread running this constructor, which
        // is where every view call below executes.
        handler = new Handler(message -> {
            // Messages delivered after the view closed are dropped, which covers a close that
            // happens between posting and delivery.
            if (view.isViewClose()) {
                return false;
            }
            switch (message.what) {
                case MSG_GET_DEVICE_PARAMS_SUCCESS:
                    view.ShowGetDeviceParams(true);
                    break;
                case MSG_GET_DEVICE_PARAMS_FAILED:
                    view.ShowGetDeviceParams(false);
                    break;
                case MSG_SWITCH_ALARM_PUSH_SUCCESS:
                    view.switchAlarmPush(true);
                    break;
                case MSG_SWITCH_ALARM_PUSH_FAILED:
                    view.switchAlarmPush(false);
                    break;
                case MSG_SET_NICKNAME_SUCCESS:
                    view.showSetNickname(true);
                    break;
                case MSG_SET_NICKNAME_FAILED:
                    view.showSetNickname(false);
                    break;
                case MSG_DELETE_DEVICE_SUCCESS: {
                    // The float window is stopped only when the floating preview shows the deleted
                    // camera, matched by serial number, and PreviewService is running; deleting
                    // any other camera leaves it open.
                    CameraInfo cameraInfo = FenrofenApplication.getInstance().currentFloatCamera;
                    if (cameraInfo != null && cameraInfo.getSnNum().equals(CameraSettingPresenter.this.cameraInfo.getSnNum())) {
                        if (AppUtil.isServiceRunning(context.getApplicationContext(), PreviewService.class.getName())) {
                            PreviewService.stopFloatWindow(context);
                        }
                    }
                    isClosePreview = true;
                    view.showDeleteDevice(true);
                    break;
                }
                case MSG_DELETE_DEVICE_FAILED:
                    view.showDeleteDevice(false);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // The bundle must be non-null and hold a CameraInfo under "cameraInfo"; without it
        // cameraInfo is null and the later calls that read its IDs throw.
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        isChimeSubDevice = bundle.getBoolean(FLAG_CHIME_SUB_DEVICE, false);
        // The camera is published to the SDK user instance before the chime branch and the
        // superclass initialisation run.
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        if (isChimeSubDevice) {
            // Chime sub-devices get their own controller, which is connected and registered with
            // FenrofenUser; finish stops this same instance.
            controller = new FenrofenDeviceController(cameraInfo);
            controller.startConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String tips) {

                }

                @Override
                public void onFailed(String tips) {

                }
            });
            FenrofenUser.getInstance().setController(controller);
        }
        super.initData(context, bundle);
    }

    public boolean isClosePreview() {
        return isClosePreview;
    }

    public void setClosePreview(boolean closePreview) {
        isClosePreview = closePreview;
    }

    @Override
    public void getDeviceParams() {
        // Only success or failure reaches the view; the DeviceParams delivered here is not passed
        // on.
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                }
            }
        });
    }

    @Override
    public void switchAlarmPush(final int closePush) {
        // closePush is forwarded as given; on success the state the SDK returns, not the requested
        // value, is written into cameraInfo and republished.
        FenrofenUser.getInstance().closeDeviceAlarmPush(cameraInfo.getDeviceID(), closePush, new IPushStatusCallback() {
            @Override
            public void onSuccess(int state) {
                // The local update is skipped when the view has already closed, so cameraInfo then
                // keeps the old push state.
                if (handler != null && !view.isViewClose()) {
                    cameraInfo.setClosePush(state);
                    FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                    handler.sendEmptyMessage(MSG_SWITCH_ALARM_PUSH_SUCCESS);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_ALARM_PUSH_FAILED);
                }
            }
        });
    }

    @Override
    public void setNickname(final String nickname) {
        FenrofenUser.getInstance().renameDevice(cameraInfo.getDeviceID(), cameraInfo.getDevTypeID(), nickname, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The new name is stored locally and republished only on success and only while
                // the view is open.
                if (handler != null && !view.isViewClose()) {
                    cameraInfo.setDeviceName(nickname);
                    FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                    handler.sendEmptyMessage(MSG_SET_NICKNAME_SUCCESS);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (handler != null && !view.isViewClose()) {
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
                if (handler != null && !view.isViewClose()) {
                    // Clean-up of the floating preview happens in the handler, not here, so it
                    // only runs while the view is open.
                    handler.sendEmptyMessage(MSG_DELETE_DEVICE_SUCCESS);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_DELETE_DEVICE_FAILED);
                }
            }
        });
    }

    @Override
    public void finish() {
        // Only chime sub-devices own a controller, so other cameras have nothing to stop here.
        if (isChimeSubDevice){
            if (controller != null) {
                controller.stopConnect(new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String tips) {

                    }

                    @Override
                    public void onFailed(String tips) {

                    }
                });
            }
        }
    }
}
