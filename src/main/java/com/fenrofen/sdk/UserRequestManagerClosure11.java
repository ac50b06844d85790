package com.fenrofen.sdk;

import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.dormelin.ppsplayer.VideoTimeRecord;

import java.util.ArrayList;

class UserRequestManagerClosure11 implements ICloudVideoTimeRecordCallback {
    final UserRequestManager userRequestManager;
    final int awsCloudCompat;
    final String deviceID;
    final int year;
    final int month;
    final int day;
    final String sid;
    final Object tag;
    final ICloudVideoTimeRecordCallback callback;
    final ArrayList recordListOther;

    UserRequestManagerClosure11(UserRequestManager userRequestManager, int awsCloudCompat, String deviceID, int year, int month, int day, String sid, Object tag, ICloudVideoTimeRecordCallback callback, ArrayList recordListOther) {
        this.userRequestManager = userRequestManager;
        this.awsCloudCompat = awsCloudCompat;
        this.deviceID = deviceID;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sid = sid;
        this.tag = tag;
        this.callback = callback;
        this.recordListOther = recordListOther;
    }

    @Override
    public void onSuccess(String deviceID, ArrayList<VideoTimeRecord> arrayList) {
        if (this.awsCloudCompat == 3) {
            // also fetch the Ali cloud records for the same day
            this.userRequestManager.getCloudVideoTimeRecordInDayAli(3, arrayList, this.deviceID, this.year, this.month, this.day, this.sid, this.tag, this.callback);
        } else {
            if (this.recordListOther != null) {
                arrayList.addAll(this.recordListOther);
            }

            this.callback.onSuccess(deviceID, arrayList);
        }

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        this.callback.onError(errorCode, errorMsg);
    }
}
