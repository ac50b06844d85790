/*
 * Reports SD-card format progress as a percent, or a failure code and message.
 */
package com.fenrofen.sdk.callback;

public interface ISDCardFormatPercentCallback {

    void onSuccess(int percent);

    void onFailed(int errorCode, String errorMsg);
}
