/*
 * Links the flash-light schedule screen to its presenter. The presenter receives FlightParams, and
 * the view is told only whether saving them succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.FlightParams;
import com.dormelin.weeye.presenter.BaseView;

public interface LightScheduleContract {

    interface View extends BaseView {
        void showSetFlightSchedule(boolean isSuccess);
    }


    interface Presenter{
        void setFlightSchedule(FlightParams flightParams);
    }

}
