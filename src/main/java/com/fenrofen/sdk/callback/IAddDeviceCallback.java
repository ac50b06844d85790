/*
 * Reports the result of adding a device: a result code, serial and device ID, or an error.
 */
package com.fenrofen.sdk.callback;

public interface IAddDeviceCallback {

    void onSuccess(int resultCode, String sn, String deviceID);

    void onError(int errorCode, String errorMsg);
}
