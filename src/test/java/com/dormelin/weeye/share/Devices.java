package com.dormelin.weeye.share;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Standins;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.google.gson.Gson;

/** A device with the capabilities it announces (deviceJson: its CameraInfo fields), added as the add-device flow does. */
final class Devices {
    private Devices() {
    }

    static String add(String sn, String deviceJson) {
        Standins.cloud().announceDevice(deviceJson, null);
        CameraInfo info = new Gson().fromJson(deviceJson, CameraInfo.class);
        info.setDeviceUUID(sn);
        String[] id = new String[1];
        FenrofenUser.getInstance().addDevice(info, info.getDevTypeID(), new IAddDeviceCallback() {
            @Override
            public void onSuccess(int resultCode, String s, String deviceID) {
                id[0] = deviceID;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        AppDriver.await(() -> id[0] != null);
        return id[0];
    }
}
