/*
 * Declares both sides of the device search screen. The presenter starts a search, exposes the
 * result adapter, acts on or renames a chosen camera, and adds device info. The view edits a
 * device, opens video playback from a bundle and reports when a refresh finishes.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.view.adapter.SearchResultAdapter;

public interface SearchDeviceContract {
  public static interface Presenter extends BasePresenter {
    void startSearchDevice();
    
    SearchResultAdapter getAdapter();
    
    void dealDevice(CameraInfo cameraInfo);
    
    void renameDeviceNickname(CameraInfo cameraInfo, String nickname);
    
    void goBackHome();
    
    void finish();
    
    void addDeviceInfo();
  }
  
  public static interface View extends BaseView {
    void editDevice(CameraInfo cameraInfo);
    
    void goSingleVideoPlayActivity(Bundle bundle);
    
    void onRefreshComplete();
  }
}
