/*
 * Success callback carrying a song volume as an int; failures arrive through the inherited
 * PPFailureError.
 */
package com.dormelin.listener;

public interface SongVolumeListener extends CameraPlayerFailureListener {
    void PPSuccessHandler(int volumeValue);
}
