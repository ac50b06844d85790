package com.fenrofen.sdk.listener;

/**
 * The volume of the user's voice while talking to a device.
 */
public interface FenrofenDeviceTalkVolumeListener {

    void onTalkVolume(int volume);

    void onFailed(String error);
}
