/*
 * Pairs a presenter that sets up, plays, stops and releases a sound pool with a view whose only
 * added action is showing a dialog.
 */
package com.dormelin.weeye.presenter.add;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface SelectVisualBellTypeContract {
  public static interface View extends BaseView {
    void showDialog();
  }
  
  public static interface Presenter extends BasePresenter {
    void initSoundPlay();
    
    void releasePool();
    
    void clickWirelessBell();
    
    void initPlayStatus();
    
    void stopPlay();
  }
}
