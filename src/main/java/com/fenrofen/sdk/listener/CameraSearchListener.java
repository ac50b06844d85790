package com.fenrofen.sdk.listener;

import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Reports a search for new devices (MangerCameraScanUtils).
 */
public interface CameraSearchListener {

    /**
     * A device not reported before in this search was found.
     */
    void onCameraSearchDetected(CameraInfo info);

    /**
     * The search time is over.
     */
    void onCameraSearchFinished();

    /**
     * @param progress the seconds the search still runs, once a second
     */
    void onRefreshProgress(int progress);
}
