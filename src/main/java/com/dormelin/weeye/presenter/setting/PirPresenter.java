/*
 * Presents the PIR settings screen: initData fills option lists from string and integer array
 * resources plus the cached device parameters, and each setter forwards one value to the device
 * through the FenrofenUser singleton. While the view is open, each SDK callback posts one success
 * or failure message id, and the single Handler turns that id into the matching view method with
 * true or false. Sensitivity and alarm frequency keep the last confirmed SettingItemInfo so the
 * screen can read it back through the getters. The getters return null until initData has created
 * the items and lists.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 功能描述: 红外设置
 */
public class PirPresenter extends SettingPresenter implements PirContract.Presenter {
    /**
     * Receives every result; isViewClose is asked before a message is sent and again when it is
     * handled.
     */
    PirContract.View view;

    /**
     * Sensitivity options, one per com_setting_name entry except those pirType filters out; filled
     * by initData.
     */
    private List<SettingItemInfo> settingItemInfoList;
    /**
     * Current sensitivity selection: set from the cached device params in initData and replaced by
     * the chosen item after a successful setPirSensitivity.
     */
    private SettingItemInfo settingItemInfo;
    /**
     * Alarm frequency options, only those whose bit is set in the camera's afq mask; stays empty
     * when ver is below 22 or afq is not positive.
     */
    private List<SettingItemInfo> settingItemFrequencyInfoList;
    /**
     * Current alarm frequency selection, filled from cached params only when the frequency list is
     * built, and replaced after a successful setAlarmFrequency.
     */
    private SettingItemInfo settingItemFrequencyInfo;

    /**
     * Ids come in success/failure pairs, one pair per setter; each must stay unique because the
     * handler picks the view method by id alone.
     */
    private final int MSG_SET_PIR_ENABLE_SUCCESS = 2001;
    private final int MSG_SET_PIR_ENABLE_FAILED = 2002;
    private final int MSG_SET_PIR_SENSITIVITY_SUCCESS = 2003;
    private final int MSG_SET_PIR_SENSITIVITY_FAILED = 2004;
    private final int MSG_SWITCH_HUMAN_DETECTION_SUCCESS = 2005;
    private final int MSG_SWITCH_HUMAN_DETECTION_FAILED = 2006;
    private final int MSG_SWITCH_HUMAN_DETECTION_DAY_SUCCESS = 2007;
    private final int MSG_SWITCH_HUMAN_DETECTION_DAY_FAILED = 2008;
    private final int MSG_SWITCH_HUMAN_DETECTION_NIGHT_SUCCESS = 2009;
    private final int MSG_SWITCH_HUMAN_DETECTION_NIGHT_FAILED = 2010;
    private final int MSG_SET_ALARM_FREQUENCY_SUCCESS = 2011;
    private final int MSG_SET_ALARM_FREQUENCY_FAILED = 2012;
    private final int MSG_SET_DOUBLE_PIR_ENABLE_SUCCESS = 2013;
    private final int MSG_SET_DOUBLE_PIR_ENABLE_FAILED = 2014;
    private final int MSG_SET_LINK_LIGHT_ON_SUCCESS = 2015;
    private final int MSG_SET_LINK_LIGHT_ON_FAILED = 2016;
    private final int MSG_SET_LINK_SIREN_SUCCESS = 2017;
    private final int MSG_SET_LINK_SIREN_FAILED = 2018;
    private final int MSG_SET_PIR_LEVEL_SUCCESS = 2019;
    private final int MSG_SET_PIR_LEVEL_FAILED = 2020;
    private final int MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS = 2021;
    private final int MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED = 2022;

    /**
     * The no-Looper Handler constructor binds to the Looper of the thread that constructs the
     * presenter, so SDK results reach the view on that thread. The view is checked again here
     * because a message may have been queued before the screen closed.
     */
    private Handler handler = new Handler(message -> {
        if (view.isViewClose()) return false;
        switch (message.what) {
            case MSG_SET_PIR_ENABLE_SUCCESS:
                view.showSetPirEnable(true);
                break;
            case MSG_SET_PIR_ENABLE_FAILED:
                view.showSetPirEnable(false);
                break;
            case MSG_SET_PIR_SENSITIVITY_SUCCESS:
                view.showSetPirSensitivity(true);
                break;
            case MSG_SET_PIR_SENSITIVITY_FAILED:
                view.showSetPirSensitivity(false);
                break;
            case MSG_SWITCH_HUMAN_DETECTION_SUCCESS:
                view.showSwitchHumanDet(true);
                break;
            case MSG_SWITCH_HUMAN_DETECTION_FAILED:
                view.showSwitchHumanDet(false);
                break;
            case MSG_SWITCH_HUMAN_DETECTION_DAY_SUCCESS:
                view.showSwitchHumanDetDay(true);
                break;
            case MSG_SWITCH_HUMAN_DETECTION_DAY_FAILED:
                view.showSwitchHumanDetDay(false);
                break;
            case MSG_SWITCH_HUMAN_DETECTION_NIGHT_SUCCESS:
                view.showSwitchHumanDetNight(true);
                break;
            case MSG_SWITCH_HUMAN_DETECTION_NIGHT_FAILED:
                view.showSwitchHumanDetNight(false);
                break;
            case MSG_SET_ALARM_FREQUENCY_SUCCESS:
                view.showSetAlarmFrequency(true);
                break;
            case MSG_SET_ALARM_FREQUENCY_FAILED:
                view.showSetAlarmFrequency(false);
                break;
            case MSG_SET_DOUBLE_PIR_ENABLE_SUCCESS:
                view.showSetDoublePir(true);
                break;
            case MSG_SET_DOUBLE_PIR_ENABLE_FAILED:
                view.showSetDoublePir(false);
                break;
            case MSG_SET_LINK_LIGHT_ON_SUCCESS:
                view.showSetLinkLightOn(true);
                break;
            case MSG_SET_LINK_LIGHT_ON_FAILED:
                view.showSetLinkLightOn(false);
                break;
            case MSG_SET_LINK_SIREN_SUCCESS:
                view.showSetLinkSiren(true);
                break;
            case MSG_SET_LINK_SIREN_FAILED:
                view.showSetLinkSiren(false);
                break;
            case MSG_SET_PIR_LEVEL_SUCCESS:
                view.showSetPirLevel(true);
                break;
            case MSG_SET_PIR_LEVEL_FAILED:
                view.showSetPirLevel(false);
                break;
            case MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS:
                view.showSwitchRemoveProtectAlert(true);
                break;
            case MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED:
                view.showSwitchRemoveProtectAlert(false);
                break;
        }
        return false;
    });

    /**
     * Dagger supplies the view through PirPresenter_Factory; nothing else is set up, so the lists
     * and items stay null until initData.
     */
    @Inject
    public PirPresenter(PirContract.View view) {
        this.view = view;
    }

    /**
     * Returns the field itself, so changes made by the caller show in later reads.
     */
    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    public SettingItemInfo getSettingItemFrequencyInfo() {
        return settingItemFrequencyInfo;
    }

    public List<SettingItemInfo> getSettingItemFrequencyInfoList() {
        return settingItemFrequencyInfoList;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // Runs before getCacheDeviceParams and cameraInfo are read below.
        super.initData(context, bundle);
        // Each holder is created only while still null, so an object kept from an earlier call is
        // reused.
        if (settingItemInfo == null) settingItemInfo = new SettingItemInfo();
        if (settingItemInfoList == null) settingItemInfoList = new ArrayList<>();
        if (settingItemFrequencyInfo == null) settingItemFrequencyInfo = new SettingItemInfo();
        if (settingItemFrequencyInfoList == null) settingItemFrequencyInfoList = new ArrayList<>();
        DeviceParams deviceParams = getCacheDeviceParams();
        // Without cached params both lists stay empty and the current items keep their default
        // values.
        if (deviceParams != null) {
            String[] names = context.getResources().getStringArray(R.array.com_setting_name);
            // values is read at the names index, so it needs at least as many entries as names.
            int[] values = context.getResources().getIntArray(R.array.com_setting_value);
            // This local shadows the field of the same name; the loops fill it per option, and the
            // current selection is reached through this.settingItemInfo.
            SettingItemInfo settingItemInfo;
            int pirType = cameraInfo.getPir();
            for (int i = 0; i < names.length; i++) {
                //pirType为2时不显示任何项，为4、5、6时不显示第二项
                if (pirType == 2 || ((pirType == 4 || pirType == 5 || pirType == 6) && i == 1)) {
                    continue;
                }
                settingItemInfo = new SettingItemInfo();
                // Every option carries the same PirDetEnable flag as the current selection.
                settingItemInfo.setEnable(deviceParams.getPirDetEnable());
                settingItemInfo.setName(names[i]);
                settingItemInfo.setValue(values[i]);
                settingItemInfoList.add(settingItemInfo);
            }
            this.settingItemInfo.setEnable(deviceParams.getPirDetEnable());
            // value holds the raw sensitivity reported by the device, not a position in the list.
            this.settingItemInfo.setValue(deviceParams.getPirDetSensitivity());

            String[] frequencyNames = context.getResources().getStringArray(R.array.alarm_frequency_name);
            int[] frequencyValues = context.getResources().getIntArray(R.array.alarm_frequency_value);
            ArrayList<String> resultNames = new ArrayList<>();
            ArrayList<Integer> resultValues = new ArrayList<>();

            // Frequency options are built only when ver is at least 22; otherwise the list stays
            // empty and settingItemFrequencyInfo keeps its defaults.
            if (cameraInfo.getVer() >= 22) {
                // afq is a bit mask: bit value 1 << k selects frequency entry k for k from 0 to 5,
                // and higher bits are ignored.
                int count = cameraInfo.getAfq();
                // A zero or negative mask leaves the frequency list empty.
                if (count > 0) {
                    // Example: afq 5 (binary 101) passes the 1 and 4 tests, giving entries 0 and 2
                    // in that order.
                    if (1 == (count & 1)) {
                        resultNames.add(frequencyNames[0]);
                        resultValues.add(frequencyValues[0]);
                    }
                    if (2 == (count & 2)) {
                        resultNames.add(frequencyNames[1]);
                        resultValues.add(frequencyValues[1]);
                    }
                    if (4 == (count & 4)) {
                        resultNames.add(frequencyNames[2]);
                        resultValues.add(frequencyValues[2]);
                    }
                    if (8 == (count & 8)) {
                        resultNames.add(frequencyNames[3]);
                        resultValues.add(frequencyValues[3]);
                    }
                    if (16 == (count & 16)) {
                        resultNames.add(frequencyNames[4]);
                        resultValues.add(frequencyValues[4]);
                    }
                    // Each set bit needs a matching entry in both frequency arrays, so the 32 bit
                    // requires six of each.
                    if (32 == (count & 32)) {
                        resultNames.add(frequencyNames[5]);
                        resultValues.add(frequencyValues[5]);
                    }
                    // Names and values were appended in step, so index k pairs them.
                    for (int k = 0; k < resultNames.size(); k++) {
                        settingItemInfo = new SettingItemInfo();
                        settingItemInfo.setEnable(deviceParams.getPirDetEnable());
                        settingItemInfo.setName(resultNames.get(k));
                        settingItemInfo.setValue(resultValues.get(k));
                        settingItemFrequencyInfoList.add(settingItemInfo);
                    }
                    this.settingItemFrequencyInfo.setEnable(deviceParams.getPirDetEnable());
                    // value holds the alarm frequency reported by the device, not a position in
                    // the list.
                    this.settingItemFrequencyInfo.setValue(deviceParams.getAlarmFrequency());
                }
            }
        }
    }

    @Override
    public void setPirEnable(int enable) {
        // enable goes to the SDK unchanged; nothing is stored here, so settingItemInfo keeps its
        // old enable flag and the view learns only true or false.
        FenrofenUser.getInstance().setPirDetectionEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Results for a closed screen are dropped here; the handler checks the view again
                // at delivery.
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_ENABLE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // The SDK error code and text are not passed on; the view only learns that the
                // call failed.
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_ENABLE_FAILED);
                }
            }
        });
    }

    @Override
    public void setPirSensitivity(SettingItemInfo info) {
        // Sends the option's value; the field changes only on success, so after a failure
        // getSettingItemInfo still returns the earlier selection.
        FenrofenUser.getInstance().setPirDetectionSensitivity(info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    //设置传感器灵敏度成功
                    settingItemInfo = info;
                    handler.sendEmptyMessage(MSG_SET_PIR_SENSITIVITY_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_SENSITIVITY_FAILED);
                }
            }
        });
    }

    @Override
    public void setPirLevel(int level) {
        // Uses the same SDK sensitivity call as setPirSensitivity but takes a bare int, reports
        // through showSetPirLevel and leaves settingItemInfo as it was.
        FenrofenUser.getInstance().setPirDetectionSensitivity(level, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_LEVEL_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_LEVEL_FAILED);
                }
            }
        });
    }

    @Override
    public void setAlarmFrequency(SettingItemInfo info) {
        // Like setPirSensitivity: the option value is sent, and settingItemFrequencyInfo becomes
        // info only after the device accepts it.
        FenrofenUser.getInstance().setAlarmFrequency(info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    settingItemFrequencyInfo = info;
                    handler.sendEmptyMessage(MSG_SET_ALARM_FREQUENCY_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_ALARM_FREQUENCY_FAILED);
                }
            }
        });
    }

    @Override
    public void switchHumanDet(int status) {
        // Message.obtain with sendMessage has the same effect here as sendEmptyMessage with that
        // id.
        FenrofenUser.getInstance().setHumanDetection(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_HUMAN_DETECTION_SUCCESS;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_HUMAN_DETECTION_FAILED;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void switchHumanDetDay(int status) {
        // The day and night variants differ only in the SDK call and the view method the result
        // reaches.
        FenrofenUser.getInstance().setHumanDetectionDay(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_DAY_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_DAY_FAILED);
                }
            }
        });
    }

    @Override
    public void switchHumanDetNight(int status) {
        FenrofenUser.getInstance().setHumanDetectionNight(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_NIGHT_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_NIGHT_FAILED);
                }
            }
        });
    }

    @Override
    public void setDoublePir(int status) {
        // status goes to the SDK unchanged; the outcome reaches the view through showSetDoublePir.
        FenrofenUser.getInstance().setDoublePirStatus(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_DOUBLE_PIR_ENABLE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_DOUBLE_PIR_ENABLE_FAILED);
                }
            }
        });
    }

    @Override
    public void setLinkLightOn(int enable) {
        // Light and siren linking follow the same pattern, each with its own message pair.
        FenrofenUser.getInstance().setFlightLinkLightingEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_LINK_LIGHT_ON_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_LINK_LIGHT_ON_FAILED);
                }
            }
        });
    }

    @Override
    public void setLinkSiren(int enable) {
        FenrofenUser.getInstance().setFlightLinkSirenEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_LINK_SIREN_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_LINK_SIREN_FAILED);
                }
            }
        });
    }

    @Override
    public void switchRemoveProtectAlert(int status) {
        // The view test comes before the null test here; with a non-null handler this behaves like
        // the other setters.
        FenrofenUser.getInstance().setRemoveProtectAlert(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose() && handler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS;
                    message.obj = status;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (!view.isViewClose() && handler != null) {
                    handler.sendEmptyMessage(MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED);
                }
            }
        });
    }
}
