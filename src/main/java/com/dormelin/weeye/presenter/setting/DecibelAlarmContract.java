/*
 * Pairs the presenter of the decibel alarm settings, which switches sound on or off and sets sound
 * sensitivity, with a view that reports whether each change succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface DecibelAlarmContract {

    interface Presenter {

        void switchSoundEnable(int enable);

        void setSoundSensitivity(SettingItemInfo settingItemInfo);
    }

    interface View extends BaseView {

        void showSwitchSoundEnable(boolean result);

        void showSetSoundSensitivity(boolean result);
    }
}
