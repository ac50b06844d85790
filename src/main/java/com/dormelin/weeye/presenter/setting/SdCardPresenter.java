/*
 * Drives the SD card settings screen. initData() reads the launch bundle, builds the event item
 * list from the camera's esd bitmask, and seeds the recording type and duration from cached device
 * parameters. Each action calls the SDK singleton with a callback. That callback stores any result
 * in a field and posts a message code to a Handler, whose callback calls the matching view method
 * on the Handler's thread. Results are dropped once the view reports itself closed. Format
 * progress is polled with a bounded retry counter that formatSdCard() resets.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.callback.ISDCardFormatCallback;
import com.fenrofen.sdk.callback.ISDCardFormatPercentCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SdCardPresenter extends SettingPresenter implements SdCardContract.Presenter {

    SdCardContract.View view;

    /**
     * Message codes only need to be distinct within this Handler's switch; the other presenters
     * use their own Handler instances, so overlapping numbers there do not collide.
     */
    private final int MSG_SWITCH_EVENT_RECORDING_SUCCESS = 1007;
    private final int MSG_SWITCH_EVENT_RECORDING_FAILED = 1008;
    private final int MSG_SET_EVENT_RECORDING_TIME_SUCCESS = 1009;
    private final int MSG_SET_EVENT_RECORDING_TIME_FAILED = 1010;
    private final int MSG_SET_RECORDING_ENABLE_SUCCESS = 1013;
    private final int MSG_SET_RECORDING_ENABLE_FAILED = 1014;
    private final int MSG_GET_SD_CARD_INFO_SUCCESS = 2001;
    private final int MSG_GET_SD_CARD_INFO_FAILED = 2002;
    private final int MSG_FORMAT_SD_CARD_SUCCESS = 2003;
    private final int MSG_FORMAT_SD_CARD_FAILED = 2004;
    private final int MSG_GET_UPDATE_PERCENT_SUCCESS = 2005;
    private final int MSG_GET_UPDATE_PERCENT_FAILED = 2006;

    /**
     * Holds the current recording type (as enable) and duration (as value); initData() seeds it
     * from the cache and setEventRecordingTime() replaces it on success.
     */
    private SettingItemInfo settingItemInfo;
    /**
     * Event item choices built by initData() from the esd bits, one entry per selected item.
     */
    private List<SettingItemInfo> settingItemInfoList;
    /**
     * Set by getSdCardData() on success; stays null until the first successful read.
     */
    private SDCardInfo sdCardInfo;

    /**
     * Counts format-progress failures. Only formatSdCard() resets it, so direct getFormatPercent()
     * calls share one count.
     */
    private int maxFailedCount = 0;

    /**
     * Read from the bundle's fromPreview flag; false when the bundle or the key is missing.
     */
    private boolean fromPreview = false;

    @Inject
    public SdCardPresenter(SdCardContract.View v) {
        this.view = v;
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    public SDCardInfo getSdCardInfo(){return sdCardInfo;}

    public boolean isFromPreview() {
        return fromPreview;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (bundle != null) {
            fromPreview = bundle.getBoolean("fromPreview", false);
        }
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }

        // Both arrays must hold at least seven entries, because indices 0 to 6 are read; names and
        // values are paired by index.
        String[] itemName = context.getResources().getStringArray(R.array.event_item_low_power_name);
        int[] itemValue = context.getResources().getIntArray(R.array.event_item_low_power_value);
        List<String> nameList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        // Each set bit adds one item, tested in the fixed order 0x40, 0x10, 0x01, 0x20, 0x02,
        // 0x04, 0x08, which maps to array indices 0 through 6. Example: esd 0x46 has bits 0x40,
        // 0x04 and 0x02, giving items 0, 4 and 5 in that order.
        int error = cameraInfo.getEsd();
        if (error > 0) {
            int value2 =(error & 0X40);
            if (64 == value2) {
                nameList.add(itemName[0]);
                valueList.add(itemValue[0]);
            }
            value2 = (error & 0X10);
            if (16 == value2) {
                nameList.add(itemName[1]);
                valueList.add(itemValue[1]);
            }
            value2 = (error & 0X01);
            if (1 == value2) {
                nameList.add(itemName[2]);
                valueList.add(itemValue[2]);
            }
            value2 = (error & 0X20);
            if (32 == value2) {
                nameList.add(itemName[3]);
                valueList.add(itemValue[3]);
            }
            value2 = (error & 0X02);
            if (2 == value2) {
                nameList.add(itemName[4]);
                valueList.add(itemValue[4]);
            }
            value2 = (error & 0X04);
            if (4 == value2) {
                nameList.add(itemName[5]);
                valueList.add(itemValue[5]);
            }
            value2 = (error & 0X08);
            if (8 == value2) {
                nameList.add(itemName[6]);
                valueList.add(itemValue[6]);
            }
        } else {
            // A zero or negative esd falls back to items 4, 5 and 6, the same items the 0x02, 0x04
            // and 0x08 bits select.
            nameList.add(itemName[4]);
            valueList.add(itemValue[4]);
            nameList.add(itemName[5]);
            valueList.add(itemValue[5]);
            nameList.add(itemName[6]);
            valueList.add(itemValue[6]);
        }
        // nameList and valueList always have equal length, because every branch adds to both
        // together.
        for (int i = 0; i < nameList.size(); i++) {
            SettingItemInfo itemInfo = new SettingItemInfo();
            itemInfo.setName(nameList.get(i));
            itemInfo.setValue(valueList.get(i));
            settingItemInfoList.add(itemInfo);
        }

        // Without cached parameters, settingItemInfo keeps whatever it already held, which is a
        // fresh SettingItemInfo on the first call.
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        settingItemInfo.setEnable(deviceParams.getSdRecordType());
        settingItemInfo.setValue(deviceParams.getSdRecordDuration());
    }

    /**
     * Handler(Callback) uses the Looper of the thread constructing the presenter, so every view
     * call below runs on that thread whichever thread the SDK callbacks use. Returning false lets
     * Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH_EVENT_RECORDING_SUCCESS:
                    view.showSwitchSdRecordType(true);
                    break;
                case MSG_SWITCH_EVENT_RECORDING_FAILED:
                    view.showSwitchSdRecordType(false);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_SUCCESS:
                    view.showSetEventRecordingTime(true);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_FAILED:
                    view.showSetEventRecordingTime(false);
                    break;
                case MSG_SET_RECORDING_ENABLE_SUCCESS:
                    view.showSetSdRecordVideoEnable(true);
                    break;
                case MSG_SET_RECORDING_ENABLE_FAILED:
                    view.showSetSdRecordVideoEnable(false);
                    break;
                case MSG_GET_SD_CARD_INFO_SUCCESS:
                    view.showGetSdCardData(true);
                    break;
                case MSG_GET_SD_CARD_INFO_FAILED:
                    view.showGetSdCardData(false);
                    break;
                case MSG_FORMAT_SD_CARD_SUCCESS:
                    view.showFormatSdCard(true);
                    break;
                case MSG_FORMAT_SD_CARD_FAILED:
                    view.showFormatSdCard(false);
                    break;
                case MSG_GET_UPDATE_PERCENT_SUCCESS:
                    // getFormatPercent() puts the percent into msg.obj as an Integer, which is
                    // unboxed here.
                    view.showFormatPercent((Integer) msg.obj);
                    break;
                case MSG_GET_UPDATE_PERCENT_FAILED:
                    // -1 tells the view that progress polling gave up after its retries.
                    view.showFormatPercent(-1);
                    break;
            }
            return false;
        }
    });

    /**
     * 设置SD卡录像开关
     */
    @Override
    public void setSdRecordVideoEnable(int enable) {
        // The enable int is passed to the SDK unchanged.
        FenrofenUser.getInstance().setSdRecordVideoEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_RECORDING_ENABLE_SUCCESS);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_RECORDING_ENABLE_FAILED);
            }
        });
    }

    /**
     * 设置录像类型
     *
     * @param type 录像类型
     */
    @Override
    public void switchSdRecordType(int type) {
        // Changing the type resends the cached duration, so the device keeps its current duration.
        // With no cache the call is skipped, and the view hears nothing.
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        FenrofenUser.getInstance().setPlaybackRecordVideo(type, deviceParams.getSdRecordDuration(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_EVENT_RECORDING_SUCCESS);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_EVENT_RECORDING_FAILED);
            }
        });
    }

    /**
     * 设置录制时间
     */
    @Override
    public void setEventRecordingTime(final SettingItemInfo info) {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        // Mirrors switchSdRecordType(): the cached type is resent together with the new duration
        // taken from info.
        FenrofenUser.getInstance().setPlaybackRecordVideo(deviceParams.getSdRecordType(), info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // settingItemInfo changes only on success, so after a failure it still holds the
                // previous duration.
                settingItemInfo = info;
                handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_SUCCESS);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_FAILED);
            }
        });
    }

    public void getSdCardDataDelay(int time) {
        // time is in milliseconds. The check is repeated when the delay ends, because the view may
        // close in the meantime.
        handler.postDelayed(() -> {
            if (handler == null || view.isViewClose()) {
                return;
            }
            getSdCardData();
        }, time);
    }

    /**
     * 获取SD卡信息
     */
    @Override
    public void getSdCardData() {
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo sdCardInfo) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // Written before the message is posted, so by the time showGetSdCardData(true)
                // runs, getSdCardInfo() returns the new card info.
                SdCardPresenter.this.sdCardInfo = sdCardInfo;
                handler.sendEmptyMessage(MSG_GET_SD_CARD_INFO_SUCCESS);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_SD_CARD_INFO_FAILED);
            }
        });
    }

    /**
     * 格式化SD卡
     */
    @Override
    public void formatSdCard() {
        // Resetting here gives each format run a fresh retry budget for getFormatPercent().
        maxFailedCount = 0;
        FenrofenUser.getInstance().startSDCardFormat(new ISDCardFormatCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_FORMAT_SD_CARD_SUCCESS);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_FORMAT_SD_CARD_FAILED);
            }
        });
    }


    public void getFormatPercentDelay(int time) {
        // Uses the same delay-then-recheck pattern as getSdCardDataDelay(), with time in
        // milliseconds.
        handler.postDelayed(() -> {
            if (handler == null || view.isViewClose()) {
                return;
            }
            getFormatPercent();
        }, time);
    }

    /**
     * 获取格式化进度
     */
    @Override
    public void getFormatPercent() {
        // A success posts its percent once and schedules nothing further. To keep polling, the
        // view must call again, for example through getFormatPercentDelay().
        FenrofenUser.getInstance().getSDCardFormatPercent(new ISDCardFormatPercentCallback() {
            @Override
            public void onSuccess(int percent) {
                Logger.i("tag", "--->格式化进度成功：" + percent);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_GET_UPDATE_PERCENT_SUCCESS;
                // The int percent is boxed to an Integer for msg.obj.
                msg.obj = percent;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i("tag", "--->格式化进度失败：" + msg);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // retry after a second, give up after more than three failures
                if (maxFailedCount > 3) {
                    // Trace from a reset count: failures seen at counts 0, 1, 2 and 3 each
                    // schedule a retry and increment. The fifth failure since the reset, seen at
                    // count 4, reports -1.
                    handler.sendEmptyMessage(MSG_GET_UPDATE_PERCENT_FAILED);
                } else {
                    // The retry runs on the Handler's thread and calls getFormatPercent()
                    // directly. Its own callback repeats the closed-view check before anything
                    // reaches the view.
                    handler.postDelayed(() -> getFormatPercent(), 1000);
                    maxFailedCount++;
                }
            }
        });
    }

}
