/*
 * Returns one day's cloud video time records as VideoTimeRecord entries under the yearMonthDay
 * string, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.dormelin.ppsplayer.VideoTimeRecord;

import java.util.ArrayList;

public interface ICloudVideoTimeRecordCallback {

    void onSuccess(String yearMonthDay, ArrayList<VideoTimeRecord> records);

    void onError(int errorCode, String errorMsg);
}
