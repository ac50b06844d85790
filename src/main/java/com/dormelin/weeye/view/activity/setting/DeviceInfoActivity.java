/*
 * Shows a device's identity and network details, with an entry to the network-info page. The
 * presenter is injected and given the intent extras in initData. showDeviceInfo, called from
 * initView, then reads the presenter's data. showDeviceInfo is also part of the view contract, so
 * the presenter can call it again to redraw.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerDeviceInfoComponent;
import com.dormelin.weeye.di.modules.setting.DeviceInfoModule;
import com.dormelin.weeye.presenter.setting.DeviceInfoContract;
import com.dormelin.weeye.presenter.setting.DeviceInfoPresenter;
import com.dormelin.weeye.util.VersionUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * What the device is: name, model, serial number, firmware and its network (IP, MAC, Wi-Fi, signal, time zone).
 */
public class DeviceInfoActivity extends BaseActivity implements DeviceInfoContract.View {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.tv_device_sn)
    TextView tvDeviceSn;
    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;
    @BindView(R.id.tv_device_ip)
    TextView tvDeviceIp;
    @BindView(R.id.tv_device_mac)
    TextView tvDeviceMac;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.tv_wifi_strength)
    TextView tvWifiStrength;
    @BindView(R.id.tv_time_zone)
    TextView tvTimeZone;

    @Inject
    DeviceInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setSettingInfoView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection comes first, because initData and initView both use the presenter.
        DaggerDeviceInfoComponent.builder()
                .deviceInfoModule(new DeviceInfoModule(this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_device_info));
        showDeviceInfo();
    }

    @Override
    public void showDeviceInfo() {
        CameraInfo info = presenter.getCameraInfo();
        // With no camera info, no text is set. With camera info but no cached parameters, only the
        // name, model and serial number are filled.
        if (info == null) {
            return;
        }
        tvDeviceName.setText(info.getDeviceName());
        // An empty model name falls back to the value of getTp.
        tvDeviceModel.setText(TextUtils.isEmpty(info.getModel()) ? info.getTp() : info.getModel());
        tvDeviceSn.setText(info.getSnNum());
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        // VersionUtils turns the numeric firmware code into a version name.
        tvFirmwareVersion.setText(VersionUtils.getSerVersionName(params.getFirmwareCode()));
        tvDeviceIp.setText(params.getIp());
        tvDeviceMac.setText(params.getMac());
        tvWifiName.setText(params.getWifiName());
        // Strength is shown as a number with a percent sign, so 75 becomes 75%.
        tvWifiStrength.setText(params.getWifiStrength() + "%");
        tvTimeZone.setText(params.getDeviceTimeZone());
    }

    @OnClick(R.id.layout_net_info)
    public void onNetInfoClicked(View view) {
        // Opens the network page without passing any extras.
        start2Activity(NetInfoActivity.class);
    }
}
