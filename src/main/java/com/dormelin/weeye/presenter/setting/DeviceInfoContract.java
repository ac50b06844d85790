/*
 * Pairs a device-info view callback with a presenter that declares no methods.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface DeviceInfoContract {
    interface View extends BaseView {
        void showDeviceInfo();
    }

    interface Presenter {

    }
}
