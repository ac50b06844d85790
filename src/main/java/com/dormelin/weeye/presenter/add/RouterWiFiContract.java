/*
 * Contract of the step where the user gives the router's Wi-Fi for a new device. The view supplies
 * and shows the typed name and password, the scanned networks and the GPS, location and network
 * prompts. It then opens the next step, carrying the collected add-device bundle. The presenter
 * reads the current Wi-Fi, saves the credentials, posts the distribution token and decides the
 * next step.
 */
package com.dormelin.weeye.presenter.add;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

import java.util.List;

public interface RouterWiFiContract {

    interface View extends BaseView {

        String getWifiName();

        String getWifiPwd();

        void setWifiName(String name);

        void setWifiPwd(String pwd);

        void showGPSDialog();

        void showLocationDialog();

        void showNetworkDialog();

        /**
         * The scan results come together with the current connection's info.
         */
        void refreshWifiList(List<ScanResult> scanResultList, WifiInfo info);

        void showLoadView();

        void showConnectChimeFailed();

        void goChimeReset(Bundle bundle);

        /**
         * Each navigation method receives the bundle of add-device data gathered so far.
         */
        void goDeviceOperationActivity(Bundle bundle);

        void goLightDistributionActivity(Bundle bundle);

        void goApConnectActivity(Bundle bundle);

        void goSmartWiFiActivity(Bundle bundle);
    }

    interface Presenter extends BasePresenter {

        void getUtilsSharedPreference();

        void setWifiByScanResult(ScanResult scanResult);

        boolean isLocationEnabled();

        void initSoundPlay();

        void initWifiHelper();

        void getWifiInfo();

        void postDistributionTokenData();

        void saveSSIDPassword(String wifiName, String wifiPwd);

        void clickNext();

        void onCenterClick();

        void releasePool();

        void finish();
    }
}
