/*
 * Presents the event recording settings. initData takes the current item from the bundle and
 * builds options from resources, getEventRecordingData reads the device state into that item, and
 * both setters send enable and duration together through setPlaybackRecordVideo. SDK callbacks
 * post message ids to the handler, which updates the view and, after a successful set, replaces
 * the current item.
 */
package com.dormelin.weeye.presenter.setting;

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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 功能描述: 本地存储设置
 */
public class PlaybackSettingPresenter extends SettingPresenter implements PlaybackSettingContract.Presenter {
    PlaybackSettingContract.View view;

    /**
     * Current state: enable 1 means event recording is on, value is the duration; both are sent
     * with every set.
     */
    private SettingItemInfo settingItemInfo;
    private List<SettingItemInfo> settingItemInfoList;

    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_EVENT_RECORDING_DATA_SUCCESS = 1005;
    private final int MSG_GET_EVENT_RECORDING_DATA_FAILED = 1006;
    private final int MSG_SWITCH_EVENT_RECORDING_SUCCESS = 2001;
    private final int MSG_SWITCH_EVENT_RECORDING_FAILED = 2002;
    private final int MSG_SET_EVENT_RECORDING_TIME_SUCCESS = 2003;
    private final int MSG_SET_EVENT_RECORDING_TIME_FAILED = 2004;

    /**
     * getEventRecordingData posts without checking the view, so this test is the only one on that
     * path.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (view.isViewClose()) return false;
            switch (message.what) {
                case MSG_CONNECT_DEVICE_SUCCESS:
                    getEventRecordingData();
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    view.showGetEventRecordingData(false);
                    break;
                // arg1 names the request to retry: 1 resends switchEventRecording with obj as an
                // Integer status, 2 resends setEventRecordingTime with obj as a SettingItemInfo;
                // any other value does nothing.
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    if (message.arg1 == 1) {
                        switchEventRecording((Integer) message.obj);
                    } else if (message.arg1 == 2) {
                        setEventRecordingTime((SettingItemInfo) message.obj);
                    }
                    break;
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (message.arg1 == 1) {
                        view.showSwitchEventRecording(false);
                    }else if (message.arg1 == 2) {
                        view.showSetEventRecordingTime(false);
                    }
                    break;
                case MSG_GET_EVENT_RECORDING_DATA_SUCCESS:
                    view.showGetEventRecordingData(true);
                    break;
                case MSG_GET_EVENT_RECORDING_DATA_FAILED:
                    view.showGetEventRecordingData(false);
                    break;
                case MSG_SWITCH_EVENT_RECORDING_SUCCESS:
                    // obj is the item built in setRecording from the values sent, so the current
                    // state changes only after the device accepts them.
                    settingItemInfo = (SettingItemInfo) message.obj;
                    view.showSwitchEventRecording(true);
                    break;
                case MSG_SWITCH_EVENT_RECORDING_FAILED:
                    view.showSwitchEventRecording(false);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_SUCCESS:
                    settingItemInfo = (SettingItemInfo) message.obj;
                    view.showSetEventRecordingTime(true);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_FAILED:
                    view.showSetEventRecordingTime(false);
                    break;
            }
            return false;
        }
    });

    @Inject
    public PlaybackSettingPresenter(PlaybackSettingContract.View view) {
        this.view = view;
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // Takes the bundle key settingItemInfo, or a new empty item when the key is missing; with
        // no bundle the field is left as it was.
        if (bundle != null) {
            settingItemInfo = (SettingItemInfo) bundle.getSerializable("settingItemInfo");
            if (settingItemInfo == null) settingItemInfo = new SettingItemInfo();
        }
        // The list is replaced on every call, so a repeated initData does not duplicate options.
        settingItemInfoList = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.event_item_name);
        int[] values = context.getResources().getIntArray(R.array.event_item_value);
        for (int i = 0; i < names.length; i++) {
            SettingItemInfo settingItemInfo = new SettingItemInfo();
            settingItemInfo.setValue(values[i]);
            settingItemInfo.setName(names[i]);
            settingItemInfoList.add(settingItemInfo);
        }
    }

    // event recording is the SD-card record type 0 (1 records all day, as the SD card screen reads it) and its duration

    @Override
    public void getEventRecordingData() {
        // Only two fields are kept; for example type 0 with duration 30 gives enable 1 and value
        // 30, while any other type gives enable 0.
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                settingItemInfo.setEnable(params.getSdRecordType() == 0 ? 1 : 0);
                settingItemInfo.setValue(params.getSdRecordDuration());
                handler.sendEmptyMessage(MSG_GET_EVENT_RECORDING_DATA_SUCCESS);
            }

            @Override
            public void onFailed(int code, String message) {
                handler.sendEmptyMessage(MSG_GET_EVENT_RECORDING_DATA_FAILED);
            }
        });
    }

    @Override
    public void switchEventRecording(int status) {
        // Only the enable flag changes; the duration already held is sent again.
        setRecording(status, settingItemInfo.getValue(), MSG_SWITCH_EVENT_RECORDING_SUCCESS, MSG_SWITCH_EVENT_RECORDING_FAILED);
    }

    @Override
    public void setEventRecordingTime(SettingItemInfo settingItemInfo) {
        // The parameter shadows the field, so this. supplies the current enable flag while the new
        // duration comes from the argument.
        setRecording(this.settingItemInfo.getEnable(), settingItemInfo.getValue(), MSG_SET_EVENT_RECORDING_TIME_SUCCESS,
                MSG_SET_EVENT_RECORDING_TIME_FAILED);
    }

    private void setRecording(int enable, int duration, int success, int failed) {
        // The SDK value is the inverse of enable: enable 1 with duration 60 sends (0, 60), and any
        // other enable sends 1.
        FenrofenUser.getInstance().setPlaybackRecordVideo(enable == 1 ? 0 : 1, duration, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // A new item is built instead of changing the field, so the field keeps its old
                // values until the handler swaps this one in.
                SettingItemInfo info = new SettingItemInfo();
                info.setEnable(enable);
                info.setValue(duration);
                handler.sendMessage(handler.obtainMessage(success, info));
            }

            @Override
            public void onFailed(int code, String message) {
                handler.sendEmptyMessage(failed);
            }
        });
    }
}
