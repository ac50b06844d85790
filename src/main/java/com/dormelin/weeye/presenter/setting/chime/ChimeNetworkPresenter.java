/*
 * Manages which of the user's devices join a chime. getWifiList asks the SDK for the devices that
 * can be added and parses them into sub-devices for the view. setWifi sends each device chosen
 * through setSelected to the chime, using the chime's serial number. The view is told once, after
 * every request in the batch has answered.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class ChimeNetworkPresenter extends BaseChimePresenter implements ChimeNetworkContract.Presenter {
    @Inject
    public ChimeNetworkPresenter(ChimeNetworkContract.View view) {
        this.view = view;
    }

    private ChimeNetworkContract.View view;
    // the user's devices that may join the chime's network, and those chosen to join it
    private List<ChimeSubDeviceResult.SubDevice> devices = new ArrayList<>();
    private List<ChimeSubDeviceResult.SubDevice> selected = new ArrayList<>();

    /**
     * Returns the live list, which each successful load replaces, so callers must fetch it again
     * to see a newer load.
     */
    public List<ChimeSubDeviceResult.SubDevice> getDevices() {
        return devices;
    }

    /**
     * Copies the given collection, so later changes to the caller's collection do not alter the
     * batch setWifi sends.
     */
    public void setSelected(Collection<ChimeSubDeviceResult.SubDevice> devices) {
        selected = new ArrayList<>(devices);
    }

    @Override
    public void getWifiList() {
        FenrofenUser.getInstance().getChimeAdditableSubDevices(new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Logger.i(TAG, s);
                    // The device array sits in the reply's "result" field. It is parsed as
                    // CameraInfo and converted by the inherited convertSubDevices.
                    List<CameraInfo> list = GsonUtil.fromJson(new BaseJSONObject(s).optString("result"), new TypeToken<List<CameraInfo>>() {
                    });
                    devices = convertSubDevices(list);
                    view.showWifiList();
                } catch (Exception e) {
                    Logger.i(TAG, e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                Logger.i(TAG, errorCode + errorReason);
            }
        });
    }

    @Override
    public void setWifi() {
        // Clears any error from an earlier batch. A failing request below overwrites it, so after
        // the batch it holds the last failure's code, or -1 if none failed.
        setErrorCode(-1);
        // A one-element array lets the callbacks decrement a shared count. With 3 selected devices
        // whose replies are success, failure, success, it goes 3, 2, 1, 0, and saveWifi runs once
        // after the third reply with the failure's code set. With nothing selected the loop does
        // not run and saveWifi is not called.
        int[] left = {selected.size()};
        for (ChimeSubDeviceResult.SubDevice device : selected) {
            // cameraInfo is inherited from BaseChimePresenter and supplies the chime's serial
            // number.
            FenrofenUser.getInstance().setChimeSubDevice(String.valueOf(device.getDeviceID()), cameraInfo.getSnNum(), new IResultCallback() {
                @Override
                public void onSuccess() {
                    if (--left[0] == 0) {
                        view.saveWifi();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    setErrorCode(errorCode);
                    if (--left[0] == 0) {
                        view.saveWifi();
                    }
                }
            });
        }
    }
}
