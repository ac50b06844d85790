/*
 * Lets the user pick how long the voice bell stays awake, and reads and writes that setting on the
 * device through the FenrofenUser singleton. initData builds the list of options from two resource
 * arrays, then fetches the device's current value. Each SDK callback updates the shared
 * settingItemInfo and posts a message code to the handler, which reports success or failure to the
 * view. Callbacks and the handler both skip their work once the view reports that it is closed.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.setting.SettingPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 唤醒持续时间设置
 */

public class WakeUpTimePresenter extends SettingPresenter implements WakeUpTimeContract.Presenter {
    private WakeUpTimeContract.View view;

    /**
     * The four codes must stay distinct so the handler's switch can tell a read result from a
     * write result.
     */
    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 1001;
    private final int MSG_GET_DEVICE_PARAMS_FAILED = 1002;
    private final int MSG_SET_SLEEP_DELAY_SUCCESS = 2001;
    private final int MSG_SET_SLEEP_DELAY_FAILED = 2002;

    @Inject
    public WakeUpTimePresenter(WakeUpTimeContract.View view) {
        this.view = view;
    }

    /**
     * 当前设置的唤醒持续时间
     */
    private SettingItemInfo settingItemInfo;
    /**
     * 设置唤醒持续时间列表.
     */
    private List<SettingItemInfo> settingItemInfoList;

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);

        // Both holders are created only when missing, so a second initData call keeps the existing
        // objects.
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }

        String[] name = context.getResources().getStringArray(R.array.bell_sleep_delay_name);
        // The two arrays are paired by index, so values needs at least as many entries as name;
        // otherwise values[i] throws ArrayIndexOutOfBoundsException.
        int[] values = context.getResources().getIntArray(R.array.bell_sleep_delay_value);

        for (int i = 0; i < name.length; i++) {
            SettingItemInfo item = new SettingItemInfo();
            item.setName(name[i]);
            item.setValue(values[i]);
            settingItemInfoList.add(item);
        }

        // Runs after the list is built, so the view can match the device value against a filled
        // list.
        getDeviceParams();
    }

    @Override
    public void getDeviceParams() {
        super.getDeviceParams();
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                if (null != handler && !view.isViewClose()) {
                    if (params != null && params.voiceBellParams != null) {
                        // If params or voiceBellParams is null, the stored value is left as it
                        // was, but the success message is still sent.
                        settingItemInfo.setValue(params.voiceBellParams.getSleetDelay());
                    }
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                if (null != handler && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                }
            }
        });
    }

    @Override
    public void setSleepDelay(final int time) {
        FenrofenUser.getInstance().setBellSleepDelay(time, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (null != handler && !view.isViewClose()) {
                    // The chosen time is stored only after the device confirms it, so a failed
                    // write keeps the previous value.
                    settingItemInfo.setValue(time);
                    handler.sendEmptyMessage(MSG_SET_SLEEP_DELAY_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                if (null != handler && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SLEEP_DELAY_FAILED);
                }
            }
        });
    }

    /**
     * Without a Looper argument, the handler binds to the looper of the thread that builds the
     * presenter, so view calls run there rather than on the SDK callback thread.
     */
    private Handler handler = new Handler(msg -> {
        if (view.isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_GET_DEVICE_PARAMS_SUCCESS:
                view.showGetDeviceParams(true);
                break;
            case MSG_GET_DEVICE_PARAMS_FAILED:
                view.showGetDeviceParams(false);
                break;
            case MSG_SET_SLEEP_DELAY_SUCCESS:
                view.showSetSleepDelay(true);
                break;
            case MSG_SET_SLEEP_DELAY_FAILED:
                view.showSetSleepDelay(false);
                break;
        }
        // Returning false does not mark the message as handled; codes outside the four cases are
        // ignored.
        return false;
    });
}
