/*
 * Runs the device firmware screen: it fetches device parameters, checks for newer firmware, starts
 * an upgrade, polls upgrade progress, then waits for the device to reboot onto the new version.
 * Each SDK callback turns its result into a message code and posts it to one Handler, whose switch
 * makes the matching view call. State is shared across these steps. deviceUpgradeInfo, set by
 * checkNewFirmware, must exist before startDeviceUpgrade, getLatestVersionName or
 * queryRebootIsFinish run. The reboot timer, the flags curRebootProgress and isUpdateSuccess, and
 * the animator carry the reboot phase to its end. finish() clears pending messages, the timer and
 * the animator.
 */
package com.dormelin.weeye.presenter.setting;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.animation.LinearInterpolator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IDeviceUpgradeAllPercentCallback;
import com.fenrofen.sdk.callback.IDeviceUpgradeCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;

import javax.inject.Inject;

import org.json.JSONException;

public class DeviceVersionPresenter extends SettingPresenter implements DeviceVersionContract.Presenter {

    /**
     * Callbacks test view.isViewClose() before posting, so results that arrive after the screen
     * closes are dropped.
     */
    DeviceVersionContract.View view;

    /**
     * Set only by a successful checkNewFirmware. startDeviceUpgrade does nothing while it is null.
     * getLatestVersionName and queryRebootIsFinish read it without a null check, so a check must
     * have succeeded first.
     */
    private DeviceUpgradeInfo deviceUpgradeInfo;

    /**
     * Message codes that callbacks and the timer post to handler. The 1000s cover the check,
     * upgrade and progress steps, the 2000s device parameters, and the 3000s the reboot wait. A
     * code that matches no case is ignored.
     */
    private final int MSG_GET_UPDATE_DATA_SUCCESS = 1001, MSG_GET_UPDATE_DATA_FAILED = 1002;
    private final int MSG_UPDATE_FIRMWARE_SUCCESS = 1003, MSG_UPDATE_FIRMWARE_FAILED = 1004;
    private final int MSG_GET_UPDATE_PROGRESS_SUCCESS = 1005, MSG_GET_UPDATE_PROGRESS_FAILED = 1006;
    private final int MSG_RETRY_GET_UPDATE_PROGRESS = 1007, MSG_GET_UPGRADE_DOWNLOAD_PROGRESS_SUCCESS = 1008;
    private final int MSG_GET_UPGRADE_PROGRESS_SUCCESS = 1009, MSG_CHECK_IS_UPGRADING = 1010;
    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 2001, MSG_GET_DEVICE_PARAMS_FAILED = 2002;
    private final int MSG_UPDATE_FIRMWARE_REBOOT_PROGRESS = 3001, MSG_UPDATE_FIRMWARE_REBOOT_SUCCESS = 3002;
    private final int MSG_UPDATE_FIRMWARE_REBOOT_OVER_TIME = 3003;
    /**
     * Retry budget for failed progress polls below 90%. Each retry decrements it, and polling
     * stops once it is below zero. Starting at 100, the values 100 down to 0 each allow a retry,
     * so 101 retries run about one second apart. No shown code resets it.
     */
    private int mFailedCount = 100;
    /**
     * 当前下载升级进度
     */
    private int curProgress;

    public DeviceUpgradeInfo getDeviceUpgradeInfo() {
        return deviceUpgradeInfo;
    }

    /**
     * curProgress holds two thirds of the last reported total, plus 2 for every reboot tick. The
     * failure path of getDeviceUpgradePercent compares it with 90.
     */
    public int getCurProgress() {
        return curProgress;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    /**
     * Reboot progress shown to the view. Each timer tick adds 2, and reaching 100 counts as a
     * timeout. Only the timeout path resets it to 0, so a new startQueryReboot continues from the
     * old value.
     */
    private int curRebootProgress = 0;

    /**
     * Becomes true on reboot success or timeout so that later timer ticks and onFinish post
     * nothing more. startQueryReboot sets it back to false.
     */
    private boolean isUpdateSuccess = false;

    @Inject
    public DeviceVersionPresenter(DeviceVersionContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    @Override
    public void getDeviceParams() {
        // Only success or failure reaches the view. The DeviceParams object is not stored here.
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                }
            }
        });
    }

    @Override
    public void checkNewFirmware() {
        // With no cached parameters it returns without any view callback, so the view gets neither
        // result.
        DeviceParams deviceParams = getCacheDeviceParams();
        if (null == deviceParams) {
            return;
        }
        String curFirmwareNum = deviceParams.getFirmwareCode();
        FenrofenUser.getInstance().checkNewFirmwareForDev(curFirmwareNum, cameraInfo.getSnNum(), cameraInfo.getTp(),
                new ICheckNewFirmwareForDevCallback() {
                    @Override
                    public void onSuccess(DeviceUpgradeInfo deviceUpgradeInfo) {
                        // Stored before the message is posted, so the view's success handling can
                        // already read it through getDeviceUpgradeInfo.
                        DeviceVersionPresenter.this.deviceUpgradeInfo = deviceUpgradeInfo;
                        handler.sendEmptyMessage(MSG_GET_UPDATE_DATA_SUCCESS);
                    }

                    @Override
                    public void onError(int i, String errorMsg) {
                        handler.sendEmptyMessage(MSG_GET_UPDATE_DATA_FAILED);
                    }
                });
    }


    @Override
    public void startDeviceUpgrade() {
        // Does nothing until a firmware check has succeeded.
        if (deviceUpgradeInfo == null) {
            return;
        }
        FenrofenUser.getInstance().startDeviceUpgrade(deviceUpgradeInfo.getUpgradeUrl(),
                deviceUpgradeInfo.getNewVersion(), new IDeviceUpgradeCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i(TAG, "------>upgrade success:");
                        if (handler != null && !view.isViewClose()) {
                            // Clears the pending-update flag and writes the camera info back to
                            // the SDK before the view hears of success.
                            cameraInfo.setUpdateVersion(false);
                            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                            Message message = Message.obtain();
                            // The obj values passed to ShowStartDeviceUpgrade are 1 for success, 2
                            // for http_code 403, 3 for http_code 501 and 0 for any other failure.
                            message.obj = 1;
                            message.what = MSG_UPDATE_FIRMWARE_SUCCESS;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        Logger.i(TAG, "------>upgrade failed:" + s);
                        if (handler != null && !view.isViewClose()) {
                            try {
                                // The error string is parsed as JSON. If parsing fails or
                                // http_code is not 403 or 501, control falls through to the
                                // generic code 0 below.
                                BaseJSONObject baseJSONObject = new BaseJSONObject(s);
                                final int httpCode = baseJSONObject.getInt("http_code");
                                if (httpCode == 403) {
                                    Message message = Message.obtain();
                                    message.obj = 2;
                                    message.what = MSG_UPDATE_FIRMWARE_FAILED;
                                    handler.sendMessage(message);
                                    return;
                                }

                                if (httpCode == 501) {
                                    Message message = Message.obtain();
                                    message.obj = 3;
                                    message.what = MSG_UPDATE_FIRMWARE_FAILED;
                                    handler.sendMessage(message);
                                    return;
                                }
                            } catch (JSONException e) {
                                Logger.e(getClass().getName(), e.getMessage());
                            }

                            Message message = Message.obtain();
                            message.obj = 0;
                            message.what = MSG_UPDATE_FIRMWARE_FAILED;
                            handler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Built at field initialisation with the Callback constructor, so it uses the Looper of the
     * thread that constructs the presenter. Every view call made from SDK callbacks goes through
     * it. Returning false leaves the message to Handler's own handleMessage as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_UPDATE_DATA_SUCCESS:
                    view.showCheckNewFirmware(true);
                    break;
                case MSG_GET_UPDATE_DATA_FAILED:
                    view.showCheckNewFirmware(false);
                    break;
                case MSG_UPDATE_FIRMWARE_SUCCESS:
                case MSG_UPDATE_FIRMWARE_FAILED:
                    view.ShowStartDeviceUpgrade((int) msg.obj);
                    break;
                // A delayed retry from the failure path polls again in tracking mode (retry 1).
                case MSG_RETRY_GET_UPDATE_PROGRESS:
                    getDeviceUpgradePercent(1);
                    break;
                case MSG_GET_UPDATE_PROGRESS_SUCCESS:
                    view.showDeviceTotalPercent((int) msg.obj);
                    break;
                // Running out of retries shows nothing.
                case MSG_GET_UPDATE_PROGRESS_FAILED:
                    break;
                case MSG_GET_UPGRADE_DOWNLOAD_PROGRESS_SUCCESS:
                    view.showDeviceDownloadPercent((int) msg.obj);
                    break;
                case MSG_GET_UPGRADE_PROGRESS_SUCCESS:
                    view.showDeviceUpgradePercent((int) msg.obj);
                    break;
                // Each reboot tick sends a version query and also shows the current reboot
                // progress.
                case MSG_UPDATE_FIRMWARE_REBOOT_PROGRESS:
                    queryRebootIsFinish();
                    view.showDeviceRebootProgress(curRebootProgress);
                    break;
                case MSG_CHECK_IS_UPGRADING:
                    view.showIsUpgrading();
                    break;
                case MSG_GET_DEVICE_PARAMS_SUCCESS:
                    view.showDeviceParams(true);
                    break;
                case MSG_GET_DEVICE_PARAMS_FAILED:
                    view.showDeviceParams(false);
                    break;
                // Cancels the timer and sets the flag so later ticks are ignored. It then animates
                // the rest of the way from the current reboot progress to 100.
                case MSG_UPDATE_FIRMWARE_REBOOT_SUCCESS:
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    isUpdateSuccess = true;
                    startCompleteLeftProgress(curRebootProgress);
                    break;
                // isUpdateSuccess is also set here, so onFinish does not post a second timeout.
                // The progress resets to 0 and the view is told the upgrade did not finish.
                case MSG_UPDATE_FIRMWARE_REBOOT_OVER_TIME:
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    isUpdateSuccess = true;
                    curRebootProgress = 0;
                    view.showUpgradeFinished(false);
                    break;
            }
            return false;
        }
    });

    /**
     * Posts the poll as a runnable on handler, so finish() removes it if it has not run yet.
     */
    public void getUpdateProgressDelay() {
        handler.postDelayed(()->getDeviceUpgradePercent(1), 1000);
    }

    @Override
    public void getDeviceUpgradePercent(int retry) {
        FenrofenUser.getInstance().getDeviceUpgradePercent(
                new IDeviceUpgradeAllPercentCallback() {
                    @Override
                    public void onSuccess(int total, int download, int upgrade) {
                        if (handler != null && !view.isViewClose()) {
                            // Integer arithmetic truncates: a total of 90 gives 60, and a total of
                            // 100 gives 66.
                            curProgress = total * 2 / 3;
                            Message msg = Message.obtain();

                            // The message depends on the phase. Download 40 with upgrade 0 sends a
                            // download message with 40, and download 100 with upgrade 30 sends an
                            // upgrade message with 30. If neither test matches, for example
                            // download 40 with upgrade 10, what stays 0 and the handler ignores
                            // the message.
                            if (download < 100 && upgrade <= 0) {
                                msg.obj = download;
                                msg.what = MSG_GET_UPGRADE_DOWNLOAD_PROGRESS_SUCCESS;
                            }

                            if (download == 100 && upgrade <= 100) {
                                msg.obj = upgrade;
                                msg.what = MSG_GET_UPGRADE_PROGRESS_SUCCESS;
                            }

                            // In probe mode, values of 0, 0 and 0 post nothing. A download of 50
                            // replaces the message code with MSG_CHECK_IS_UPGRADING while keeping
                            // obj.
                            if (retry == 0) {
                                if ((total > 0 && total < 100) || (download > 0 && download < 100) || (upgrade > 0 && upgrade < 100)) {
                                    msg.what = MSG_CHECK_IS_UPGRADING;
                                } else {
                                    return;
                                }
                            }
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (handler != null && !view.isViewClose()) {
                            if (retry == 0) {
                                return;
                            }
                            // Failure at 90 or more counts as finished and shows a total of 100.
                            // Polling alone stores two thirds of total, so 90 needs a total of at
                            // least 135, or increments from setCurProgress or the reboot timer.
                            if (curProgress >= 90) {
                                Message message = Message.obtain();
                                message.what = MSG_GET_UPDATE_PROGRESS_SUCCESS;
                                message.obj = 100;
                                handler.sendMessage(message);
                            } else {
                                // 如果失败过多
                                if (mFailedCount < 0) {
                                    handler.sendEmptyMessage(MSG_GET_UPDATE_PROGRESS_FAILED);
                                } else {
                                    Logger.i(TAG, "------>upgrade percent failed:重新获取进度：mFailedCount" + mFailedCount);
                                    mFailedCount--;
                                    handler.sendEmptyMessageDelayed(MSG_RETRY_GET_UPDATE_PROGRESS, 1000);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns the text after the last '-' in the new version. For example, "a-b-1.2" gives "1.2",
     * and a string with no dash comes back whole. A string made only of dashes splits into an
     * empty array and gives "".
     */
    public String getLatestVersionName() {
        String versionName = deviceUpgradeInfo.getNewVersion();
        if (versionName != null) {
            String[] versions = versionName.split("-");
            if (versions.length == 0) {
                return "";
            }
            return versions[versions.length - 1];
        }
        return "";
    }

    /**
     * Non-null while the reboot wait runs. queryRebootIsFinish accepts a version match only while
     * it is set.
     */
    private CountDownTimer countDownTimer;

    /**
     * Clears the success flag and replaces any running timer, but keeps curRebootProgress as it
     * is.
     */
    public void startQueryReboot() {
        isUpdateSuccess = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A 61 s countdown with 3588 ms ticks gives roughly 17 ticks of +2, about 34 points.
        // Starting from 0, the 100 cap is not reached, and onFinish posts the timeout instead.
        countDownTimer = new CountDownTimer(61000, 3588) {//61秒
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(TAG, "reboot timer remaining: " + curProgress);
                // Stops counting once the view is closed or the reboot has already succeeded or
                // timed out.
                if (view.isViewClose() || isUpdateSuccess) return;
                curRebootProgress += 2;
                curProgress += 2;
                Logger.i(TAG, "reboot timer remaining: " + curRebootProgress);
                if (curRebootProgress >= 100) {
                    handler.sendEmptyMessage(MSG_UPDATE_FIRMWARE_REBOOT_OVER_TIME);
                } else {
                    handler.sendEmptyMessage(MSG_UPDATE_FIRMWARE_REBOOT_PROGRESS);
                }
            }

            @Override
            public void onFinish() {
                Logger.i(TAG, "reboot timer done!");
                if (view.isViewClose() || isUpdateSuccess) return;
                handler.sendEmptyMessage(MSG_UPDATE_FIRMWARE_REBOOT_OVER_TIME);
            }
        }.start();
    }

    /**
     * Asks the SDK for the device's firmware version. Once it equals the new version and the timer
     * is still set, it updates the shared camera info from the result, posts reboot success and
     * sends a local broadcast. Errors are only logged, and the next timer tick queries again.
     */
    public void queryRebootIsFinish() {
        FenrofenUser.getInstance().getDeviceFirmwareVersion(
                cameraInfo.getDeviceID(), new IStringResultCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (handler != null && !view.isViewClose()) {
                            try {
                                BaseJSONObject result = new BaseJSONObject(s).optBaseJSONObject("result");
                                String devVersion = result.optString("devVersion");
                                int protocolVersion = result.optInt("protocolVersion");
                                Logger.i(TAG, "queryVersion--query: "+devVersion + ", current: "+deviceUpgradeInfo.getNewVersion());
                                // Without a match nothing is posted, and the timer keeps driving
                                // further queries until success or timeout.
                                if (countDownTimer != null && devVersion.equals(deviceUpgradeInfo.getNewVersion())) {
                                    CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
                                    cameraInfo.setUpdateVersion(false);
                                    cameraInfo.setProtocolVersion(protocolVersion);
                                    // Fills the SDK's cached camera info in place with the update
                                    // flag, protocol version and capabilities read from the same
                                    // result object.
                                    JsonUtil.getCameraCapability(cameraInfo, result);

                                    handler.sendEmptyMessage(MSG_UPDATE_FIRMWARE_REBOOT_SUCCESS);
                                    // Sent through LocalBroadcastManager with the presenter's
                                    // context, so only receivers in this process that are
                                    // registered for this action get it.
                                    Intent intent = new Intent("fenrofen.camera.status_RESH");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.i(TAG, "queryVersion--onError: " + i + ", errorMsg: "+ s);
                    }
                }
        );
    }

    private ValueAnimator valueAnimator;

    /**
     * The parameter is the reboot progress handed in, not the curProgress field. The animator runs
     * linearly for 1 s from that value to 100. Values below 100 go to showDeviceRebootProgress,
     * and the final 100 calls showUpgradeFinished(true). For example, starting at 34 the view sees
     * values rise toward 99 and then the finish.
     */
    public void startCompleteLeftProgress(int curProgress) {
        valueAnimator = ValueAnimator.ofInt(curProgress, 100);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // 获取动画进度
        valueAnimator.addUpdateListener(animator -> {
            // 当前进度值
            int percent = ((int) animator.getAnimatedValue());
            if (percent == 100) {
                view.showUpgradeFinished(true);
            } else {
                view.showDeviceRebootProgress(percent);
            }
        });
        valueAnimator.start();
    }

    /**
     * Removes every pending message and delayed poll, and stops the timer and animator. The
     * handler itself stays non-null, so SDK callbacks still in flight rely on the view-closed
     * check.
     */
    public void finish() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
