/*
 * Loads a camera's network details and switches its network mode through the FenrofenUser
 * singleton. getNetInfo asks the device for fresh params, copies them into deviceNetInfo and posts
 * a success or failure code. switchForce4G posts the confirmed mode value along with its code. The
 * handler, on the looper of the thread that built the presenter, turns each code into a view call
 * and, for a confirmed mode change, stores the new mode first. initData must run before any
 * request, because deviceNetInfo is created there.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.entity.DeviceNetInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NetInfoPresenter extends SettingPresenter implements NetInfoContract.Presenter {

    private NetInfoContract.View view;

    /**
     * Connect codes lead to a refetch or a failure report, and retry codes lead to a resend of the
     * mode switch; the SDK replies use the codes from 1005 upward.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_NET_INFO_SUCCESS = 1005;
    private final int MSG_GET_NET_INFO_FAILED = 1006;
    private final int MSG_SET_FORCE_4G_SUCCESS = 2001;
    private final int MSG_SET_FORCE_4G_FAILED = 2002;

    private DeviceNetInfo deviceNetInfo;
    public DeviceNetInfo getDeviceNetInfo(){
        return deviceNetInfo;
    }

    private List<String> dnsList;


    @Inject
    public NetInfoPresenter(NetInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // A fresh object is created on each initData, so values from an earlier load are dropped.
        deviceNetInfo = new DeviceNetInfo();
        dnsList = new ArrayList<>();
    }

    @Override
    public void switchForce4G(int enable) {
        // The enable value is sent to the device as the net mode. It is stored locally only after
        // the device confirms it.
        FenrofenUser.getInstance().setNetMode(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // enable is boxed into an Integer in obj, which the handler casts back before
                // storing it.
                handler.obtainMessage(MSG_SET_FORCE_4G_SUCCESS, enable).sendToTarget();
            }

            @Override
            public void onFailed(int code, String message) {
                handler.sendEmptyMessage(MSG_SET_FORCE_4G_FAILED);
            }
        });
    }

    @Override
    public void getNetInfo() {
        // Params come from the device rather than the cache, so each call reflects the device's
        // current state.
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                deviceNetInfo.setWifiName(params.getWifiName());
                deviceNetInfo.setWifi_level(String.valueOf(params.getWifiStrength()));
                deviceNetInfo.setIp(params.getIp());
                deviceNetInfo.setMacAddress(params.getMac());
                deviceNetInfo.setGateway(params.getGateway());
                deviceNetInfo.setMask(params.getMask());
                // netMode 0: Wi-Fi while there is one (cur_network_mode 1), 2: always 4G (2)
                deviceNetInfo.setNetwork_mode_4G(params.getNetMode());
                // Any netMode other than 0, not only 2, maps to 2 here.
                deviceNetInfo.setCur_network_mode(params.getNetMode() == 0 ? 1 : 2);
                handler.sendEmptyMessage(MSG_GET_NET_INFO_SUCCESS);
            }

            @Override
            public void onFailed(int code, String message) {
                handler.sendEmptyMessage(MSG_GET_NET_INFO_FAILED);
            }
        });
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){

                // A connect success goes straight to getNetInfo, so a connect failure and a fetch
                // failure both end in showNetInfo(false).
                case MSG_CONNECT_DEVICE_SUCCESS:
                    getNetInfo();
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    view.showNetInfo(false);
                    break;

                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    // A retry result acts only when arg1 is 1. In that case obj must hold the
                    // Integer mode to resend through switchForce4G; other arg1 values are dropped.
                    if(msg.arg1 == 1) {
                        switchForce4G((Integer) msg.obj);
                    }
                    break;
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if(msg.arg1 == 1) {
                        view.showSwitchForce4G(false);
                    }
                    break;

                case MSG_GET_NET_INFO_SUCCESS:
                    view.showNetInfo(true);
                    break;
                case MSG_GET_NET_INFO_FAILED:
                    view.showNetInfo(false);
                    break;

                case MSG_SET_FORCE_4G_SUCCESS:
                    // The mode is saved before the view is told, so the view already reads the new
                    // value when showSwitchForce4G(true) runs.
                    deviceNetInfo.setNetwork_mode_4G((Integer) msg.obj);
                    view.showSwitchForce4G(true);
                    break;

                case MSG_SET_FORCE_4G_FAILED:
                    view.showSwitchForce4G(false);
                    break;
            }
            return false;
        }
    });
}
