/*
 * Pairs the main-screen presenter, which adds a message check to BasePresenter, with a view
 * exposing tab state, header images, the fragment manager, red dots and multi-view or add-device
 * screens.
 */
package com.dormelin.weeye.presenter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;

public interface MainContract {

  interface Presenter extends BasePresenter {
    void getMessageHas();
  }

  interface View extends BaseView {
    void setRedDot(boolean hasAlert, boolean hasShare);

    int getTabSelect();

    ImageView getLeftImageView();

    ImageView getRightImageView();

    FragmentManager getViewFragmentManager();

    void showMultiView(boolean isChecked, ArrayList<CameraInfo> cameraInfoList);

    void showAddDeviceView();

    void migrateData();
  }
}
