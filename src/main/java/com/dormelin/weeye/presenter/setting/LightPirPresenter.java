/*
 * Holds the state of a flash-light PIR settings screen and sends its changes to the device through
 * the SDK user singleton. initData reads the type from the bundle and offers an "off" choice only
 * when the camera's pir value is 6. It then builds the duration labels and the selectable item
 * list, and seeds the current selection from cached device params. Each setter calls the SDK
 * asynchronously; if the view is still open, its callback posts a message code to the handler,
 * which tells the view whether the change succeeded. initData must run before setPirDuration,
 * which indexes settingItemInfoList.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @Description: 闪光PIR设置功能类
 */
public class LightPirPresenter extends SettingPresenter implements LightPirContract.Presenter {

    /**
     * Message codes for the handler below; each success/failure pair gets its own value so the
     * switch can tell the six results apart.
     */
    private final int MSG_SWITCH_PIR_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_PIR_ENABLE_FAILED = 2002;

    private final int MSG_SET_PIR_DURATION_SUCCESS = 2003;
    private final int MSG_SET_PIR_DURATION_FAILED = 2004;

    LightPirContract.View view;
    private ArrayList<String> timeList;
    private SettingItemInfo settingItemInfo;

    private List<SettingItemInfo> settingItemInfoList;

    @Inject
    public LightPirPresenter(LightPirContract.View view) {
        this.view = view;
    }

    public int getFlightType() {
        return flightType;
    }

    private int flightType = 0;

    private int flightCameraModel = 0;

    public ArrayList<String> getTimeList() {
        return timeList;
    }

    private boolean isShowClose;

    /**
     * Maps a duration in seconds to an index in timeList, whose first entry is the "off" label
     * only when isShowClose is set, so the matching SDK mapping is chosen to keep indexes aligned.
     */
    public int getPosition(int time) {
        int position = 0;
        if (isShowClose) {
            position = SdkUtils.lightDurationToPosition(time);
        } else {
            position = SdkUtils.lightDurationToPositionWithoutOff(time);
        }
        return position;
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    public int getFlightCameraModel() {
        return flightCameraModel;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (bundle != null) {
            // Falls back to 0 when the bundle has no "type" entry.
            flightType = bundle.getInt("type",0);
        }

        //pir=6的PIR，可以配置关闭，否则不能配置关闭
        if (cameraInfo != null && cameraInfo.getPir() == 6) {
            isShowClose = true;
        }
        // Reads the camera model from cameraInfo, which is set by the superclass initData called
        // above.
        flightCameraModel=FenrofenDeviceUtil.getFlightCameraModel(cameraInfo);
        timeList = new ArrayList<>();
        if (isShowClose) {
            timeList.add(context.getString(R.string.device_not_turn_on_light));
        }
        timeList.add("20s");
        timeList.add("40s");
        timeList.add("60s");
        // These objects are created only on the first call, so the references handed out by the
        // getters stay the same across calls.
        if(settingItemInfo==null){
            settingItemInfo = new SettingItemInfo();
        }
        if(settingItemInfoList==null){
            settingItemInfoList = new ArrayList<>();
        }
        DeviceParams deviceParams = getCacheDeviceParams();
        if(deviceParams!=null){
            // Labels and values are paired by index, so values must have at least as many entries
            // as durations.
            String[] durations = context.getResources().getStringArray(R.array.light_duration_name);
            int[] values = context.getResources().getIntArray(R.array.com_setting_value);
            for (int i=0;i<durations.length;i++) {
                // Index 0 is skipped when "off" is not offered, so list positions shift by one:
                // with isShowClose false, list position 0 holds durations[1] and values[1].
                if (isShowClose || i != 0) {
                    SettingItemInfo itemInfo = new SettingItemInfo();
                    itemInfo.setName(durations[i]);
                    itemInfo.setValue(values[i]);
                    settingItemInfoList.add(itemInfo);
                }
            }
            int duration = deviceParams.flightParams.getPirDuration();
            // Converts with the mapping that includes "off" whatever isShowClose is, and stores
            // the resulting position rather than the raw duration.
            int position = SdkUtils.lightDurationToPosition(duration);
            settingItemInfo.setValue(position);
        }
    }

    @Override
    public void switchPirEnable(final int enable) {
        FenrofenUser.getInstance().setFlightLinkLightingEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Posting is skipped once the view reports itself closed, so no result reaches a
                // closed screen.
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_PIR_ENABLE_SUCCESS;
                    message.obj = enable;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int errCode, String desc) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_PIR_ENABLE_FAILED);
                }
            }
        });
    }

    private final int MSG_SET_PIR_LEVEL_SUCCESS = 2019;
    private final int MSG_SET_PIR_LEVEL_FAILED = 2020;

    @Override
    public void setPirLevel(final int position) {
        FenrofenUser.getInstance().setPirDetectionSensitivity(position, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_LEVEL_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errCode, String desc) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_LEVEL_FAILED);
                }
            }
        });
    }

    @Override
    public void setPirDuration(final int position) {
        // position is an index into settingItemInfoList; its stored value is converted to the
        // duration the SDK expects.
        final int value = settingItemInfoList.get(position).getValue();
        final int duration = SdkUtils.positionToLightDuration(value);
        FenrofenUser.getInstance().setFlightPirDuration(duration, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    // The selection is updated only on success, so a failed call leaves the
                    // previous choice in place.
                    settingItemInfo.setValue(value);
                    Message message = Message.obtain();
                    message.what = MSG_SET_PIR_DURATION_SUCCESS;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int errCode, String desc) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_DURATION_FAILED);
                }
            }
        });
    }

    /**
     * A Handler built from only a callback uses the Looper of the thread that creates it, so the
     * view calls below run on that thread rather than on the SDK callback thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_PIR_DURATION_SUCCESS:
                    //PIR 时长设置成功
                    view.showSetPirDuration(true);
                    break;
                case MSG_SET_PIR_DURATION_FAILED:
                    view.showSetPirDuration(false);
                    break;
                case MSG_SWITCH_PIR_ENABLE_SUCCESS:
                    view.showSwitchPirEnable(true);
                    break;
                case MSG_SWITCH_PIR_ENABLE_FAILED:
                    view.showSwitchPirEnable(false);
                    break;
                case MSG_SET_PIR_LEVEL_SUCCESS:
                    view.showSetPirLevel(true);
                    break;
                case MSG_SET_PIR_LEVEL_FAILED:
                    view.showSetPirLevel(false);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing for a plain Handler.
            return false;
        }
    });
}
