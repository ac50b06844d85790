/*
 * Prepares the sleep-mode settings screen and applies the chosen mode. initData fills the schedule
 * list from cached device params and builds up to four mode options, whose type strings match what
 * intToString produces. setSleepMode sends the integer mode to the device through the SDK. Its
 * callback posts to a Handler, which updates sleepMode and the camera's sleep field on success and
 * reports the outcome to the view.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.JsonUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.SleepMethodInfo;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

public class SleepModePresenter extends SettingPresenter implements SleepModeContract.Presenter {
    SleepModeContract.View view;
    private ArrayList<SleepTimeInfo> timeInfoList;
    private ArrayList<SleepMethodInfo> sleepModeList;
    private String sleepMode;
    /**
     * These codes are dispatched only by this class's handler; the success message carries the
     * requested mode in obj.
     */
    private final int MSG_SET_SLEEP_MODE_SUCCESS = 1007;
    private final int MSG_SET_SLEEP_MODE_FAILED = 1008;

    @Inject
    public SleepModePresenter(SleepModeContract.View view) {
        this.view = view;
    }

    public ArrayList<SleepMethodInfo> getSleepModeList() {
        return sleepModeList;
    }

    public String getSleepMode() {
        return sleepMode;
    }

    public ArrayList<SleepTimeInfo> getTimeInfoList() {
        return timeInfoList;
    }


    @Override
    public void initData(Context context, Bundle bundle) {
        // Must run first so cameraInfo is resolved before the handler later writes the new sleep
        // value into it.
        super.initData(context, bundle);
        if (timeInfoList == null) {
            timeInfoList = new ArrayList<>();
        }
        // Replaces timeInfoList when the cached params hold a schedule; otherwise the empty list
        // created above stays.
        stringToTimeList();

        if (sleepModeList == null) {
            sleepModeList = new ArrayList<>();
        }

        // Each option's tag is the integer that intToString maps to that option's type, for
        // example tag 2 with "time". So a tag and the stored sleepMode string describe the same
        // mode.
        for (int i = 0; i < 4; i++) {
            SleepMethodInfo info = new SleepMethodInfo();
            switch (i) {
                case 0:
                    info.setTag(0);
                    info.setName(context.getString(R.string.device_lens_on));
                    info.setType("off");
                    info.setDesc(context.getString(R.string.device_lens_on_desc));
                    break;
                case 1:
                    info.setTag(1);
                    info.setName(context.getString(R.string.device_lens_off));
                    info.setType("on");
                    info.setDesc(context.getString(R.string.device_lens_off_desc));
                    break;
                case 2:
                    info.setTag(2);
                    info.setName(context.getString(R.string.device_privacy_schedule));
                    info.setType("time");
                    info.setDesc(context.getString(R.string.device_privacy_schedule_desc));
                    break;
                case 3:
                    info.setTag(3);
                    info.setName(context.getString(R.string.device_geo_fencing_off));
                    info.setType("geographic");
                    info.setDesc(context.getString(R.string.device_geo_fencing_off_desc));
                    break;
            }
            // Options with an empty name are dropped. Option 3 ("geographic") is added only when
            // getGeofenceEnable returns 1, so the list holds at most four entries.
            if (!TextUtils.isEmpty(info.getName())) {
                boolean isGeofence = (CustomUiManager.getGeofenceEnable(context) == 1);
                if (i == 3) {
                    if (isGeofence) {
                        sleepModeList.add(info);
                    }
                } else {
                    sleepModeList.add(info);
                }
            }
        }
    }


    /**
     * Returns early and leaves both fields untouched when there are no cached params or no
     * schedule string. A JSON parse error is printed and keeps the previous timeInfoList, yet
     * sleepMode is still refreshed from the params.
     */
    public void stringToTimeList() {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null || deviceParams.getSleepTimeList() == null) return;
        try {
            timeInfoList = JsonUtil.getSleepTimeInfos(new BaseJSONArray(deviceParams.getSleepTimeList()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sleepMode = intToString(deviceParams.getSleepMode());
    }

    @Override
    public void getSleepModeData() {

    }

    @Override
    public void setSleepMode(final int sleepMode) {
        // The callbacks never touch the view. They post to handler, whose Looper is that of the
        // thread that constructed the presenter.
        FenrofenUser.getInstance().setSleepMode(sleepMode, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Skips posting once the view is closed. handleMessage checks again because the
                // view can close while the message is queued.
                if (view.isViewClose() || handler == null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SET_SLEEP_MODE_SUCCESS;
                // Boxed as an Integer; the handler unboxes it with an (int) cast.
                message.obj = sleepMode;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int messageWhat, String msg) {
                if (view.isViewClose() || handler == null) {
                    return;
                }
                // On failure the requested mode number, not the SDK's messageWhat, is stored in
                // errorCode, readable through getErrorCode.
                setErrorCode(sleepMode);
                handler.sendEmptyMessage(MSG_SET_SLEEP_MODE_FAILED);
            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case MSG_SET_SLEEP_MODE_SUCCESS:
                    // sleepMode and the camera's sleep field change only after the device
                    // confirms, for example obj 2 becomes "time" in both.
                    sleepMode = intToString((int) msg.obj);
                    cameraInfo.setSleep(intToString((int) msg.obj));
                    view.showSetSleepMode(true);
                    break;
                case MSG_SET_SLEEP_MODE_FAILED:
                    view.showSetSleepMode(false);
                    break;

            }
            return false;
        }
    });


    /**
     * Values outside 0–3 produce the empty string, for example 5 gives "".
     */
    private String intToString(int value) {
        String sleepMode = "";
        switch (value) {
            case 0:
                sleepMode = "off";
                break;
            case 1:
                sleepMode = "on";
                break;
            case 2:
                sleepMode = "time";
                break;
            case 3:
                sleepMode = "geographic";
                break;
        }
        return sleepMode;
    }

}
