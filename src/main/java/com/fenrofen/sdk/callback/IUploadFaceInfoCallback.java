/*
 * Returns the faceID of an uploaded face, or an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface IUploadFaceInfoCallback {

    void onSuccess(String faceID);

    void onError(int errorCode, String errorMsg);
}
