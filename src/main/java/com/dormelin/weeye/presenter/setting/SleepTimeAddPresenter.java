/*
 * Edits one of four schedule lists for a device: lighting, chime, alarm or sleep. Bundle flags
 * read in initData choose the list. stringToTimeList parses that list's JSON string from cached
 * device params into timeInfoList. Each set method sends a plan string through the SDK, and its
 * callback posts a message to the handler. The handler re-reads the cached list and reports
 * success or failure to the view, so initData must have run before any message arrives.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.JsonUtil;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

public class SleepTimeAddPresenter extends SettingPresenter implements SleepTimeAddContract.Presenter {
    SleepTimeAddContract.View view;

    private ArrayList<SleepTimeInfo> timeInfoList;

    /**
     * Sleep codes drive showSetSleepTimeList; every other code drives showSetAlarmPlanList.
     */
    private final int MSG_SET_SLEEP_TIME_SUCCESS = 1007;
    private final int MSG_SET_SLEEP_TIME_FAILED = 1008;
    private final int MSG_SET_ALARM_PLAN_TIME_SUCCESS = 1009;
    private final int MSG_SET_ALARM_PLAN_TIME_FAILED = 1010;
    private final int MSG_SET_CHIME_PLAN_TIME_SUCCESS = 1011;
    private final int MSG_SET_CHIME_PLAN_TIME_FAILED = 1012;

    /**
     * Set only from the bundle in initData. When several are true, stringToTimeList checks
     * lighting first, then chime, then alarm, and uses sleep only when all are false.
     */
    private boolean isAlarmPlan;
    private boolean isChimePlan;
    private boolean isLightingPlan;
    /**
     * isAddMode, position and sleepTimeInfo are only exposed through getters; nothing in this
     * class reads them.
     */
    private boolean isAddMode;
    private int position = 0;
    private SleepTimeInfo sleepTimeInfo;

    @Inject
    public SleepTimeAddPresenter(SleepTimeAddContract.View view) {
        this.view = view;
    }

    public SleepTimeInfo getSleepTimeInfo() {
        return sleepTimeInfo;
    }

    public ArrayList<SleepTimeInfo> getTimeInfoList() {
        return timeInfoList;
    }

    public boolean isAlarmPlan() {
        return isAlarmPlan;
    }

    public boolean isAddMode() {
        return isAddMode;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChimePlan() {
        return isChimePlan;
    }

    public boolean isLightingPlan() {
        return isLightingPlan;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (bundle != null) {
            isLightingPlan = bundle.getBoolean("isLightingPlan", false);
            isChimePlan = bundle.getBoolean("chimeplan", false);
            isAlarmPlan = bundle.getBoolean("isAlarmPlan", false);
            isAddMode = bundle.getBoolean("isAddMode", false);
            // Missing keys default to position 0 and false for every flag.
            position = bundle.getInt("position", 0);
            sleepTimeInfo = (SleepTimeInfo) bundle.getSerializable("SleepTimeInfo");

        }
        if (timeInfoList == null) {
            timeInfoList = new ArrayList<>();
        }
        stringToTimeList();
    }

    private void stringToTimeList() {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        // A missing list becomes an empty string before parsing. If parsing throws JSONException,
        // the exception is printed and timeInfoList keeps its previous contents.
        String timesStr = "";
        try {
            if (isLightingPlan) {
                timesStr = deviceParams.flightParams.getMultiSchedule() != null ? deviceParams.flightParams.getMultiSchedule() : "";
            } else if (isChimePlan) {
                timesStr = deviceParams.getChimePlanList() != null ? deviceParams.getChimePlanList() : "";
            } else if (isAlarmPlan) {
                timesStr = deviceParams.getAlarmPlanList() != null ? deviceParams.getAlarmPlanList() : "";
            } else {
                timesStr = deviceParams.getSleepTimeList() != null ? deviceParams.getSleepTimeList() : "";
            }
            timeInfoList = JsonUtil.getSleepTimeInfos(new BaseJSONArray(timesStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSleepTimeList(final String sleepTimeString) {
        // The plan string rides along as obj, but on success the handler rebuilds timeInfoList
        // from the cached params, not from this string.
        FenrofenUser.getInstance().setSleepModeTimes(sleepTimeString, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Nothing is posted once the view is closed or the handler is gone.
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_SLEEP_TIME_SUCCESS;
                    message.obj = sleepTimeString;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int messageWhat, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SLEEP_TIME_FAILED);
                }
            }
        });
    }

    @Override
    public void setAlarmPlanList(final String alarmPlanString) {
        FenrofenUser.getInstance().setAlarmTimes(alarmPlanString, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                    message.obj = alarmPlanString;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int messageWhat, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_ALARM_PLAN_TIME_FAILED);
                }
            }
        });
    }

    @Override
    public void setChimePlanList(final String chimePlanList) {
        // Success and failure reach the view through showSetAlarmPlanList, exactly as for alarm
        // plans.
        FenrofenUser.getInstance().setChimePlan(chimePlanList, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                    message.obj = chimePlanList;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int messageWhat, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_ALARM_PLAN_TIME_FAILED);
                }
            }
        });
    }

    @Override
    public void setLightingPlanTimes(final String lightingPlanString) {
        // Reported through showSetAlarmPlanList as well; the failure path builds its message by
        // hand but posts the same code.
        FenrofenUser.getInstance().setLightingTimes(lightingPlanString, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                    message.obj = lightingPlanString;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int messageWhat, String msg) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_ALARM_PLAN_TIME_FAILED;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void setSleepMode(int sleepMode) {
        // Sends the mode without reporting back, since neither callback touches the view or the
        // handler.
        FenrofenUser.getInstance().setSleepMode(sleepMode, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int messageWhat, String msg) {

            }
        });
    }

    /**
     * Runs on the Looper of the constructing thread. Unlike the callbacks it does not check
     * isViewClose, so a message queued before the view closes is still delivered.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A saved sleep schedule also sets the camera's sleep field to "time", the string
                // SleepModePresenter uses for scheduled mode 2.
                case MSG_SET_SLEEP_TIME_SUCCESS:
                    stringToTimeList();
                    cameraInfo.setSleep("time");
                    view.showSetSleepTimeList(true);
                    break;
                case MSG_SET_SLEEP_TIME_FAILED:
                    view.showSetSleepTimeList(false);
                    break;

                // Alarm, chime and lighting results share these branches: refresh the list, then
                // report to the view.
                case MSG_SET_ALARM_PLAN_TIME_SUCCESS:
                case MSG_SET_CHIME_PLAN_TIME_SUCCESS:
                    stringToTimeList();
                    view.showSetAlarmPlanList(true);
                    break;
                case MSG_SET_ALARM_PLAN_TIME_FAILED:
                case MSG_SET_CHIME_PLAN_TIME_FAILED:
                    view.showSetAlarmPlanList(false);
                    break;
            }
            return false;
        }
    });


}
