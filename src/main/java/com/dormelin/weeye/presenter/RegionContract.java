/*
 * Region presenter adds dealData, taking regions and a keyword; its view adds nothing to BaseView.
 */
package com.dormelin.weeye.presenter;

import com.dormelin.weeye.entity.RegionInfo;

import java.util.ArrayList;

public interface RegionContract {

  interface Presenter extends BasePresenter {
    void dealData(ArrayList<RegionInfo> regionInfoArrayList, String keyword);
  }

  interface View extends BaseView {
  }
}
