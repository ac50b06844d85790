package com.fenrofen.sdk.listener;

/**
 * Told when an MP4 recording of the video stops before it was asked to.
 */
public interface FenrofenDeviceRecordMp4Listener {

    void RecordMp4Interrupt(int status);
}
