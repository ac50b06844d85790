/*
 * Links the motion-detection settings screen to its presenter. Each presenter method changes one
 * setting, and the matching view method is told only whether that change succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface MotionContract {

    interface View extends BaseView {

        void showSwitchMotionEnable(boolean isSuccess);

        void showSetMotionSensitivity(boolean isSuccess);

        void showSetAlarmFrequency(boolean isSuccess);

        void showSwitchHumanDetDay(boolean isSuccess);

        void showSwitchHumanDetNight(boolean isSuccess);

        void showSwitchHumanDet(boolean isSuccess);

        void showSwitchRemoveProtectAlert(boolean isSuccess);
    }

    interface Presenter {

        void switchMotionEnable(int enable);

        /**
         * Sensitivity and alarm frequency take a SettingItemInfo for the chosen option, while the
         * switch methods take an int flag.
         */
        void setMotionSensitivity(SettingItemInfo settingItemInfo);

        void setAlarmFrequency(SettingItemInfo settingItemInfo);

        void switchHumanDetDay(int enable);

        void switchHumanDetNight(int enable);

        void switchHumanDet(int enable);

        void switchRemoveProtectAlert(int enable);
    }
}
