/*
 * Receives a Bitmap on success; no failure callback is declared here.
 */
package com.dormelin.ppsplayer;

import android.graphics.Bitmap;

public interface CameraPlayerSnapShotListener {
  void onCameraPlayerSnapShotSuccessed(Bitmap bitmap);
}
