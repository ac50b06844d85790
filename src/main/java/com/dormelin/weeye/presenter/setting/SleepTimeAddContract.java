/*
 * Declares the schedule-editing screen's result callbacks and the presenter operations that save
 * sleep, alarm, lighting or chime schedules as strings, or set the sleep mode.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface SleepTimeAddContract {
    interface View extends BaseView {
        void showSetSleepTimeList(boolean isSuccess);

        void showSetAlarmPlanList(boolean isSuccess);
    }

    interface Presenter {
        void setSleepTimeList(String planString);

        void setAlarmPlanList(String planString);
        
        void setLightingPlanTimes(String planString);

        void setChimePlanList(String planString);

        void setSleepMode(int sleepMode);
    }

}
