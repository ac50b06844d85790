package com.fenrofen.sdk;

import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.dormelin.ppsplayer.VideoTimeRecord;

import java.util.ArrayList;

class UserRequestManagerClosure10 implements ICloudVideoTimeRecordCallback {
    final UserRequestManager userRequestManager;
    final ArrayList recordListOther;
    final ICloudVideoTimeRecordCallback callback;

    UserRequestManagerClosure10(UserRequestManager userRequestManager, ArrayList recordListOther, ICloudVideoTimeRecordCallback callback) {
        this.userRequestManager = userRequestManager;
        this.recordListOther = recordListOther;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String deviceID, ArrayList<VideoTimeRecord> arrayList) {
        if (this.recordListOther != null) {
            arrayList.addAll(this.recordListOther);
        }

        this.callback.onSuccess(deviceID, arrayList);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        this.callback.onError(errorCode, errorMsg);
    }
}
