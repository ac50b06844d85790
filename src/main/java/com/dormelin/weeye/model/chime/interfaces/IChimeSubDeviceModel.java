package com.dormelin.weeye.model.chime.interfaces;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;

import java.util.List;

/**
 * The devices under a chime, as the cloud keeps them.
 */
public interface IChimeSubDeviceModel {

    void getDevices(String chimeDeviceID, IBaseModelCallback<List<CameraInfo>> callback);

    /** Takes a device from under its chime; it stays in the user's devices. */
    void removeDevice(CameraInfo device, IBaseModelCallback<Boolean> callback);
}
