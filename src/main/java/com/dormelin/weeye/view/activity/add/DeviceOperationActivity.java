package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerDeviceOperationComponent;
import com.dormelin.weeye.di.modules.add.DeviceOperationModule;
import com.dormelin.weeye.presenter.add.DeviceOperationContract;
import com.dormelin.weeye.presenter.add.DeviceOperationPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * How to show the QR code to the device (distance from its lens, wait for the tone); then the QR code.
 */
public class DeviceOperationActivity extends BaseActivity implements DeviceOperationContract.View {

    @Inject
    DeviceOperationPresenter presenter;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_operation);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerDeviceOperationComponent.builder().deviceOperationModule(new DeviceOperationModule(this)).build().inject(this);
        bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
        }
        presenter.initData(this, bundle);
        initView();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundPlay();
        } else {
            ivPlaySound.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_scan_qrcode));
        int deviceTypeID = presenter.getDeviceTypeID();
        if (deviceTypeID == 4 && presenter.getBellTypeID() == 3) {
            tvDes.setText(R.string.add_operation_battery_bell_des);
        } else if (deviceTypeID == 4 || deviceTypeID == 6) {
            tvDes.setText(R.string.add_operation_bell_des);
        } else {
            tvDes.setText(R.string.add_operation_des);
        }
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_next) {
            intoNextStep(QRCodeActivity.class, bundle, 58);
        } else {
            presenter.clickSoundIcon();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundIcon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.releasePool();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void switchSoundIcon(boolean isOpen) {
        ivPlaySound.setImageResource(isOpen ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }
}
