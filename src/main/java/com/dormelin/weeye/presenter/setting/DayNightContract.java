/*
 * Pairs the presenter of the day/night mode screen, which applies a chosen mode, with a view that
 * shows whether setting it succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public class DayNightContract {

    interface Presenter {

        void setDayNightMode(SettingItemInfo settingItemInfo);
    }

    public interface View extends BaseView{
        void showSetDayNightMode(boolean result);
    }
}
