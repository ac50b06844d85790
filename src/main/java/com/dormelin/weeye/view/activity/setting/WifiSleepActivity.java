/*
 * Screen that binds a Wi-Fi network to the camera. It shows the Wi-Fi already bound in the camera
 * info and the Wi-Fi named in the cached device params. On a tap, after location permission is
 * granted, it asks the presenter to bind. WifiSleepPresenter is injected in onCreate and given the
 * intent extras, and the bind result arrives in showBindWifi, which updates the labels and passes
 * the change to DeviceMangerUtils and GlobalPhoneReceiver.
 */
package com.dormelin.weeye.view.activity.setting;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerWifiSleepComponent;
import com.dormelin.weeye.di.modules.setting.WifiSleepModule;
import com.dormelin.weeye.presenter.setting.WifiSleepContract;
import com.dormelin.weeye.presenter.setting.WifiSleepPresenter;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class WifiSleepActivity extends BaseActivity implements WifiSleepContract.View {
    @BindView(R.id.tv_wifi_device)
    TextView tvWifiDevice;
    @BindView(R.id.tv_wifi_bind)
    TextView tvWifiBind;
    @BindView(R.id.btn_bind)
    TextView btnBind;
    @Inject
    WifiSleepPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_wifi_sleep);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before initData and initView, because both use the presenter.
        DaggerWifiSleepComponent.builder()
                .wifiSleepModule(new WifiSleepModule(this))
                .build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData (this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString (R.string.device_geo_fencing_off));
        //设置绑定的Wi-Fi;
        if (!TextUtils.isEmpty (presenter.getCameraInfo().getWifiName())){
            tvWifiBind.setText(presenter.getCameraInfo().getWifiName());
            btnBind.setBackgroundResource (R.drawable.img_geofence_binded);
            btnBind.setText (R.string.device_setting_geo_already_bind);
            btnBind.setEnabled (false);
        }else {
            tvWifiBind.setText (R.string.device_not_setting);
            btnBind.setBackgroundResource (R.drawable.img_geofence_bind);
            btnBind.setText (R.string.device_setting_geo_bind);
            btnBind.setEnabled (true);
        }

        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        // Without cached device params, the device Wi-Fi label stays unset and the button gets no
        // click listener.
        if (deviceParams == null){
            return;
        }
        tvWifiDevice.setText (deviceParams.getWifiName());

        btnBind.setOnClickListener(v -> {
            // Binding waits for fine location permission; a denial does nothing and leaves the
            // button as it was.
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {
                    showLoading ();
                    presenter.bindWifi ();
                }

                @Override
                public void permissionDenied() {

                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showBindWifi(boolean isSuc) {
        dismissLoading();
        if (isSuc){
            // On success, the bound name is taken from the cached device params, the same source
            // as the device Wi-Fi label.
            tvWifiBind.setText (presenter.getCacheDeviceParams().getWifiName());
            btnBind.setBackgroundResource (R.drawable.img_geofence_binded);
            btnBind.setText (R.string.device_setting_geo_already_bind);
            btnBind.setEnabled (false);
            // The updated camera goes to DeviceMangerUtils, and GlobalPhoneReceiver gets trigger
            // type "3" and the Wi-Fi the phone is connected to now.
            GlobalPhoneReceiver.getInstance().setTriggerType("3");
            DeviceMangerUtils.getInstance().changeCameraInfo(presenter.getCameraInfo());
            GlobalPhoneReceiver.getInstance().changeWifi(NetUtil.getConnectWifiInfo(this));
            showToast(R.string.toast_set_success);
        }else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK with no data, whether or not a binding was made.
        setResult(RESULT_OK);
        super.finish();
    }
}
