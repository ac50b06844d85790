/*
 * Extends the sound-playing add contract. The presenter saves state, prepares and starts the
 * device search and registers a receiver. The view reads and sets progress on a round indicator
 * and moves to the search result, NVR result or search failure screens.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

public interface SmartWiFiContract {
  public static interface Presenter extends AddPlaySoundContract.Presenter {
    void onSaveInstanceState(Bundle outState);
    
    void initSearchDeviceParams();
    
    void startSearchDevice();
    
    void registP2PAllReadyReceiver();
    
    void activityFinish();
  }
  
  public static interface View extends AddPlaySoundContract.View {
    boolean isDestroyed();
    
    void findDevice();
    
    void goSearchDeviceActivity(Bundle bundle);
    
    void goAddNvrResultActivity(Bundle bundle);
    
    void goSearchDeviceFailedActivity(Bundle bundle);
    
    void initDevice();
    
    void registerCloud();
    
    void setRoundProgress(int progress);
    
    int getRoundProgress();
  }
}
