/*
 * Pairs six presenter requests, for LED, rotation, human frame, time format, mechanical chime and
 * human tracking, with six view callbacks reporting each result.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

/**
 * 基本功能契约类
 */

public interface BasicFeatureContract {
    interface Presenter {
        void switchLed(int status);

        void switchRotate(int status);

        void switchHumanFrame(int status);

        /**
         * The only request taking a boolean instead of an int status; its view counterpart is also
         * named switchTimeFormat rather than a show method.
         */
        void switchTimeFormat(boolean isChecked);

        void setMechanicalChimeEnable(int status);

        void switchHumanTrack(int status);
    }

    interface View extends BaseView {

        void showSwitchLed(boolean enable);

        void showSwitchRotate(boolean enable);

        void showSwitchHumanFrame(boolean enable);

        void switchTimeFormat(boolean isCheck);

        void showSetMechanicalChimeEnable(boolean enable);

        void showSwitchHumanTrack(boolean enable);

    }
}
