/*
 * Shows how to present the QR code to the device, choosing the instruction text from the
 * presenter's device and bell type, and sends Next to QRCodeActivity. onCreate injects the
 * presenter, passes it the bundle that readBundle returns, then fills the view and sets up the
 * spoken instructions. The sound icon toggles those instructions through the presenter.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerDeviceOperationComponent;
import com.dormelin.weeye.di.modules.add.DeviceOperationModule;
import com.dormelin.weeye.presenter.add.AddPlaySoundContract;
import com.dormelin.weeye.presenter.add.DeviceOperationContract;
import com.dormelin.weeye.presenter.add.DeviceOperationPresenter;

import javax.inject.Inject;

/**
 * How to show the QR code to the device (distance from its lens, wait for the tone); then the QR code.
 */
public class DeviceOperationActivity extends AddSoundStepActivity implements DeviceOperationContract.View {

    @Inject
    DeviceOperationPresenter presenter;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_operation);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerDeviceOperationComponent.builder().deviceOperationModule(new DeviceOperationModule(this)).build().inject(this);
        presenter.initData(this, readBundle(savedInstanceState));
        initView();
        initSound();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_scan_qrcode));
        int deviceTypeID = presenter.getDeviceTypeID();
        // The battery-doorbell case must be tested before the general type 4 branch. Type 4 with
        // bellTypeID 3 gets the battery text, other type 4 and type 6 get the doorbell text, and
        // everything else gets the camera text.
        if (deviceTypeID == 4 && presenter.getBellTypeID() == 3) {
            tvDes.setText(R.string.add_operation_battery_bell_des);
        } else if (deviceTypeID == 4 || deviceTypeID == 6) {
            tvDes.setText(R.string.add_operation_bell_des);
        } else {
            tvDes.setText(R.string.add_operation_des);
        }
    }

    @Override
    protected AddPlaySoundContract.Presenter soundPresenter() {
        return presenter;
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_next) {
            // Unlike ConfigWifiActivity, this passes the activity's own bundle field, with request
            // code 58.
            intoNextStep(QRCodeActivity.class, bundle, 58);
        } else {
            presenter.clickSoundIcon();
        }
    }
}
