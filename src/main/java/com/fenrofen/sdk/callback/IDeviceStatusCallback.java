/*
 * Returns device states as a list of CameraInfo entries, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;

public interface IDeviceStatusCallback {

    void onSuccess(ArrayList<CameraInfo> list);

    void onError(int errorCode, String errorMsg);
}
