/*
 * Returns the user configuration as raw JSON text, unparsed, or a failure.
 */
package com.fenrofen.sdk.callback;

public interface IGetUserConfigCallback {

    void onSuccess(String userConfigJson);

    void onFailed(int errorCode, String errorMsg);
}
