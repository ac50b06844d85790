/*
 * Reports a file download's bytes, fraction and speed, then the finished File, or an error.
 */
package com.fenrofen.sdk.callback;

import java.io.File;

public interface IDownloadFileCallback {

    void downloadProgress(long total, long current, float progress, long speed);

    void onSuccess(File file);

    void onError(int errorCode, String errorMsg);
}
