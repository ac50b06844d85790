/*
 * Delivers an int light status on success, or an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface IRefreshFlightCallback {

    void onSuccess(int lightStatus);

    void onFailed(int errorCode, String errorMsg);
}
