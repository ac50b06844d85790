/*
 * Reads the device and distribution types from the Bundle and decides whether the flow can move to
 * the AP connection screen. If no token is cached, it first fetches one through the SDK user
 * singleton while showing loading. It forwards only on Wi-Fi with a non-empty "wifi_name" in the
 * Bundle, and the same Bundle is passed on to the view.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import javax.inject.Inject;

public class LightDistributionPresenter implements LightDistributionContract.Presenter {

    private final LightDistributionContract.View view;
    private Context context;
    private int deviceTypeID;
    private Bundle bundle;
    private int distributionType;

    @Inject
    public LightDistributionPresenter(LightDistributionContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        // The Bundle must be non-null. Missing keys default to device type 2 and distribution type
        // 0.
        deviceTypeID = bundle.getInt("deviceTypeID", 2);
        distributionType = bundle.getInt("DistributionType", 0);
    }

    @Override
    public void goApActivity() {
        // A cached non-empty token skips the fetch and goes straight to the AP screen.
        if(TextUtils.isEmpty(Preference.getPreference().getToken())){
            view.showLoading();
            FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
                @Override
                public void onSuccess(String token, int validityPeriod, int restDay) {
                    // The callback can arrive after the screen has closed, so it returns before
                    // touching the view.
                    if (view.isViewClose()) {
                        return;
                    }
                    view.dismissLoading();
                    // The token is cached only when the device is on Wi-Fi; otherwise the user is
                    // asked to connect to Wi-Fi.
                    if (NetUtil.isWifi(context)) {
                        Preference.getPreference().setToken(token);
                        String oldName = bundle.getString("wifi_name");
                        String oldPwd = String.valueOf(bundle.getString("wifi_pwd"));
                        if (oldName == null || oldName.isEmpty()) {
                            view.showToast(context.getString(R.string.toast_ssid_null));
                        } else {
                            view.goApConnectActivity(bundle);
                        }
                    } else {
                        view.showToast(R.string.add_nvr_connect_wifi_des);
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    view.dismissLoading();
                    // The error code is turned into a readable message by CommonUtils.
                    view.showToast(CommonUtils.getRequestDesc(context, errorCode));
                }
            });

        }else {
            view.goApConnectActivity(bundle);
        }

    }

    @Override
    public int getDeviceTypeId() {
        return deviceTypeID;
    }

    @Override
    public int getDistributionType() {
        return distributionType;
    }
}
