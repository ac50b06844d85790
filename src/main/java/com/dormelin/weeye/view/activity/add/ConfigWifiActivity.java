/*
 * Shows the set-up-mode step of adding a device: the title and instructions follow the presenter's
 * device and bell type, and Next leads to RouterWiFiActivity. onCreate injects the presenter,
 * hands it the step's bundle, then builds the view and sets up the spoken instructions, in that
 * order because each call reads what the one before set. Because isRetryStep is true, a result
 * carrying back_home 3 keeps this screen open instead of finishing it.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerConfigWifiComponent;
import com.dormelin.weeye.di.modules.add.ConfigWifiModule;
import com.dormelin.weeye.presenter.add.AddPlaySoundContract;
import com.dormelin.weeye.presenter.add.ConfigWifiContract;
import com.dormelin.weeye.presenter.add.ConfigWifiPresenter;

import javax.inject.Inject;

/**
 * Puts a doorbell or battery camera into set-up mode (press its button until it beeps); then the Wi-Fi step.
 */
public class ConfigWifiActivity extends AddSoundStepActivity implements ConfigWifiContract.View {

    @Inject
    ConfigWifiPresenter presenter;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.cb_confirm)
    CheckBox cbConfirm;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_wifi);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // The presenter field is null until this inject call, so it must come before any use of
        // the presenter.
        DaggerConfigWifiComponent.builder().configWifiModule(new ConfigWifiModule(this)).build().inject(this);
        presenter.initData(this, readBundle(savedInstanceState));
        initView();
        initSound();
    }

    @Override
    public void initView() {
        // Types 4, 5 and 6 get the doorbell, battery-camera and voice-doorbell texts, and any
        // other value falls to the camera reset text. For type 4, bellTypeID 3 picks the
        // battery-doorbell description.
        switch (presenter.getDeviceTypeID()) {
            case 4:
                setTitle(getString(R.string.add_doorbell));
                tvDes.setText(presenter.getBellTypeID() == 3 ? R.string.add_config_wifi_battery_bell_des : R.string.add_config_wifi_bell_des);
                break;
            case 5:
                setTitle(getString(R.string.add_battery_camera_add));
                tvDes.setText(R.string.add_config_wifi_battery_camera_des);
                break;
            case 6:
                setTitle(getString(R.string.device_voice_doorbell));
                tvDes.setText(R.string.add_config_wifi_bell_des);
                break;
            default:
                setTitle(getString(R.string.add_camera));
                tvDes.setText(R.string.add_reset_des);
                break;
        }
        // Next follows the box: ticking it enables Next, and unticking disables it again.
        cbConfirm.setOnCheckedChangeListener((buttonView, isChecked) -> tvNext.setEnabled(isChecked));
    }

    @Override
    protected AddPlaySoundContract.Presenter soundPresenter() {
        return presenter;
    }

    /** "Try again" from the failure screen comes back here: the device is put into set-up mode again. */
    @Override
    protected boolean isRetryStep() {
        return true;
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_next) {
            // The next step gets the presenter's bundle rather than this activity's bundle field,
            // with request code 60. A RESULT_OK coming back from it finishes this step too.
            intoNextStep(RouterWiFiActivity.class, presenter.getBundle(), 60);
        } else {
            presenter.clickSoundIcon();
        }
    }
}
