/*
 * Returns a Wi-Fi signal value as an int, or a failure code and message.
 */
package com.fenrofen.sdk.callback;

public interface IRefreshWifiCallback {

    void onSuccess(int signal);

    void onFailed(int errorCode, String errorMsg);
}
