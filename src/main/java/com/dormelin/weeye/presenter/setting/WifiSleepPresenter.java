/*
 * Puts the camera into geographic sleep in two steps. First it binds the Wi-Fi name from the
 * cached device parameters as the geofence Wi-Fi. If that succeeds, it records the sleep type and
 * Wi-Fi in the camera info and sets sleep mode 3. SDK callbacks only post message codes, and the
 * handler acts on them only while the view is still open. Both step failures and the final success
 * reach the view through showBindWifi.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;

import javax.inject.Inject;

public class WifiSleepPresenter extends SettingPresenter implements WifiSleepContract.Presenter {

    @Inject
    public WifiSleepPresenter(WifiSleepContract.View view) {
        this.view = view;
    }

    WifiSleepContract.View view;

    /**
     * Codes for the bind and sleep-mode results, each handled in the handler's switch.
     */
    private final int MSG_BIND_WIFI_SUCCESS = 1005;
    private final int MSG_BIND_WIFI_FAILED = 1006;
    private final int MSG_SET_SLEEP_MODE_SUCCESS = 1007;
    private final int MSG_SET_SLEEP_MODE_FAILED = 1008;

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    @Override
    public void bindWifi() {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            // With no cached parameters, nothing is posted, so showBindWifi is never called.
            return;
        }
        FenrofenUser.getInstance().bindGeofenceWifi(cameraInfo.getDeviceID(), deviceParams.getWifiName(), new IStringResultCallback() {
            @Override
            public void onSuccess(String content) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_BIND_WIFI_SUCCESS;
                    // The bound Wi-Fi name is carried in the message so the handler can store it
                    // in the camera info.
                    message.obj = deviceParams.getWifiName();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_BIND_WIFI_FAILED;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void setSleepMode(final int sleepMode) {
        FenrofenUser.getInstance().setSleepMode(sleepMode, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose()) {
                    if (handler != null) {
                        Message message = Message.obtain();
                        message.what = MSG_SET_SLEEP_MODE_SUCCESS;
                        message.obj = sleepMode;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!view.isViewClose()) {
                    if (handler != null) {
                        // Records the requested mode through the inherited setErrorCode before the
                        // failure is reported.
                        setErrorCode(sleepMode);
                        handler.sendEmptyMessage(MSG_SET_SLEEP_MODE_FAILED);
                    }
                }
            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the view closes are dropped without effect.
            if (!view.isViewClose()) {
                switch (msg.what) {
                    case MSG_BIND_WIFI_SUCCESS:
                        cameraInfo.setSleep("geographic");
                        cameraInfo.setWifiName((String) msg.obj);
                        cameraInfo.setWifiMac((String) msg.obj);
                        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                        // A successful bind is not shown yet; showBindWifi(true) comes only after
                        // setting sleep mode 3 also succeeds.
                        setSleepMode(3);
                        break;
                    case MSG_BIND_WIFI_FAILED:
                        view.showBindWifi(false);
                        break;
                    case MSG_SET_SLEEP_MODE_SUCCESS:
                        view.showBindWifi(true);
                        break;
                    case MSG_SET_SLEEP_MODE_FAILED:
                        view.showBindWifi(false);
                        break;
                }
            }
            return false;
        }
    });
}
