/*
 * Returns the push state as a single int, or an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface IPushStatusCallback {

    void onSuccess(int state);

    void onError(int errorCode, String errorMsg);
}
