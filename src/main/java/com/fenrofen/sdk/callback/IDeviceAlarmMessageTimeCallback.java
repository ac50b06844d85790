/*
 * Returns alarm message times as VideoTimeRecord entries, with no date key, or an error code and
 * message.
 */
package com.fenrofen.sdk.callback;

import com.dormelin.ppsplayer.VideoTimeRecord;

import java.util.ArrayList;

public interface IDeviceAlarmMessageTimeCallback {

    void onSuccess(ArrayList<VideoTimeRecord> records);

    void onError(int errorCode, String errorMsg);
}
