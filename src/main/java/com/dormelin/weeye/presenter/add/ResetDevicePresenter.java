package com.dormelin.weeye.presenter.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.NetUtil;

import javax.inject.Inject;

/**
 * The reset step of adding a device; it reads aloud the same prompt as the set-up-mode step. Next: a chime goes to its
 * Wi-Fi step (distribution type 4); a battery camera to its wake-up step; with the Wi-Fi already known (another set-up
 * way chosen after a failure) the QR code or smart Wi-Fi step follows at once; otherwise the Wi-Fi step.
 */
public class ResetDevicePresenter extends ConfigWifiPresenter implements ResetDeviceContract.Presenter {

    private final ResetDeviceContract.View view;
    /** The chime's Wi-Fi was entered already: the phone now joins the chime's access point by hand. */
    public boolean isInsertReticle;
    private BroadcastReceiver wifiReceiver;

    @Inject
    public ResetDevicePresenter(ResetDeviceContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle == null ? new Bundle() : bundle);
        isInsertReticle = this.bundle.containsKey("CHIME_WIFI_NAME");
        if (isInsertReticle) {
            this.bundle.putString("wifi_name", this.bundle.getString("CHIME_WIFI_NAME"));
            this.bundle.putString("wifi_pwd", this.bundle.getString("CHIME_WIFI_PWD"));
        }
    }

    @Override
    public void clickNext() {
        boolean hasWifi = bundle.getString("wifi_name") != null;
        if (deviceTypeID == 9) {
            bundle.putInt("DistributionType", 4);
            bundle.putBoolean("CHIME_FLAG_WIFI_INFO", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
            view.goRouterWiFiActivity(bundle);
        } else if (deviceTypeID == 5 && !hasWifi) {
            view.goConfigWifiActivity(bundle);
        } else if (hasWifi && distributionType == 1) {
            view.goDeviceOperationActivity(bundle);
        } else if (hasWifi && distributionType == 0) {
            view.goSmartWiFiActivity(bundle);
        } else {
            view.goRouterWiFiActivity(bundle);
        }
    }

    @Override
    public void registerWifi() {
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!NetUtil.isWifi(context)) {
                    view.showToast(context.getString(R.string.add_nvr_connect_wifi_des));
                }
            }
        };
        context.registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void unRegisterWifi() {
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }
}
