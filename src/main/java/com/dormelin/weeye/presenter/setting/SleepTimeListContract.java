/*
 * Declares a schedule-list screen whose view reports one combined save result, and presenter
 * operations that save sleep, alarm, lighting or chime schedules as strings.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface SleepTimeListContract {
    interface View extends BaseView {
        void showSetTimeList(boolean isSuccess);
    }

    interface Presenter {
        void setSleepModeTimes(String planString);

        void setAlarmPlanTimes(String planString);
        
        void setLightingPlanTimes(String planString);

        void setChimelanTimes(String planString);
    }

}
