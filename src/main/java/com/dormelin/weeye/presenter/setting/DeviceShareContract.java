/*
 * Contract for the shared-device list: the presenter side declares nothing, and the view shows
 * load states, takes the adapter and opens the share-type screen from a list entry or from a
 * device ID and name.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.dormelin.weeye.view.adapter.DeviceShareAdapter;

public interface DeviceShareContract {
    interface Presenter {

    }

    interface View {
        void showLoading();

        void showEmpty();

        void showError(String error);

        void setAdapter(DeviceShareAdapter adapter);

        void loadSuccess();

        void goDeviceShareTypeActivity(ShareDeviceInfo info);
        void goDeviceShareTypeActivity(long deviceId,String deviceName);
    }
}
