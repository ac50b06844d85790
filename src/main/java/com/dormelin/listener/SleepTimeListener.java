/*
 * Success callback delivering a list of SleepTimeInfo entries; failures arrive through the
 * inherited PPFailureError.
 */
package com.dormelin.listener;

import com.fenrofen.sdk.bean.SleepTimeInfo;

import java.util.ArrayList;

public interface SleepTimeListener extends CameraPlayerFailureListener {
    void PPSuccessHandler(ArrayList<SleepTimeInfo> list);
}
