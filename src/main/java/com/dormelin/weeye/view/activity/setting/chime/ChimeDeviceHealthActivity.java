/*
 * Shows a chime's health: its status, its last check-in, its network and its MAC address. Whatever
 * bindData receives is pushed into the layout's params, cameraInfo and status variables, and
 * setDeviceStatus colours the status line. The reconnect button reruns presenter.initData with the
 * same intent extras.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.databinding.ActivityChimesettingDevicehealthBinding;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeDeviceHealthComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeDeviceHealthModule;
import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceHealthContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceHealthPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * The chime's health: its state, when it last checked in, its network and MAC address (bound through data binding).
 */
public class ChimeDeviceHealthActivity extends BaseActivity implements ChimeDeviceHealthContract.View {

    @Inject
    ChimeDeviceHealthPresenter presenter;

    private ActivityChimesettingDevicehealthBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView both sets the layout and returns its binding, which
        // initView needs for the reconnect button.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chimesetting_devicehealth);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerChimeDeviceHealthComponent.builder().chimeDeviceHealthModule(new ChimeDeviceHealthModule(this)).build().inject(this);
        // initView runs before presenter.initData, so the button is wired before any result
        // arrives.
        initView();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chime_device_health));
        // checks the network again and reads what the chime reported since
        binding.reconnect.setOnClickListener(v -> presenter.initData(this, getIntent().getExtras()));
    }

    @Override
    public void bindData(DeviceParams deviceParams, CameraInfo cameraInfo, String role) {
        // All three layout variables are set together, and the role string fills the status
        // variable.
        binding.setParams(deviceParams);
        binding.setCameraInfo(cameraInfo);
        binding.setStatus(role);
    }

    @Override
    public void setDeviceStatus(int color) {
        // Takes a colour int, not a resource id, and applies it to the status line's text.
        binding.lineStatus.setTextColor(color);
    }
}
