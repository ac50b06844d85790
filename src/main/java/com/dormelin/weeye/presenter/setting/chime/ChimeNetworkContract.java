/*
 * Declares the chime network screen's presenter, which fetches a list and applies a setting, and
 * its view, which shows the list and saves.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.dormelin.weeye.presenter.BasePresenter;

public interface ChimeNetworkContract {
    interface Presenter {
        void getWifiList();

        void setWifi();
    }

    interface View extends BasePresenter {
        void showWifiList();

        void saveWifi();
    }
}
