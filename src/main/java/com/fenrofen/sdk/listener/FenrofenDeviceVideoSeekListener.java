package com.fenrofen.sdk.listener;

/**
 * Told when a playback has moved to the time it was asked to seek to.
 */
public interface FenrofenDeviceVideoSeekListener {

    void onVideoSeek();
}
