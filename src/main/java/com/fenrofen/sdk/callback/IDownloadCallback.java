/*
 * Reports download progress as an int, then the finished path, or a failure.
 */
package com.fenrofen.sdk.callback;

public interface IDownloadCallback {

    void onFinish(String path);

    void onProgress(int progress);

    void onFailed(int errorCode, String errorMsg);
}
