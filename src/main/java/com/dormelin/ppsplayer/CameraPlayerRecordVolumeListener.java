/*
 * Receives an int volume value, or an error string on failure.
 */
package com.dormelin.ppsplayer;

public interface CameraPlayerRecordVolumeListener {
  void onCameraPlayerRecordvolume(int value);

  void error(String error);
}
