/*
 * Returns the registered faces as a list of FaceInfo entries, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FaceInfo;

import java.util.ArrayList;

public interface IGetFaceListCallback {

    void onSuccess(ArrayList<FaceInfo> faceList);

    void onError(int errorCode, String errorMsg);
}
