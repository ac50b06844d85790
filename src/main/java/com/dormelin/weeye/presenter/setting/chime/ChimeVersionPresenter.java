/*
 * Drives the chime firmware screen. getLastVersion asks the SDK for available firmware, fills the
 * view with the version, notes and an update button, keeps the result, then reads the device's OTA
 * status. If that status shows an upgrade already running, or once updateFirmware starts one,
 * setUpdateListener subscribes to progress and posts each percent to the main thread. The kept
 * DeviceUpgradeInfo is the only state shared across calls, so updateFirmware depends on an earlier
 * successful getLastVersion. Context and cameraInfo come from SettingPresenter.
 */
package com.dormelin.weeye.presenter.setting.chime;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IDeviceUpgradePercentCallback;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.setting.SettingPresenter;
import com.dormelin.weeye.util.VersionUtils;

import javax.inject.Inject;

/**
 * 铃铛版本
 */
public class ChimeVersionPresenter extends SettingPresenter implements ChimeVersionContract.Presenter {

    /**
     * Main-looper handler, so progress results reach the view on the main thread whatever thread
     * the SDK calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ChimeVersionContract.View view;
    /**
     * Firmware info from the last successful check; it stays null until getLastVersion succeeds,
     * and updateFirmware reads the URL and version from it.
     */
    private DeviceUpgradeInfo deviceUpgradeInfo;

    @Inject
    public ChimeVersionPresenter(ChimeVersionContract.View view) {
        this.view = view;
    }

    @Override
    public void getLastVersion() {
        // Firmware code, serial number and type are the three keys the SDK check takes; cameraInfo
        // must already be set by the parent presenter.
        String fwCode = getCacheDeviceParams().getFirmwareCode();
        String snum = cameraInfo.getSnNum();
        String t = cameraInfo.getTp();
        //检测升级
        FenrofenUser.getInstance().checkNewFirmwareForDev(fwCode, snum, t,
                new ICheckNewFirmwareForDevCallback() {
                    @Override
                    public void onSuccess(DeviceUpgradeInfo deviceUpgradeInfo) {
                        view.hiddenLoading();
                        ChimeVersionPresenter.this.deviceUpgradeInfo = deviceUpgradeInfo;
                        final String updateDesc = deviceUpgradeInfo.getUpgradeDescription();
                        final int upgradeStatus = deviceUpgradeInfo.getUpgradeStatus();
                        // If the formatted new version is empty, the view shows the current
                        // version instead.
                        final String version = VersionUtils.getSerVersionName(deviceUpgradeInfo.getNewVersion());
                        if (!TextUtils.isEmpty(version)) {
                            view.showNewVersion(version);
                        } else {
                            view.showNewVersionWithCurrent();
                        }
                        if (!TextUtils.isEmpty(updateDesc)) {
                            view.showUpdateDesc(updateDesc);
                            view.displayUpdateDesc();
                        } else {
                            view.hiddenUpdateDesc();
                        }
                        // Any non-zero status shows the button labelled device_update; zero leaves
                        // the button untouched. The label matters because updateClick branches on
                        // the button text.
                        if (upgradeStatus != 0) {
                            view.displayUpdateBtn();
                            view.showUpdateBtn(context.getString(R.string.device_update));
                        }
                        // Runs on every successful check, so a device that is already mid-upgrade
                        // switches the screen to the progress bar.
                        refreshIotProperty();
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.hiddenLoading();
                        view.showGetVersionFailed();
                    }
                });
    }

    @Override
    public void updateClick(String buttonTitle) {
        // The button doubles as a close button. When its text equals com_done the screen finishes;
        // any other label opens the update confirmation dialog. buttonTitle must not be null.
        if (buttonTitle.equals(context.getString(R.string.com_done))) {
            view.finishView();
        } else {
            view.showUpdateDialog();
        }
    }

    //刷新设备属性
    private void refreshIotProperty() {
        FenrofenUser.getInstance().getIotProperty(cameraInfo.getSnNum(), this,
                new IPropertyCallback() {
                    @Override
                    public void onSuccess(IotPropertyInfo iotPropertyInfo) {
                        final int updateState = iotPropertyInfo.getOTAUpgradeStatus();
                        // Status 1 counts as upgrading, so the button hides and progress listening
                        // starts; any other value changes nothing on screen.
                        if (updateState == 1) {
                            //升级中
                            view.hiddenUpdateBtn();
                            view.displayUpdateProgress();
                            setUpdateListener();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed property read is shown with the same message as a failed
                        // version check.
                        view.hiddenLoading();
                        view.showGetVersionFailed();
                    }
                });
    }

    @Override
    public void updateFirmware() {
        BaseJSONObject jsonObject = new BaseJSONObject();
        // The payload carries the download URL and a file name built from the version; for
        // example, new version 1.2.3 becomes 1.2.3-upgrade.bin.
        jsonObject.put("url", deviceUpgradeInfo.getUpgradeUrl());
        jsonObject.put("version", deviceUpgradeInfo.getNewVersion() + "-upgrade.bin");
        FenrofenUser.getInstance().upgradeFirmware(cameraInfo.getSnNum(), jsonObject.toString(), this,
                new IStringResultCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // On acceptance the button gives way to the progress bar and progress
                        // listening begins.
                        view.hiddenLoading();
                        view.hiddenUpdateBtn();
                        view.displayUpdateProgress();
                        setUpdateListener();
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.hiddenLoading();
                        view.showUpdateFailed();
                    }
                });
    }

    //更新升级进度监听
    private void setUpdateListener() {
        FenrofenUser.getInstance().getDeviceUpgradePercent(new IDeviceUpgradePercentCallback() {
            @Override
            public void onSuccess(int percent) {
                handler.post(() -> {
                    // Example: 45 hides the button and shows a 45% bar. 100 or more shows success
                    // and calls setUpdateVersion(false) on cameraInfo.
                    if (percent < 100) {
                        view.hiddenUpdateBtn();
                        view.showUpdateProgress(percent);
                    } else {
                        view.showUpdateSuccess();
                        cameraInfo.setUpdateVersion(false);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
                handler.post(() -> {
                    // Any progress failure shows the same update-failed message as a rejected
                    // upgrade request.
                    view.showUpdateFailed();
                });
            }
        });
    }

    @Override
    public void onFinish() {

    }
}
