/*
 * Holds the firmware upgrade info that the upgrade screen reads, taken from the bundle after
 * SettingPresenter's own setup in initData.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.bean.DeviceUpgradeInfo;

import javax.inject.Inject;

public class DeviceUpgradePresenter extends SettingPresenter implements DeviceUpgradeContract.Presenter {
    DeviceUpgradeContract.View view;
    private DeviceUpgradeInfo deviceUpgradeInfo;

    public DeviceUpgradeInfo getDeviceUpgradeInfo() {
        return deviceUpgradeInfo;
    }

    @Inject
    public DeviceUpgradePresenter(DeviceUpgradeContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle savedInstance) {
        super.initData(context, savedInstance);
        if (savedInstance != null) {
            // Read from the bundle key "upgrade_info"; it stays null when the bundle is null or
            // has no such entry, so getDeviceUpgradeInfo can return null.
            deviceUpgradeInfo = (DeviceUpgradeInfo) savedInstance.getSerializable("upgrade_info");
        }
    }

}
