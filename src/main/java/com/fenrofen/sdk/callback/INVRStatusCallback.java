/*
 * Returns NVR states as a list of NVRInfo entries, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.NVRInfo;

import java.util.ArrayList;

public interface INVRStatusCallback {

    void onSuccess(ArrayList<NVRInfo> nvrInfos);

    void onError(int errorCode, String errorMsg);
}
