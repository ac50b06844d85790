/*
 * Returns the serial a share request concerns, or an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface IRequestDeviceShareCallback {

    void onSuccess(String sn);

    void onError(int errorCode, String errorMsg);
}
