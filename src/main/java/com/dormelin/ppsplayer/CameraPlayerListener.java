/*
 * Success and failure callbacks, each carrying a single string payload.
 */
package com.dormelin.ppsplayer;

public interface CameraPlayerListener {
  void PPSuccessHandler(String success);

  void PPFailureError(String error);

}
