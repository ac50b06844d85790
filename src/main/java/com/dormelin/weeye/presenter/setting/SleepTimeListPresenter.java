/*
 * Loads and saves one of four device time-schedule lists: sleep times, alarm plan, chime plan or
 * lighting schedule, chosen by flags from the launch Bundle. initData must run first. It reads the
 * flags, sets the entry limit and parses the matching JSON string from the cached device
 * parameters into timeInfoList. Each setter sends a schedule string through the SDK, and its
 * callback posts a code to the Handler. On success the Handler re-parses the cache and tells the
 * view; on failure it only reports false.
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

import java.util.ArrayList;

import javax.inject.Inject;

public class SleepTimeListPresenter extends SettingPresenter implements SleepTimeListContract.Presenter {

    /**
     * Bundle key that initData reads for the chime-plan flag; the other two flags use the literal
     * keys "isAlarmPlan" and "isLightingPlan".
     */
    public static final String FLAG_CHIME_PLAN = "chimeplan";
    /**
     * Handler message codes. The chime and lighting setters reuse the alarm-plan pair, so the
     * Handler treats all three plan types the same way.
     */
    private final int MSG_SET_SLEEP_TIME_SUCCESS = 2001;
    private final int MSG_SET_SLEEP_TIME_FAILED = 2002;
    private final int MSG_SET_ALARM_PLAN_TIME_SUCCESS = 2003;
    private final int MSG_SET_ALARM_PLAN_TIME_FAILED = 2004;
    SleepTimeListContract.View view;
    /**
     * 最大可设置的条数
     */
    private int maxSize;
    /**
     * All three flags default to false and are set only from the Bundle in initData; with none
     * set, the presenter works on the sleep-time list.
     */
    private boolean isAlarmPlan = false;
    private boolean isChimePlan = false;
    private boolean isLightingPlan = false;
    public int getMaxSize() {
        return maxSize;
    }

    public boolean isAlarmPlan() {
        return isAlarmPlan;
    }

    public boolean isChimePlan() {
        return isChimePlan;
    }

    public boolean isLightingPlan() {
        return isLightingPlan;
    }

    /**
     * Null until initData. stringToTimeList reassigns this field on a successful parse, so a
     * reference taken earlier from getTimeInfoList may not reflect a refresh.
     */
    private ArrayList<SleepTimeInfo> timeInfoList;

    public ArrayList<SleepTimeInfo> getTimeInfoList() {
        return timeInfoList;
    }

    @Inject
    public SleepTimeListPresenter(SleepTimeListContract.View view) {
        super();
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // With no Bundle, the flags keep their current values (false on the first call), so the
        // sleep-time list is used.
        if (bundle != null) {
            isAlarmPlan = bundle.getBoolean("isAlarmPlan", false);
            isChimePlan = bundle.getBoolean(FLAG_CHIME_PLAN, false);
            isLightingPlan = bundle.getBoolean("isLightingPlan", false);
        }
        // Alarm and lighting plans allow 4 entries, while sleep times and chime plans allow 7; for
        // example, a Bundle with only chimeplan=true gives maxSize 7.
        if (isAlarmPlan||isLightingPlan) {
            maxSize = 4;
        } else {
            maxSize = 7;
        }
        // Created once so the list is non-null even when the cache is missing or the stored string
        // is empty, since stringToTimeList returns early in those cases.
        if (timeInfoList == null) {
            timeInfoList = new ArrayList<>();
        }
        stringToTimeList();
    }

    /**
     * Rebuilds timeInfoList from the cached device parameters; if the cache is null, the string is
     * empty or the JSON fails to parse, the previous list is left as it was.
     */
    public void stringToTimeList() {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        String timeListStr;
        // Lighting takes precedence, then chime, then alarm. For example, a Bundle with both
        // isLightingPlan and isChimePlan set reads the lighting schedule with maxSize 4.
        if (isLightingPlan){
            timeListStr = deviceParams.flightParams.getMultiSchedule();
        }else {
            if (isChimePlan){
                timeListStr = deviceParams.getChimePlanList();
            }else {
                if (isAlarmPlan) {
                    timeListStr = deviceParams.getAlarmPlanList();
                } else {
                    timeListStr = deviceParams.getSleepTimeList();
                }
            }
        }

        if (TextUtils.isEmpty(timeListStr)) {
            return;
        }
        // A parse error is only printed: the view is not told, and the list keeps its prior
        // contents.
        try {
            BaseJSONArray timeListArray = new BaseJSONArray(timeListStr);
            timeInfoList = JsonUtil.getSleepTimeInfos(timeListArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSleepModeTimes(String timeList) {
        FenrofenUser.getInstance().setSleepModeTimes(timeList, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // This open-view check skips posting for a closed screen; handleMessage checks
                // again because the screen can close before the message is handled.
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_SLEEP_TIME_SUCCESS;
                    msg.obj = timeList;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (!view.isViewClose() && handler != null) {
                    handler.sendEmptyMessage(MSG_SET_SLEEP_TIME_FAILED);
                }
            }
        });
    }

    @Override
    public void setAlarmPlanTimes(final String alarmPlanString) {
        FenrofenUser.getInstance().setAlarmTimes(alarmPlanString, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                    msg.obj = alarmPlanString;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_ALARM_PLAN_TIME_FAILED;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void setChimelanTimes(final String chimePlanList) {
        FenrofenUser.getInstance().setChimePlan(chimePlanList, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                    msg.obj = chimePlanList;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_ALARM_PLAN_TIME_FAILED;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void setLightingPlanTimes(final String lightingPlanString) {
        FenrofenUser.getInstance().setLightingTimes(lightingPlanString, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                    msg.obj = lightingPlanString;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_ALARM_PLAN_TIME_FAILED;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Created during field initialization with the Callback-only constructor, so it binds to the
     * Looper of the thread constructing the presenter, and that thread must have one. The callback
     * reads view only when a message arrives, by which time the constructor has set it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (view.isViewClose()) {
                return false;
            }
            switch (message.what) {
                // A success for any list type re-reads timeInfoList before telling the view, so
                // the view can redraw from getTimeInfoList.
                case MSG_SET_SLEEP_TIME_SUCCESS:
                case MSG_SET_ALARM_PLAN_TIME_SUCCESS:
                    // 从缓存的设备参数重新生成列表
                    stringToTimeList();
                    view.showSetTimeList(true);
                    break;
                // Failures leave timeInfoList unchanged.
                case MSG_SET_SLEEP_TIME_FAILED:
                case MSG_SET_ALARM_PLAN_TIME_FAILED:
                    view.showSetTimeList(false);
                    break;
            }
            // Returning false lets the plain Handler run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });
}
