/*
 * Signals success with no data, or failure with an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface ISetUserConfigCallback {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
