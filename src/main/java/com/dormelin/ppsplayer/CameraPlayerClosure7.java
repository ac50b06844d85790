package com.dormelin.ppsplayer;

/**
 * {@link CameraPlayerListener} that ignores all callbacks.
 */
class CameraPlayerClosure7 implements CameraPlayerListener {
  final CameraPlayer player;

  CameraPlayerClosure7(CameraPlayer player) {
    this.player = player;
  }

  @Override
  public void PPSuccessHandler(String success) {
  }

  @Override
  public void PPFailureError(String error) {
  }
}
