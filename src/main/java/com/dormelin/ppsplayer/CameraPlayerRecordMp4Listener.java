/*
 * Callback interface whose one method, RecordMp4Interrupt, receives an int status value.
 */
package com.dormelin.ppsplayer;

public interface CameraPlayerRecordMp4Listener {
  void RecordMp4Interrupt(int status);
}
