/*
 * Declares the contract between a PIR motion-detection settings screen and its presenter. The
 * Presenter interface accepts each setting change, and the View receives one boolean result per
 * change, true on success.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface PirContract {
    /**
     * Each show method reports the outcome of the like-named Presenter call, for example
     * setPirLevel through showSetPirLevel, with false meaning the request failed.
     */
    interface View extends BaseView {
        void showSetPirEnable(boolean isSuccess);

        void showSetPirSensitivity(boolean isSuccess);

        void showSetPirLevel(boolean isSuccess);

        void showSetLinkSiren(boolean isSuccess);

        void showSetLinkLightOn(boolean isSuccess);

        void showSetDoublePir(boolean isSuccess);

        void showSetAlarmFrequency(boolean isSuccess);

        void showSwitchHumanDet(boolean isSuccess);

        void showSwitchHumanDetDay(boolean isSuccess);

        void showSwitchHumanDetNight(boolean isSuccess);

        void showSwitchRemoveProtectAlert(boolean isSuccess);
    }

    /**
     * Switches and levels take an int, while sensitivity and alarm frequency take a whole
     * SettingItemInfo entry.
     */
    interface Presenter {
        void setPirEnable(int enable);

        void setPirSensitivity(SettingItemInfo info);

        void setPirLevel(int level);

        void setLinkSiren(int enable);

        void setLinkLightOn(int type);

        void setDoublePir(int enable);

        void setAlarmFrequency(SettingItemInfo info);

        void switchHumanDet(int enable);

        void switchHumanDetDay(int enable);

        void switchHumanDetNight(int enable);

        void switchRemoveProtectAlert(int enable);
    }
}
