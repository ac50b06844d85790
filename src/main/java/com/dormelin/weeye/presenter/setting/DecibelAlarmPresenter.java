/*
 * Drives a sound-detection settings screen. initData builds a list of sensitivity choices from
 * resources and records the device's current enable flag and sensitivity. switchSoundEnable and
 * setSoundSensitivity push changes to the device through the FenrofenUser singleton, and each
 * starts from the cached device parameters, so it resends the other setting unchanged. SDK results
 * become handler messages delivered to the view, and the view's closed state is checked both
 * before posting and at delivery.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DecibelAlarmPresenter extends SettingPresenter implements DecibelAlarmContract.Presenter {

    /**
     * One entry per resource name, each carrying the device's enable flag; filled by initData.
     */
    private List<SettingItemInfo> settingItemInfoList;
    /**
     * Current enable flag and sensitivity; replaced by the chosen item only after a successful
     * sensitivity change.
     */
    private SettingItemInfo settingItemInfo;

    private final int MSG_SWITCH_DECIBEL_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_DECIBEL_ENABLE_FAILED = 2002;
    private final int MSG_SET_DECIBEL_SENSITIVITY_SUCCESS = 2003;
    private final int MSG_SET_DECIBEL_SENSITIVITY_FAILED = 2004;

    private DecibelAlarmContract.View view;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * presenter; the view is checked again here because it may close between posting and delivery.
     */
    private Handler handler = new Handler(msg -> {
        if (view.isViewClose()) return false;

        switch (msg.what) {
            case MSG_SWITCH_DECIBEL_ENABLE_SUCCESS:
                view.showSwitchSoundEnable(true);
                break;
            case MSG_SWITCH_DECIBEL_ENABLE_FAILED:
                view.showSwitchSoundEnable(false);
                break;
            case MSG_SET_DECIBEL_SENSITIVITY_SUCCESS:
                view.showSetSoundSensitivity(true);
                break;
            case MSG_SET_DECIBEL_SENSITIVITY_FAILED:
                view.showSetSoundSensitivity(false);
                break;
        }
        return false;
    });

    @Inject
    public DecibelAlarmPresenter(DecibelAlarmContract.View view) {
        this.view = view;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);

        // The null guards keep the same objects across repeated calls, so references returned by
        // the getters stay current.
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }

        DeviceParams deviceParams = getCacheDeviceParams();
        // With no cached parameters the list stays empty and settingItemInfo keeps its default
        // values.
        if (deviceParams == null) return;
        String[] names = context.getResources().getStringArray(R.array.com_setting_name);
        int[] values = context.getResources().getIntArray(R.array.com_setting_value);
        // Names and values are paired by index, so the value array must be at least as long as the
        // name array.
        for (int i = 0; i < names.length; i++) {
            SettingItemInfo item = new SettingItemInfo();
            item.setEnable(deviceParams.getSoundDetEnable());
            item.setName(names[i]);
            item.setValue(values[i]);
            settingItemInfoList.add(item);
        }
        settingItemInfo.setEnable(deviceParams.getSoundDetEnable());
        settingItemInfo.setValue(deviceParams.getSoundDetSensitivity());
    }

    @Override
    public void switchSoundEnable(int enable) {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) return;
        // Sends the new enable flag with the cached sensitivity, leaving sensitivity as it was;
        // with no cached parameters the view gets no callback.
        FenrofenUser.getInstance().setSoundDetection(enable, deviceParams.getSoundDetSensitivity(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if ((handler != null) && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_DECIBEL_ENABLE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if ((handler != null) && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_DECIBEL_ENABLE_FAILED);
                }
            }
        });
    }

    @Override
    public void setSoundSensitivity(SettingItemInfo info) {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) return;
        // Keeps the cached enable flag and sends only the new sensitivity taken from info.
        FenrofenUser.getInstance().setSoundDetection(deviceParams.getSoundDetEnable(), info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if ((handler != null) && !view.isViewClose()) {
                    // Updated before posting, so a failed or ignored result leaves the previous
                    // selection in place.
                    settingItemInfo = info;
                    handler.sendEmptyMessage(MSG_SET_DECIBEL_SENSITIVITY_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if ((handler != null) && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_DECIBEL_SENSITIVITY_FAILED);
                }
            }
        });
    }
}
