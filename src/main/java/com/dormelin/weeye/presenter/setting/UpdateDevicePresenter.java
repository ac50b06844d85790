/*
 * Drives a device firmware-upgrade screen through several steps: load device parameters, check for
 * new firmware, start the upgrade, poll its percent, then show simulated reboot progress while
 * polling the device's firmware version until it equals the new one. SDK callbacks do not call the
 * view for results; they post message codes to the one Handler, whose callback updates the view
 * and starts the next step, such as a percent retry, a version query on each timer tick, or the
 * final animation to 100. checkNewFirmware has to succeed before startDeviceUpgrade,
 * getSerVersionName or queryRebootIsFinish, because those read deviceUpgradeInfo. finish clears
 * queued messages and stops the timer and animator.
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
import com.fenrofen.sdk.callback.IDeviceUpgradeCallback;
import com.fenrofen.sdk.callback.IDeviceUpgradePercentCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.util.Random;

import javax.inject.Inject;

import org.json.JSONException;

public class UpdateDevicePresenter extends SettingPresenter implements UpdateDeviceContract.Presenter {
    @Inject
    public UpdateDevicePresenter(UpdateDeviceContract.View view) {
        this.view = view;
    }

    UpdateDeviceContract.View view;

    /**
     * Stays null until checkNewFirmware succeeds; later steps read its upgrade URL and new version
     * without checking for null.
     */
    private DeviceUpgradeInfo deviceUpgradeInfo;

    public DeviceUpgradeInfo getDeviceUpgradeInfo() {
        return deviceUpgradeInfo;
    }

    /**
     * Set from outside; the percent-failure path reads it to decide whether a failed poll still
     * counts as completion.
     */
    private int curProgress;

    public int getCurProgress() {
        return curProgress;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    /**
     * The codes are grouped: 1001-1007 cover the firmware check, upgrade start and percent
     * polling, 2001-2002 the device parameters, and 3001-3003 the reboot phase. Each one is
     * handled in the handler's switch.
     */
    private final int MSG_GET_UPDATE_DATA_SUCCESS = 1001;
    private final int MSG_GET_UPDATE_DATA_FAILED = 1002;
    private final int MSG_UPDATE_FIRMWARE_SUCCESS = 1003;
    private final int MSG_UPDATE_FIRMWARE_FAILED = 1004;
    private final int MSG_GET_UPDATE_PROGRESS_SUCCESS = 1005;
    private final int MSG_GET_UPDATE_PROGRESS_FAILED = 1006;
    private final int MSG_RETRY_GET_UPDATE_PROGRESS = 1007;
    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 2001;
    private final int MSG_GET_DEVICE_PARAMS_FAILED = 2002;
    private final int MSG_UPDATE_FIRMWARE_REBOOT_PROGRESS = 3001;
    private final int MSG_UPDATE_FIRMWARE_REBOOT_SUCCESS = 3002;
    private final int MSG_UPDATE_FIRMWARE_REBOOT_OVER_TIME = 3003;

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);

    }

    @Override
    public void getDeviceParams() {
        // The returned DeviceParams is not passed on; the view only learns true or false through
        // MSG_GET_DEVICE_PARAMS_SUCCESS or _FAILED.
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String response) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                }
            }
        });
    }

    @Override
    public void checkNewFirmware() {
        DeviceParams deviceParams = getCacheDeviceParams();
        // With no cached parameters, nothing is posted, so the view never gets a check result.
        if (deviceParams == null) {
            return;
        }
        String firmwareCode = deviceParams.getFirmwareCode();
        FenrofenUser.getInstance().checkNewFirmwareForDev(firmwareCode, cameraInfo.getSnNum(), cameraInfo.getTp(), new ICheckNewFirmwareForDevCallback() {
            @Override
            public void onSuccess(DeviceUpgradeInfo deviceUpgradeInfo) {
                // Stored before the message is posted, so the handler and later upgrade calls
                // already see the new info.
                UpdateDevicePresenter.this.deviceUpgradeInfo = deviceUpgradeInfo;
                handler.sendEmptyMessage(MSG_GET_UPDATE_DATA_SUCCESS);

            }

            @Override
            public void onError(int code, String message) {

                handler.sendEmptyMessage(MSG_GET_UPDATE_DATA_FAILED);

            }
        });
    }

    @Override
    public void startDeviceUpgrade() {
        // Requires a prior successful checkNewFirmware; the URL and version both come from
        // deviceUpgradeInfo.
        FenrofenUser.getInstance().startDeviceUpgrade(deviceUpgradeInfo.getUpgradeUrl(),
                deviceUpgradeInfo.getNewVersion(), new IDeviceUpgradeCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i(TAG, "------>upgrade success:");
                        if (handler != null && !view.isViewClose()) {
                            // Clears the camera's pending-update flag and writes the camera info
                            // back into the SDK singleton.
                            cameraInfo.setUpdateVersion(false);
                            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                            Message message = Message.obtain();
                            // obj is the result code given to ShowStartDeviceUpgrade: 1 for
                            // success, and on failure 2 for http_code 403, 3 for 501, and 0 for
                            // anything else.
                            message.obj = 1;
                            message.what = MSG_UPDATE_FIRMWARE_SUCCESS;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(int code, String response) {
                        Logger.i(TAG, "------>upgrade failed:" + response);
                        if (handler != null && !view.isViewClose()) {
                            // A response that is not JSON, or has no int http_code, throws
                            // JSONException here; that is logged and falls through to the generic
                            // code 0.
                            try {
                                BaseJSONObject baseJSONObject = new BaseJSONObject(response);
                                int httpCode = baseJSONObject.getInt("http_code");
                                if (httpCode == 403) {
                                    Message message = Message.obtain();
                                    message.obj = 2;
                                    message.what = MSG_UPDATE_FIRMWARE_FAILED;
                                    handler.sendMessage(message);
                                    // Returning here stops the generic code-0 message below from
                                    // also being sent.
                                    return;
                                } else if (httpCode == 501) {
                                    Message message = Message.obtain();
                                    message.obj = 3;
                                    message.what = MSG_UPDATE_FIRMWARE_FAILED;
                                    handler.sendMessage(message);
                                    return;
                                }
                            } catch (JSONException ex) {
                                Logger.e(getClass().getName(), ex.getMessage());
                            }
                            Message message = Message.obtain();
                            message.obj = 0;
                            message.what = MSG_UPDATE_FIRMWARE_FAILED;
                            handler.sendMessage(message);

                        }
                    }
                });
    }

    public void getUpdateProgressDelay() {
        // Waits one second, then polls with type 1, so every result and failure is acted on.
        handler.postDelayed(() -> getDeviceUpgradePercent(1), 1000L);
    }

    /**
     * Retry budget for failed type-1 polls. It counts down from 100 through 0 with a retry each
     * time, and the next failure, seeing -1, posts the failure message. That is 101 retries at
     * one-second spacing before giving up.
     */
    private int mFailedCount = 100;

    @Override
    public void getDeviceUpgradePercent(int type) {
        FenrofenUser.getInstance().getDeviceUpgradePercent(new IDeviceUpgradePercentCallback() {
            @Override
            public void onSuccess(int percent) {
                System.out.println("xxxupgrade getDeviceUpgradePercent success:" + percent);
                if (handler != null && !view.isViewClose()) {
                    // Type 0 is a quiet probe: a percent of 0 or less, or 100 or more, is dropped,
                    // so 0 or 100 shows nothing while 45 is shown. Type 1 forwards every value.
                    if (type == 0 && (percent <= 0 || percent >= 100)) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_GET_UPDATE_PROGRESS_SUCCESS;
                    message.obj = percent;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int code, String response) {
                System.out.println("xxxupgrade getDeviceUpgradePercent failed:" + code + " " + response + " " + curProgress);
                if (handler != null && !view.isViewClose()) {
                    // Failures of a type-0 probe are ignored with no retry.
                    if (type == 0) {
                        return;
                    }
                    // Once shown progress has reached 90, a failed poll is reported as a
                    // successful 100 instead of being retried.
                    if (curProgress >= 90) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_UPDATE_PROGRESS_SUCCESS;
                        msg.obj = 100;
                        handler.sendMessage(msg);
                    } else if (mFailedCount < 0) {
                        handler.sendEmptyMessage(MSG_GET_UPDATE_PROGRESS_FAILED);
                    } else {
                        Logger.i(TAG, "------>upgrade percent failed:重新获取进度：mFailedCount" + mFailedCount);
                        mFailedCount--;
                        // The retry goes through the handler, which calls
                        // getDeviceUpgradePercent(1), so retries always use type 1.
                        handler.sendEmptyMessageDelayed(MSG_RETRY_GET_UPDATE_PROGRESS, 1000L);
                    }
                }
            }
        });
    }
    /**
     * Returns the text after the last dash of the new version, so "abc-v2" gives "v2" and a
     * version with no dash comes back whole. split drops trailing empty strings, so only a version
     * made only of dashes gives an empty array and "". A null version also gives "".
     */
    public String getSerVersionName(){
        String newVersion = deviceUpgradeInfo.getNewVersion();
        if (newVersion!=null) {
            String[] modelArr = newVersion.split("-");
            if (modelArr.length == 0) {
                return "";
            }
            return modelArr[modelArr.length - 1];
        }
        return "";
    }
    private CountDownTimer countDownTimer;

    /**
     * Simulated reboot progress. It starts at 60, rises by 1 or 2 per tick, is capped at 99 while
     * waiting, and is reset to 60 on timeout.
     */
    private int curRebootProgress = 60;
    /**
     * Set once the reboot has succeeded or timed out, so ticks or a finish that arrive later do
     * nothing.
     */
    private boolean isUpdateSuccess = false;

    public void startQueryReboot() {
        isUpdateSuccess = false;
        // Cancels any earlier timer so two timers never post ticks at the same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs 120 s with a tick every 4 s, about 30 ticks. At 1 or 2 per tick, progress from 60
        // ends between roughly 90 and the 99 cap.
        countDownTimer = new CountDownTimer(120000, 4000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(TAG, "reboot timer remaining: " + millisUntilFinished / 1000);
                if (!view.isViewClose() && !isUpdateSuccess) {
                    Random random = new Random();
                    curRebootProgress += (random.nextInt(2) + 1);
                    System.out.println("xxxupgrade startQueryReboot onTick:" + curRebootProgress);
                    if (curRebootProgress >= 100) {
                        curRebootProgress = 99;
                    }
                    // Each tick makes the handler query the firmware version and redraw the
                    // progress.
                    handler.sendEmptyMessage(MSG_UPDATE_FIRMWARE_REBOOT_PROGRESS);
                }
            }

            @Override
            public void onFinish() {
                Logger.i(TAG, "reboot timer done!");
                System.out.println("xxxupgrade startQueryReboot onFinish:" + curRebootProgress + " " + isUpdateSuccess);
                // Timeout is reported only if no success arrived first.
                if (!view.isViewClose() && !isUpdateSuccess) {
                    handler.sendEmptyMessage(MSG_UPDATE_FIRMWARE_REBOOT_OVER_TIME);
                }
            }
        }.start();
    }

    public void queryRebootIsFinish() {
        // Success needs the reported devVersion to equal the expected new version exactly. A
        // response that does not match only logs, and the next timer tick asks again.
        FenrofenUser.getInstance().getDeviceFirmwareVersion(cameraInfo.getDeviceID(), new IStringResultCallback() {
            @Override
            public void onSuccess(String content) {
                if (handler != null && !view.isViewClose()) {
                    try {
                        BaseJSONObject resultInfo = new BaseJSONObject(content).optBaseJSONObject("result");
                        String devVersion = resultInfo.optString("devVersion");
                        int protocolVersion = resultInfo.optInt("protocolVersion");
                        System.out.println("xxxupgrade queryRebootIsFinish:" + devVersion + " " + deviceUpgradeInfo.getNewVersion());
                        // The handler nulls countDownTimer after success or timeout, so responses
                        // that arrive afterward are ignored by this check.
                        if (countDownTimer != null && devVersion.equals(deviceUpgradeInfo.getNewVersion())) {
                            final CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
                            // Updates the SDK's camera info with the new protocol version and the
                            // capabilities parsed from the same result object.
                            cameraInfo.setProtocolVersion(protocolVersion);
                            JsonUtil.getCameraCapability(cameraInfo, resultInfo);
                            handler.sendEmptyMessage(MSG_UPDATE_FIRMWARE_REBOOT_SUCCESS);
                            // A local broadcast tells receivers in the app that the camera status
                            // changed.
                            Intent intent = new Intent("fenrofen.camera.status_RESH");
                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors are only printed; the next tick retries.
                System.out.println("xxxError:" + errorMsg);
            }
        });
    }

    private ValueAnimator valueAnimator;

    /**
     * Animates linearly from the given value to 100 over one second, so a start of 84 shows 84, 85
     * and so on up to 100, and only the value 100 shows the finished state.
     */
    public void startCompleteLeftProgress(int curProgress) {
        valueAnimator = ValueAnimator.ofInt(curProgress, 100);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            view.showDeviceRebootProgress(value);
            if (value == 100) {
                this.curProgress = 60;
                view.showUpgradeFinished();
            }//执行显示升级完成
        });
        valueAnimator.start();
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the presenter. View
     * updates from SDK callbacks run on that thread through this switch.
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
                    view.ShowStartDeviceUpgrade((int) msg.obj);
                    // falls through
                case MSG_UPDATE_FIRMWARE_FAILED:
                    view.ShowStartDeviceUpgrade((int) msg.obj);
                    break;

                case MSG_GET_UPDATE_PROGRESS_SUCCESS:
                    view.showDeviceUpgradePercent((int) msg.obj);
                    break;
                // Ends percent polling without telling the view.
                case MSG_GET_UPDATE_PROGRESS_FAILED:
                    break;
                case MSG_RETRY_GET_UPDATE_PROGRESS:
                    getDeviceUpgradePercent(1);
                    break;
                case MSG_GET_DEVICE_PARAMS_SUCCESS:
                    view.showDeviceParams(true);
                    break;
                case MSG_GET_DEVICE_PARAMS_FAILED:
                    view.showDeviceParams(false);
                    break;
                case MSG_UPDATE_FIRMWARE_REBOOT_PROGRESS:
                    queryRebootIsFinish();
                    view.showDeviceRebootProgress(curRebootProgress);
                    break;
                case MSG_UPDATE_FIRMWARE_REBOOT_SUCCESS:
                    // Stopping and nulling the timer both ends the ticks and makes
                    // queryRebootIsFinish ignore version responses still in flight.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    isUpdateSuccess = true;
                    startCompleteLeftProgress(curRebootProgress); //最后时的进度,这里要以当前进度为准.
                    break;
                case MSG_UPDATE_FIRMWARE_REBOOT_OVER_TIME:
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    isUpdateSuccess = true;
                    // Resets so the next startQueryReboot starts again from 60.
                    curRebootProgress = 60;
                    view.showUpgradeFailed();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // in a plain Handler.
            return false;
        }
    });

    public void finish() {
        if (handler != null) {
            // Removes every queued message and runnable, including the delayed percent poll and
            // pending retries, so none reach a closed view.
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
