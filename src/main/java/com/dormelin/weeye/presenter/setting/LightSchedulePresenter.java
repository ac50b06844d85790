/*
 * Builds hour and minute picker lists for the flash-light schedule screen and sends a schedule to
 * the device through the FenrofenUser SDK. The schedule is made of an enable flag, a start and an
 * end. The SDK callback does not call the view directly. It posts a message to the handler, which
 * then calls showSetFlightSchedule with the result. A callback that arrives after the view has
 * closed is dropped.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FlightParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * @Description: 闪光灯布防设置功能类
 */
public class LightSchedulePresenter extends SettingPresenter implements LightScheduleContract.Presenter {

    /**
     * The SDK callback posts these codes and the handler switches on them, so the two values must
     * stay distinct.
     */
    private final int MSG_SET_LIGHT_SCHEDULE_SUCCESS = 2001;
    private final int MSG_SET_LIGHT_SCHEDULE_FAILED = 2002;

    LightScheduleContract.View view;

    @Inject
    public LightSchedulePresenter(LightScheduleContract.View view) {
        this.view = view;
    }

    private ArrayList<String> hourList = new ArrayList<>();
    private ArrayList<ArrayList<String>> minList = new ArrayList<>();

    public ArrayList<String> getHourList() {
        return hourList;
    }

    public ArrayList<ArrayList<String>> getMinList() {
        return minList;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // One minute list is built and that same instance is added for every hour, so all 24
        // entries share one object.
        ArrayList<String> minList2 = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            // %02d pads to two digits, so 5 becomes "05" and 59 stays "59".
            minList2.add(String.format(Locale.CHINA, "%02d", i));
        }
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format(Locale.CHINA, "%02d", i));
            minList.add(minList2);
        }
    }

    @Override
    public void setFlightSchedule(FlightParams flightParams) {
        FenrofenUser.getInstance().setFlightSchedule(flightParams.getScheduleEnable(), flightParams.getScheduleFrom()
                , flightParams.getScheduleTo(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_LIGHT_SCHEDULE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errCode, String desc) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_LIGHT_SCHEDULE_FAILED);
                }
            }
        });
    }


    /**
     * Handler(Callback) binds to the Looper of the thread that builds the presenter, so view
     * updates run there and not on the thread the SDK uses for callbacks.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_LIGHT_SCHEDULE_SUCCESS:
                    view.showSetFlightSchedule(true);
                    break;
                case MSG_SET_LIGHT_SCHEDULE_FAILED:
                    view.showSetFlightSchedule(false);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
