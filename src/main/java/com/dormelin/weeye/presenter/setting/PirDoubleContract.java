/*
 * Declares the narrower contract for the double-PIR settings screen: four setting requests on the
 * Presenter, each answered by a matching View callback that carries true on success.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface PirDoubleContract {
  interface View extends BaseView {

    void showSetDoublePir(boolean isSuccess);

    void showSetPirSensitivity(boolean isSuccess);

    void showSetLinkSiren(boolean isSuccess);

    void showSetLinkLightOn(boolean isSuccess);
  }

  interface Presenter {
    void setDoublePir(int enable);

    void setPirSensitivity(SettingItemInfo info);

    void setLinkSiren(int enable);

    void setLinkLightOn(int enable);
  }
}
