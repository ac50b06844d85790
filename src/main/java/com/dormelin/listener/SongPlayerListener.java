/*
 * Success callback with a string result; failures are reported through the inherited
 * PPFailureError.
 */
package com.dormelin.listener;

public interface SongPlayerListener extends CameraPlayerFailureListener {
    void PPSuccessHandler(String success);
}
