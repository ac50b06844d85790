package com.dormelin.weeye.util;

import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;

/**
 * The signed-in user's cameras as last listed, for the background services (geofenced sleep, network changes).
 */
public class DeviceMangerUtils {

    private static final DeviceMangerUtils INSTANCE = new DeviceMangerUtils();

    private ArrayList<CameraInfo> list = new ArrayList<>();

    public static DeviceMangerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<CameraInfo> getList() {
        return new ArrayList<>(list);
    }

    public synchronized void setList(ArrayList<CameraInfo> cameras) {
        list = cameras == null ? new ArrayList<>() : new ArrayList<>(cameras);
    }

    /** Puts a camera whose settings changed in place of the one with its device ID. */
    public synchronized void changeCameraInfo(CameraInfo cameraInfo) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceID().equals(cameraInfo.getDeviceID())) {
                list.set(i, cameraInfo);
                return;
            }
        }
    }
}
