/*
 * Pairs presenter actions for the light's motion sensor (switching it on or off, setting its level
 * and duration) with view callbacks that each receive a success flag.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

/**
 * 描述: 灯光人体感应器
 */
public interface LightPirContract {
    interface View extends BaseView {
        void showSwitchPirEnable(boolean success);

        void showSetPirLevel(boolean success);

        void showSetPirDuration(boolean success);

        void showTimePop();
    }

    interface Presenter {
        void switchPirEnable(int status);

        void setPirLevel(int level);

        void setPirDuration(int duration);

    }
}
