/*
 * Declares the firmware update screen's contract. The presenter checks for new firmware, starts an
 * upgrade and requests its progress. The view shows whether an update exists, upgrade and reboot
 * progress, and the finished or failed outcome.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface UpdateDeviceContract {
    interface View extends BaseView {
        //    显示是否有新固件更新
        void showCheckNewFirmware(boolean hasNewVersion);

        //      显示升级进度
        void showDeviceUpgradePercent(int percent);
        //重启时倒计时进度
        void showDeviceRebootProgress(int progress);

        //  开始进行设备更新中
        void ShowStartDeviceUpgrade(int progress);

        //升级完成
        void showUpgradeFinished();

        //升级失败
        void showUpgradeFailed();

        void showDeviceParams(boolean isRefresh);
    }

//    主要功能业务逻辑层
    interface Presenter {

      //  检查是否有新版本固件
        void checkNewFirmware();
     //开始更新固件
        void startDeviceUpgrade();

        void getDeviceUpgradePercent(int index);
    }
}
