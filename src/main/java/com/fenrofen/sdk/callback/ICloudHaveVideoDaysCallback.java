/*
 * Returns the days of a year-month string that have cloud video, or an error.
 */
package com.fenrofen.sdk.callback;

import java.util.ArrayList;

public interface ICloudHaveVideoDaysCallback {

    void onSuccess(String yearMonth, ArrayList<Integer> days);

    void onError(int errorCode, String errorMsg);
}
