/*
 * Declares the chime main screen's presenter and view. The presenter loads and removes sub-devices
 * and follows the screen's resume and stop. The view shows devices or their absence, load and
 * removal results and an update dot, and can open chime settings or go back.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.presenter.BaseView;

import java.util.List;

public interface ChimeMainContract {
    interface Presenter {
        void getDeviceList();

        void removeDevice(CameraInfo deleteDevice);

        void onResume();

        void onStop();
    }

    interface View extends BaseView {
        void showDevices(List<CameraInfo> deviceList);

        void showRemoveDialog(CameraInfo deleteDevice);

        void showRemoveSuccess();

        void showRemoveFailed();

        void showNoDevices();

        void showGetListFailed();

        void showDot();

        void showNoDot();

        void goChimeSetting();

        void onBackPressed();
    }
}
