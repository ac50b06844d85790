package com.dormelin.weeye.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrofen.sdk.bean.CameraInfo;

/**
 * During the network set-up of a device, the local broadcast "fenrofen.camera.p2pallready" tells how the new
 * device ended: extra "cameraInfo" (the device) and "status": {@link #STATUS_CONNECTED} it bound itself to the
 * account and answers over P2P, {@link #STATUS_CONNECT_FAILED} it bound itself but does not answer yet,
 * {@link #STATUS_BIND_FAILED} it could not bind itself.
 */
public class P2PAllReadyReceiver extends BroadcastReceiver {
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_CONNECT_FAILED = 0;
    public static final int STATUS_BIND_FAILED = -1;

    public interface OnConnectIPCListener {
        void connectIPCSuccess(CameraInfo cameraInfo);

        void connectIPCFail(CameraInfo cameraInfo);
    }

    public interface OnBindFailedListener {
        void bindFailed(CameraInfo cameraInfo);
    }

    private OnConnectIPCListener onConnectIPCListener;
    private OnBindFailedListener onBindFailedListener;
    private boolean autoBinded;

    @Override
    public void onReceive(Context context, Intent intent) {
        CameraInfo cameraInfo = (CameraInfo) intent.getSerializableExtra("cameraInfo");
        int status = intent.getIntExtra("status", STATUS_BIND_FAILED);
        if (status == STATUS_BIND_FAILED) {
            if (onBindFailedListener != null) {
                onBindFailedListener.bindFailed(cameraInfo);
            }
            return;
        }
        autoBinded = true;
        if (onConnectIPCListener != null) {
            if (status == STATUS_CONNECTED) {
                onConnectIPCListener.connectIPCSuccess(cameraInfo);
            } else {
                onConnectIPCListener.connectIPCFail(cameraInfo);
            }
        }
    }

    /** Whether a device has bound itself to the account (the set-up then needs no search of the device list). */
    public boolean getAutoBinded() {
        return autoBinded;
    }

    public void setOnConnectIPCListener(OnConnectIPCListener onConnectIPCListener) {
        this.onConnectIPCListener = onConnectIPCListener;
    }

    public void setOnBindFailedListener(OnBindFailedListener onBindFailedListener) {
        this.onBindFailedListener = onBindFailedListener;
    }
}
