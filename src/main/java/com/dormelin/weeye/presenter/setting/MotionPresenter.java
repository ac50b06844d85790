/*
 * Drives the motion-detection settings screen. It builds sensitivity and alarm-frequency option
 * lists from string and integer resource arrays plus the cached device params, and it sends each
 * setting change to the device through the FenrofenUser singleton. Each setter makes one SDK
 * request. If the view is still open, that request's callback posts a message code to the handler,
 * which maps the code to the matching show call on the view with true or false. initData must run
 * before the getters are useful, because it creates the lists and the current-value items. Those
 * items are replaced only on a confirmed change.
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

public class MotionPresenter extends SettingPresenter implements MotionContract.Presenter {
    /**
     * Holds the current motion enable flag and sensitivity. It starts from the cached params in
     * initData and is swapped for the chosen option when setMotionSensitivity succeeds.
     */
    private SettingItemInfo settingItemInfo;
    /**
     * Sensitivity choices, one per entry of the paired name and value resource arrays.
     */
    private List<SettingItemInfo> settingItemInfoList;
    /**
     * Current alarm frequency. It is filled only when the camera reports afq support in initData;
     * otherwise it keeps its defaults.
     */
    private SettingItemInfo settingItemFrequencyInfo;
    /**
     * Frequency options, filtered by the set bits of afq, so it can hold fewer entries than the
     * resource arrays.
     */
    private List<SettingItemInfo> settingItemFrequencyInfoList;

    /**
     * These codes are private to this presenter's handler, so the same numbers in other presenters
     * don't clash. Each action has a success and failure pair that the handler turns into true or
     * false.
     */
    private final int MSG_SWITCH_MOTION_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_MOTION_ENABLE_FAILED = 2002;
    private final int MSG_SET_MOTION_SENSITIVITY_SUCCESS = 2003;
    private final int MSG_SET_MOTION_SENSITIVITY_FAILED = 2004;
    private final int MSG_SWITCH_HUMAN_DETECTION_SUCCESS = 2005;
    private final int MSG_SWITCH_HUMAN_DETECTION_FAILED = 2006;
    private final int MSG_SWITCH_HUMAN_DETECTION_DAY_SUCCESS = 2007;
    private final int MSG_SWITCH_HUMAN_DETECTION_DAY_FAILED = 2008;
    private final int MSG_SWITCH_HUMAN_DETECTION_NIGHT_SUCCESS = 2009;
    private final int MSG_SWITCH_HUMAN_DETECTION_NIGHT_FAILED = 2010;
    private final int MSG_SET_ALARM_FREQUENCY_SUCCESS = 2011;
    private final int MSG_SET_ALARM_FREQUENCY_FAILED = 2012;
    private final int MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS = 2013;
    private final int MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED = 2014;

    /**
     * The handler field initializer runs before this body, so the handler already exists when
     * construction finishes.
     */
    @Inject
    public MotionPresenter(MotionContract.View view){
        this.view = view;
    }

    /**
     * The view is checked with isViewClose before each callback posts and again in the handler,
     * because a reply can arrive after the screen has closed.
     */
    public MotionContract.View view;

    public SettingItemInfo getSettingItemInfo(){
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
        super.initData(context, bundle);

        // Each holder is created only when null, so a repeated initData keeps the same objects and
        // appends options to the existing lists instead of clearing them.
        if(settingItemInfo == null){
            settingItemInfo = new SettingItemInfo();
        }
        if(settingItemInfoList == null){
            settingItemInfoList = new ArrayList<>();
        }

        if(settingItemFrequencyInfo == null){
            settingItemFrequencyInfo = new SettingItemInfo();
        }
        if(settingItemFrequencyInfoList == null){
            settingItemFrequencyInfoList = new ArrayList<>();
        }


        com.fenrofen.sdk.bean.DeviceParams deviceParams  = getCacheDeviceParams();
        // Without cached params the method stops here. Both lists stay empty but non-null, and the
        // current-value items keep their defaults.
        if(deviceParams == null){
            return;
        }


        String[] strings = context.getResources().getStringArray(R.array.com_setting_name) ;
        int[] intData=context.getResources().getIntArray(R.array.com_setting_value);
        SettingItemInfo itemInfo;
        // Names and values are paired by index, so the value array must be at least as long as the
        // name array. Every option carries the current motion enable flag.
        for (int i=0;i<strings.length;i++){
            itemInfo = new SettingItemInfo();
            itemInfo.setEnable(deviceParams.getMotionDetEnable());
            itemInfo.setName(strings[i]);
            itemInfo.setValue(intData[i]);
            settingItemInfoList.add(itemInfo);
        }
        // The current value is the device's raw sensitivity; matching it to an option in the list
        // is left to the caller.
        settingItemInfo.setEnable(deviceParams.getMotionDetEnable());
        settingItemInfo.setValue(deviceParams.getMotionDetSensitivity());

        String[] frequencyStrings = context.getResources().getStringArray(R.array.alarm_frequency_name) ;
        int[] frequencyIntData=context.getResources().getIntArray(R.array.alarm_frequency_value);
        List<String> names = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        // Frequency options appear only for camera version 22 or later with a non-zero afq;
        // otherwise the list stays empty. For example, afq 5 (binary 101) passes the bit 1 and bit
        // 4 checks, adding options 0 and 2. Bits above 32 are ignored, and a set bit reads
        // resource indexes up to 5.
        if(cameraInfo.getVer() >= 22 && cameraInfo.getAfq()>0){
            // Each set bit of afq marks a supported alarm frequency option
            int afq = cameraInfo.getAfq();
            if (1 == (afq & 1)){
                names.add(frequencyStrings[0]);
                values.add(frequencyIntData[0]);
            }
            if (2 == (afq & 2)){
                names.add(frequencyStrings[1]);
                values.add(frequencyIntData[1]);
            }
            if (4 == (afq & 4)){
                names.add(frequencyStrings[2]);
                values.add(frequencyIntData[2]);
            }
            if (8 == (afq & 8)){
                names.add(frequencyStrings[3]);
                values.add(frequencyIntData[3]);
            }
            if (16 == (afq & 16)){
                names.add(frequencyStrings[4]);
                values.add(frequencyIntData[4]);
            }
            if (32 == (afq & 32)){
                names.add(frequencyStrings[5]);
                values.add(frequencyIntData[5]);
            }
            SettingItemInfo itemFrequencyInfo;
            for (int i=0;i<names.size();i++){
                itemFrequencyInfo = new SettingItemInfo();
                // Option entries take the PIR enable flag, while the current-value item below
                // takes the motion enable flag.
                itemFrequencyInfo.setEnable(deviceParams.getPirDetEnable());
                itemFrequencyInfo.setName(names.get(i));
                itemFrequencyInfo.setValue(values.get(i));
                settingItemFrequencyInfoList.add(itemFrequencyInfo);
            }
            settingItemFrequencyInfo.setEnable(deviceParams.getMotionDetEnable());
            settingItemFrequencyInfo.setValue(deviceParams.getAlarmFrequency());
        }
    }

    @Override
    public void switchMotionEnable(int enable) {
        // With no cached params, no request is sent and the view gets no result.
        com.fenrofen.sdk.bean.DeviceParams deviceParams  = getCacheDeviceParams();
        if(deviceParams == null){
            return;
        }
        // setMotionDetection takes the enable flag and the sensitivity together, so the cached
        // sensitivity is resent to change only the flag. settingItemInfo is not touched on
        // success.
        FenrofenUser.getInstance().setMotionDetection(enable, deviceParams.getMotionDetSensitivity(),new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Once the view is closed, nothing is posted, so a late reply neither reaches the
                // view nor changes presenter state.
                if(view.isViewClose()){
                    return;
                }
                if(handler != null){
                    handler.sendEmptyMessage(MSG_SWITCH_MOTION_ENABLE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if(view.isViewClose()){
                    return;
                }
                if(handler != null){
                    handler.sendEmptyMessage(MSG_SWITCH_MOTION_ENABLE_FAILED);
                }
            }
        });
    }

    @Override
    public void setMotionSensitivity(SettingItemInfo info) {
        com.fenrofen.sdk.bean.DeviceParams deviceParams  = getCacheDeviceParams();
        if(deviceParams == null){
            return;
        }
        // The cached enable flag is resent with the new sensitivity so that only the sensitivity
        // changes.
        FenrofenUser.getInstance().setMotionDetection(deviceParams.getMotionDetEnable(), info.getValue(),new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(view.isViewClose()){
                    return;
                }
                if(handler != null){
                    // The chosen option becomes the current item only on success with the view
                    // open. On failure, settingItemInfo keeps its previous value.
                    settingItemInfo = info;
                    handler.sendEmptyMessage(MSG_SET_MOTION_SENSITIVITY_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if(view.isViewClose()){
                    return;
                }
                if(handler != null){
                    handler.sendEmptyMessage(MSG_SET_MOTION_SENSITIVITY_FAILED);
                }
            }
        });
    }

    @Override
    public void setAlarmFrequency(SettingItemInfo info) {
        // Unlike the motion calls, this uses no cached params, so a request is always sent.
        FenrofenUser.getInstance().setAlarmFrequency(info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler == null || view.isViewClose()){
                    return;
                }
                // The chosen option replaces the current frequency only after the device confirms
                // it.
                settingItemFrequencyInfo = info;
                handler.sendEmptyMessage(MSG_SET_ALARM_FREQUENCY_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_ALARM_FREQUENCY_FAILED);
            }
        });
    }


    @Override
    public void switchHumanDet(int enable) {
        // The human-detection switches send only the flag and leave presenter state unchanged;
        // their outcome reaches the view only through the message pair.
        FenrofenUser.getInstance().setHumanDetection(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_FAILED);
            }
        });
    }

    @Override
    public void switchHumanDetDay(int enable) {
        FenrofenUser.getInstance().setHumanDetectionDay(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_DAY_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_DAY_FAILED);
            }
        });
    }

    @Override
    public void switchHumanDetNight(int enable) {
        FenrofenUser.getInstance().setHumanDetectionNight(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_NIGHT_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_NIGHT_FAILED);
            }
        });
    }

    @Override
    public void switchRemoveProtectAlert(int status) {
        FenrofenUser.getInstance().setRemoveProtectAlert(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(view.isViewClose() || handler == null){
                    return;
                }
                // Message.obtain takes a message from the shared pool. The status is boxed into an
                // Integer in obj.
                Message msg = Message.obtain();
                msg.what = MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS;
                msg.obj = status;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(int code, String error) {
                if(view.isViewClose() || handler == null){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED);
            }
        });
    }


    /**
     * The handler runs on the looper of the thread that constructed the presenter. It rechecks
     * isViewClose because a message posted while the view was open may be handled after it closes.
     * Returning false lets Handler's own handleMessage run too, which does nothing for a plain
     * Handler; an unknown code shows nothing.
     */
    private Handler handler = new Handler(msg->{
        if(view.isViewClose()){
            return false;
        }
        switch (msg.what){
            case MSG_SWITCH_MOTION_ENABLE_SUCCESS:
                view.showSwitchMotionEnable(true);
                break;
            case MSG_SWITCH_MOTION_ENABLE_FAILED:
                view.showSwitchMotionEnable(false);
                break;

            case MSG_SET_MOTION_SENSITIVITY_SUCCESS:
                view.showSetMotionSensitivity(true);
                break;
            case MSG_SET_MOTION_SENSITIVITY_FAILED:
                view.showSetMotionSensitivity(false);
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
            case MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS:
                view.showSwitchRemoveProtectAlert(true);
                break;
            case MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED:
                view.showSwitchRemoveProtectAlert(false);
                break;

        }
        return false;
    });

}
