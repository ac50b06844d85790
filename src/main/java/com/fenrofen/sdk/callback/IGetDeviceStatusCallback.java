/*
 * Delivers an online flag on success, or an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface IGetDeviceStatusCallback {

    void onSuccess(boolean online);

    void onFailed(int errorCode, String errorMsg);
}
