/*
 * Contract for the chime device health screen. Its Presenter declares nothing, and its View
 * receives device data and a status colour.
 */
package com.dormelin.weeye.presenter.setting.chime;

import androidx.annotation.ColorInt;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.presenter.BaseView;

public interface ChimeDeviceHealthContract {
    interface Presenter {
    }

    interface View extends BaseView {
        void bindData(DeviceParams deviceParams, CameraInfo cameraInfo, String role);
        /**
         * A packed ARGB colour value, not a resource ID.
         */
        void setDeviceStatus(@ColorInt int color);
    }
}
