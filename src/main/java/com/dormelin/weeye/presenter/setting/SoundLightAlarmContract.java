/*
 * Pairs the sound-and-light alarm screen with its presenter: the presenter sends enable, type and
 * volume changes, and the view gets a true or false result for each.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public class SoundLightAlarmContract {
    public interface View extends BaseView {

        void showSetSoundLightEnable(boolean result);
        void showSetSoundLightType(boolean result);
        void showSetSoundLightVolume(boolean result);
    }
    /**
     * Package-private, so only code in this package can name it as a type.
     */
    interface Presenter {
        void setSoundLightEnable(int enable);
        void setSoundLightType(SettingItemInfo settingItemInfo);
        void setSoundLightVolume(int volume);
    }
}
