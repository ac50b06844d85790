/*
 * Returns cloud video content with its start and end time strings, or an error.
 */
package com.fenrofen.sdk.callback;

public interface ICloudGetVideoCallback {

    void onSuccess(String content, String startTime, String endTime);

    void onError(int errorCode, String errorMsg);
}
