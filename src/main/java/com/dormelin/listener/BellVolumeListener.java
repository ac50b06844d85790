/*
 * Success callback carrying a bell volume as an int; failures arrive through PPFailureError.
 */
package com.dormelin.listener;

public interface BellVolumeListener extends CameraPlayerFailureListener {
    void PPSuccessHandler(int bellVolume);
}
