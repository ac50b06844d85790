package com.fenrofen.sdk.listener;

/**
 * Told when the video of a device closes.
 */
public interface FenrofenDeviceVideoStopListener {

    /**
     * @param code why it closed
     */
    void onVideoClosed(int code);
}
