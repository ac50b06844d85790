/*
 * Declares the presenter and view pair for a list of devices under a chime. The presenter loads
 * and removes devices, and the view shows the list, a removal prompt, the removal result or an
 * empty state.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.presenter.BasePresenter;

import java.util.List;

public interface ChimeDeviceListContract {
    interface Presenter {
        void getDeviceList();

        void removeDevice(CameraInfo deleteDevice);
    }

    interface View extends BasePresenter {
        void showDevices(List<CameraInfo> deviceList);

        void showRemoveDialog(CameraInfo deleteDevice);

        void showRemoveSuccess();

        void showRemoveFailed();

        void showEmptyDevice();
    }
}
