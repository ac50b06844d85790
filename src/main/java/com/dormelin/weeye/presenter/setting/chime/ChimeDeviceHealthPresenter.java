/*
 * Shows a chime's health screen. It colours and normalizes the online status passed in the extras,
 * then binds the cached device parameters at once. It then asks the SDK for the Wi-Fi strength
 * and, once that call answers either way, fetches fresh parameters and binds them again. The view
 * is injected through the constructor.
 */
package com.dormelin.weeye.presenter.setting.chime;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IRefreshWifiCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.setting.SettingPresenter;

import javax.inject.Inject;

public class ChimeDeviceHealthPresenter extends SettingPresenter implements ChimeDeviceHealthContract.Presenter {

    @Inject
    public ChimeDeviceHealthPresenter(ChimeDeviceHealthContract.View view) {
        this.view = view;
    }

    private ChimeDeviceHealthContract.View view;
    private String status;

    @Override
    public void initData(Context context, Bundle extras) {
        super.initData(context, extras);
        // A missing key gives an empty string, which then falls into the offline branch below.
        status = extras.getString("KEY_STATUS", "");

        // Any value other than the localized online text counts as offline. Status is then
        // rewritten to one of the two localized strings, so every later binding shows one of
        // exactly two labels.
        if (!status.equals(context.getString(R.string.com_online))) {
            view.setDeviceStatus(context.getResources().getColor(R.color.red));
            status = context.getString(R.string.com_offline);
        } else {
            view.setDeviceStatus(context.getResources().getColor(R.color.color_main));
            status = context.getString(R.string.com_online);
        }

        // Shows the SDK's cached parameters first, so the screen is filled before the network
        // replies; cameraInfo is inherited from SettingPresenter.
        view.bindData(FenrofenUser.getInstance().getCachedDeviceParams(), cameraInfo, status);
        // The signal value is not used: success and failure both lead to the same refresh.
        FenrofenUser.getInstance().getWifiStrength(new IRefreshWifiCallback() {
            @Override
            public void onSuccess(int signal) {
                getDeviceCaches();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                getDeviceCaches();
            }
        });
    }

    /**
     * Binds the fetched parameters with the status fixed in initData; on failure the screen keeps
     * the cached values.
     */
    private void getDeviceCaches() {
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                view.bindData(params, cameraInfo, status);
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }


}
