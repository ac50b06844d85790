/*
 * Splits Wi-Fi binding and sleep-mode setting between a presenter and a view that only hears
 * binding outcomes.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface WifiSleepContract {
    interface View extends BaseView {
        void showBindWifi(boolean success);
    }

    interface Presenter {
        void bindWifi();

        void setSleepMode(int sleepMode);
    }
}
