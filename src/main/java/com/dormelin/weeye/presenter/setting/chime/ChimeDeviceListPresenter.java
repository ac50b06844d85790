/*
 * Loads and removes the devices linked to a chime. The cameraInfo inherited from the setting
 * presenter is the chime. The presenter's own list and the chime's sub-device list are updated
 * together after a load or a removal succeeds, and show() then picks the empty screen or the list.
 * A failed load still calls show(), so the previous list, empty at first, stays on screen.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.dormelin.weeye.model.chime.ChimeSubDeviceModelImpl;
import com.dormelin.weeye.model.chime.interfaces.IChimeSubDeviceModel;
import com.dormelin.weeye.presenter.setting.SettingPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChimeDeviceListPresenter extends SettingPresenter implements ChimeDeviceListContract.Presenter {

    private final ChimeDeviceListContract.View view;
    private final IChimeSubDeviceModel model = new ChimeSubDeviceModelImpl(this);
    /**
     * Starts empty, so a first load that fails shows the empty screen.
     */
    private List<CameraInfo> devices = new ArrayList<>();

    @Inject
    public ChimeDeviceListPresenter(ChimeDeviceListContract.View view) {
        this.view = view;
    }

    @Override
    public void getDeviceList() {
        model.getDevices(cameraInfo.getDeviceID(), new IBaseModelCallback<List<CameraInfo>>() {
            @Override
            public void onSuccess(List<CameraInfo> data) {
                // The copy lets later removals change this list without altering the list handed
                // to cameraInfo.
                devices = new ArrayList<>(data);
                cameraInfo.setSubDevices(data);
                show();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                show();
            }
        });
    }

    @Override
    public void removeDevice(CameraInfo deleteDevice) {
        model.removeDevice(deleteDevice, new IBaseModelCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Removes by equals; when no element matches, the list stays as it was.
                devices.remove(deleteDevice);
                // The chime receives a fresh copy, so this list and the chime's never share one
                // instance.
                cameraInfo.setSubDevices(new ArrayList<>(devices));
                view.showRemoveSuccess();
                show();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                view.showRemoveFailed();
            }
        });
    }

    private void show() {
        if (devices.isEmpty()) {
            view.showEmptyDevice();
        } else {
            view.showDevices(devices);
        }
    }
}
