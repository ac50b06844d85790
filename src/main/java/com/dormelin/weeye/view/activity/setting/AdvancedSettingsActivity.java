/*
 * Device advanced-settings screen. onCreate builds the Dagger component with this activity and
 * injects the presenter, then runs initData before initView, because initView reads the camera
 * info that initData has the presenter load from the intent extras. Rows appear only for features
 * the camera info reports. The H.265 switch sends its new state to the presenter, which answers
 * through showSwitchH265Enable. showStatus resets the switch from the presenter's cached device
 * parameters after a failed change and after any return from a page started for result.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerAdvancedSettingsComponent;
import com.dormelin.weeye.di.modules.setting.AdvancedSettingsModule;
import com.dormelin.weeye.presenter.setting.AdvancedSettingsContract;
import com.dormelin.weeye.presenter.setting.AdvancedSettingsPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Advanced settings of a device: H.265 video coding (turning it on closes ONVIF), ONVIF and playback settings.
 */
public class AdvancedSettingsActivity extends BaseActivity implements AdvancedSettingsContract.View {

    @BindView(R.id.layout_h265)
    View layoutH265;
    @BindView(R.id.switch_h265)
    SwitchButton switchH265;
    @BindView(R.id.layout_onvif)
    View layoutOnvif;
    @BindView(R.id.layout_playback_setting)
    View layoutPlaybackSetting;

    @Inject
    AdvancedSettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setAdvancedView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Must come before initData, which calls the injected presenter; the module receives this
        // activity.
        DaggerAdvancedSettingsComponent.builder()
                .advancedSettingsModule(new AdvancedSettingsModule(this))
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
        setTitle(getString(R.string.device_setting_advanced_features));
        CameraInfo info = presenter.getCameraInfo();
        // Without camera info the rows keep their layout visibility and no listener is attached,
        // so toggling the switch sends nothing.
        if (info == null) {
            return;
        }
        layoutH265.setVisibility(info.getSvc() > 0 ? View.VISIBLE : View.GONE);
        layoutOnvif.setVisibility(info.getOvf() > 0 ? View.VISIBLE : View.GONE);
        // The playback row needs both SD-card support and a device that the presenter does not
        // report as low-power.
        layoutPlaybackSetting.setVisibility(FenrofenDeviceUtil.isSupportSDCard(info) && !presenter.isLowPowerDevice()
                ? View.VISIBLE : View.GONE);
        switchH265.setOnCheckedChangeListener((button, checked) -> {
            // Only a change made while the button is enabled sends a request; a disabled switch
            // can change state without reaching the device.
            if (button.isEnabled()) {
                showLoading();
                // Checked maps to 1 and unchecked to 0, the same values showStatus compares
                // getH265Enable against.
                presenter.switchH265Enable(checked ? 1 : 0);
            }
        });
        showStatus();
    }

    private void showStatus() {
        // Null cached params leave the switch as it is.
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params != null) {
            setSwitch(switchH265, params.getH265Enable() == 1);
        }
    }

    @OnClick({R.id.layout_onvif, R.id.layout_playback_setting})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_onvif) {
            // Only the ONVIF page is started for result, so only returning from it refreshes the
            // switch; onActivityResult ignores the request and result codes.
            start2ActivityForResult(OnvifSettingActivity.class, null, 1);
        } else {
            start2Activity(PlaybackSettingActivity.class, new Bundle());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showStatus();
    }

    @Override
    public void showSwitchH265Enable(boolean enable) {
        dismissLoading();
        // On failure the user's toggle has already flipped the switch, so it is set back to the
        // cached value; on success it stays as toggled.
        if (!enable) {
            showStatus();
        }
        showToast(enable ? R.string.toast_set_success : R.string.toast_setting_fail);
    }
}
