/*
 * Declares the bell type selection screen: the presenter lists bell types, builds a bundle from
 * the activity, reports the chosen type id, reacts to clicks and sets up a preview view.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.entity.DeviceTypeInfo;
import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.view.activity.add.SelectBellTypeActivity;

import java.util.ArrayList;

public interface SelectBellTypeContract {
  public static interface Presenter {
    ArrayList<DeviceTypeInfo> getBellList();
    
    Bundle getDataBundle(SelectBellTypeActivity activity);
    
    int getDeviceTypeID();
    
    void clickBellType(int position);
    
    void clickPlayVideoIcon();
    
    void initPlayView(SimpleDraweeView playView);
  }
  
  /**
   * Adds nothing to BaseView. Unlike most contracts here, the Presenter above does not extend
   * BasePresenter.
   */
  public static interface View extends BaseView {}
}
