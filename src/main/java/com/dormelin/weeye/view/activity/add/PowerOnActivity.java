/*
 * Shows the power-on step for the device kind chosen earlier: the title and description follow the
 * presenter's device type, and a doorbell also gets a link to its installation guide. The order in
 * onCreate matters. The presenter is injected and loaded from the saved state or the starting
 * bundle, and the type is copied into deviceTypeID. Only then are the view and the sound set up,
 * and both read that data. Clicks go to the presenter, which answers through the go… callbacks;
 * each callback starts its next step with its own request code.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerPowerOnComponent;
import com.dormelin.weeye.di.modules.add.PowerOnModule;
import com.dormelin.weeye.presenter.add.AddPlaySoundContract;
import com.dormelin.weeye.presenter.add.PowerOnContract;
import com.dormelin.weeye.presenter.add.PowerOnPresenter;

import javax.inject.Inject;

/**
 * First step of adding a device: power it on. The title bar offers the other kinds of devices; a doorbell also
 * offers its installation guide.
 */
public class PowerOnActivity extends AddSoundStepActivity implements PowerOnContract.View {

    @Inject
    PowerOnPresenter presenter;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.tv_install_guide)
    TextView tvInstallGuide;

    /**
     * Copied once from the presenter in initData. initView branches on it, so initData has to run
     * first.
     */
    private int deviceTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_on);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerPowerOnComponent.builder().powerOnModule(new PowerOnModule(this)).build().inject(this);
        presenter.initData(this, readBundle(savedInstanceState));
        initData();
        initView();
        initSound();
    }

    @Override
    public void initData() {
        deviceTypeID = presenter.getDeviceTypeID();
    }

    @Override
    public void initView() {
        // Types 1, 4, 5, 6, 8 and 9 get their own title and text, and any other value falls back
        // to the camera strings. For example, type 4 with bell type 3 shows the battery-doorbell
        // text, while type 4 with any other bell type shows the plain doorbell text, which type 6
        // also uses.
        switch (deviceTypeID) {
            case 1:
                setTitle(getString(R.string.add_nvr));
                tvDes.setText(R.string.add_power_on_nvr_des);
                break;
            case 4:
                setTitle(getString(R.string.add_doorbell));
                tvDes.setText(presenter.getBellTypeID() == 3 ? R.string.add_power_on_battery_bell_des : R.string.add_power_on_bell_des);
                break;
            case 5:
                setTitle(getString(R.string.add_battery_camera_add));
                tvDes.setText(R.string.add_power_on_battery_camera_des);
                break;
            case 6:
                setTitle(getString(R.string.device_voice_doorbell));
                tvDes.setText(R.string.add_power_on_bell_des);
                break;
            case 8:
                setTitle(getString(R.string.add_flight_camera));
                tvDes.setText(R.string.add_power_on_des);
                break;
            case 9:
                setTitle(getString(R.string.add_chime_pro));
                tvDes.setText(R.string.add_power_on_chime_des);
                break;
            default:
                setTitle(getString(R.string.add_camera));
                tvDes.setText(R.string.add_power_on_des);
                break;
        }
        // Only type 4 shows the guide link, so the tv_install_guide click branch can only be
        // reached for that type.
        tvInstallGuide.setVisibility(deviceTypeID == 4 ? View.VISIBLE : View.GONE);
        // opened from the device-kind list, that list is one step back; else it is offered here
        ComponentName caller = getCallingActivity();
        // getCallingActivity is null when this screen was not started for a result, and in that
        // case the other-devices link is shown as well.
        if (caller == null || !AddSeriesTypeActivity.class.getName().equals(caller.getClassName())) {
            rightText.setText(R.string.add_other_devices);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected AddPlaySoundContract.Presenter soundPresenter() {
        // The same injected presenter drives the sound icon that the base class handles.
        return presenter;
    }

    /** "Try again" from the failure screen comes back here: the device is put into set-up mode again. */
    @Override
    protected boolean isRetryStep() {
        return true;
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound, R.id.tv_install_guide, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                presenter.clickNext();
                break;
            case R.id.iv_play_sound:
                presenter.clickSoundIcon();
                break;
            case R.id.tv_install_guide:
                intoNextStep(SelectVisualBellTypeActivity.class, presenter.getBundle(), 65);
                break;
            case R.id.tv_right_text:
                // Forwards this screen's own extras to the device-kind list and then closes this
                // step, so going back from the list does not return here.
                start2Activity(AddSeriesTypeActivity.class, getIntent().getExtras());
                finish();
                break;
        }
    }

    @Override
    public void goConfigWifiActivity(Bundle bundle) {
        intoNextStep(ConfigWifiActivity.class, bundle, 61);
    }

    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle, 35);
    }

    @Override
    public void goResetDeviceActivity(Bundle bundle) {
        intoNextStep(ResetDeviceActivity.class, bundle, 60);
    }

    /** The Chime Pro is reset first, as a camera is. */
    @Override
    public void goChimeProActivity(Bundle bundle) {
        intoNextStep(ResetDeviceActivity.class, bundle, 62);
    }
}
