package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

public interface ResetDeviceContract {

    interface View extends ConfigWifiContract.View {

        void goRouterWiFiActivity(Bundle bundle);

        void goConfigWifiActivity(Bundle bundle);

        void goDeviceOperationActivity(Bundle bundle);

        void goSmartWiFiActivity(Bundle bundle);
    }

    interface Presenter extends ConfigWifiContract.Presenter {

        int getDeviceTypeID();

        /** Next step once the device is reset. */
        void clickNext();

        /** Warns while the screen shows when the phone leaves Wi-Fi, which the next steps need. */
        void registerWifi();

        void unRegisterWifi();
    }
}
