/*
 * Contract for the firmware upgrade screen, whose view reports upgrade completion and the reboot,
 * download and upgrade progress percentages; the presenter side declares nothing.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface DeviceUpgradeContract {

    interface Presenter {
    }

    interface View extends BaseView {
        void showUpgradeFinished();

        void showDeviceRebootProgress(int percent);

        void showDeviceDownloadPercent(int percent);

        void showDeviceUpgradePercent(int percent);
    }
}
