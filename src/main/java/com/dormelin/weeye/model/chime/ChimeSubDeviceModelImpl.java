/*
 * Passes chime requests to the FenrofenUser singleton. Listing a chime's devices goes straight
 * through with the owner tag, and removing one adapts the SDK's plain result callback to the model
 * callback.
 */
package com.dormelin.weeye.model.chime;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.weeye.model.chime.interfaces.IChimeSubDeviceModel;

import java.util.List;

public class ChimeSubDeviceModelImpl implements IChimeSubDeviceModel {

    /** Tags the model's requests: FenrofenSdk.cancelRequestByTag(owner) drops them. */
    private final Object owner;

    public ChimeSubDeviceModelImpl(Object owner) {
        this.owner = owner;
    }

    @Override
    public void getDevices(String chimeDeviceID, IBaseModelCallback<List<CameraInfo>> callback) {
        FenrofenUser.getInstance().getChimeSubDevices(chimeDeviceID, owner, callback);
    }

    @Override
    public void removeDevice(CameraInfo device, IBaseModelCallback<Boolean> callback) {
        // Success carries no value here, so it is reported as true, and an error's code and
        // message are passed on unchanged. Unlike getDevices, this request does not carry the
        // owner tag.
        FenrofenUser.getInstance().setChimeSubDevice(device.getDeviceID(), "", new IResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(true);
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onFailed(errorCode, msg);
            }
        });
    }
}
