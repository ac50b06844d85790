/*
 * Returns a token with its validity period and remaining days, or an error.
 */
package com.fenrofen.sdk.callback;

public interface IGetTokenCallback {

    void onSuccess(String token, int validityPeriod, int restDay);

    void onError(int errorCode, String errorMsg);
}
