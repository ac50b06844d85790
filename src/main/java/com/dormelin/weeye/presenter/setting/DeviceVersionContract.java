/*
 * Contract for the firmware version screen: the presenter checks for new firmware, starts an
 * upgrade and reports a given upgrade percentage, and the view shows the check result, start, each
 * progress stage, the total percentage, the upgrading state, completion with a success flag, and
 * whether parameters are entered.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface DeviceVersionContract {

    interface Presenter {
        void checkNewFirmware();

        void startDeviceUpgrade();

        void getDeviceUpgradePercent(int precent);
    }

    interface View extends BaseView {
        void showCheckNewFirmware(boolean hasNewFirmware);

        void showUpgradeFinished(boolean isSuccess);

        void showDeviceRebootProgress(int percent);

        void showDeviceDownloadPercent(int percent);

        void showDeviceUpgradePercent(int percent);

        void ShowStartDeviceUpgrade(int percent);

        void showDeviceTotalPercent(int precent);

        void showIsUpgrading();

        void showDeviceParams(boolean isInputParams);
    }
}
