/*
 * Settings screen for one voice bell. The presenter is given the intent extras and then supplies
 * the camera info for the name row. The wake-up time comes from the presenter's cached device
 * params, or else is fetched from the SDK on each resume. Renaming, deleting and the floating
 * switch go through the presenter, which reports back through the contract callbacks; each of
 * these clears the loading indicator.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.voicebell.DaggerVoiceBellSettingComponent;
import com.dormelin.weeye.di.modules.setting.voicebell.VoiceBellSettingModule;
import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingContract;
import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomEditDialog;

import javax.inject.Inject;

/** Settings of a voice bell: its name, how long it stays awake, the floating call window, deleting it. */
public class VoiceBellSettingActivity extends BaseActivity implements VoiceBellSettingContract.View {

    @Inject
    VoiceBellSettingPresenter presenter;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_wake_up_time)
    TextView tvWakeUpTime;
    @BindView(R.id.switch_floating)
    SwitchButton switchFloating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_bell_setting);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerVoiceBellSettingComponent.builder().voiceBellSettingModule(new VoiceBellSettingModule(this)).build()
                .inject(this);
        // initData runs before initView here, so the presenter has the intent extras before
        // initView asks it for the camera info.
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
        setTitle(getString(R.string.voice_bell_setting_title));
        tvDeviceName.setText(presenter.getCameraInfo().getDeviceName());
        showSwitchFloating();
        // A change is passed on only while the switch is enabled, so a change seen while it is
        // disabled does not reach the presenter.
        switchFloating.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                presenter.switchFloating(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the presenter already has cached params they are used at once, and no SDK request
        // is made on this resume.
        if (presenter.getCacheDeviceParams() != null) {
            showWakeUpTime(presenter.getCacheDeviceParams());
            return;
        }
        // the duration shows once the bell's settings are known
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                // The SDK callback can arrive after the screen has closed, so the result is
                // dropped when isViewClose() returns true.
                if (!isViewClose()) {
                    showWakeUpTime(params);
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                if (!isViewClose()) {
                    // The error code is passed to showRequestErrorDesc rather than to showError.
                    showRequestErrorDesc(errorCode);
                }
            }
        });
    }

    private void showWakeUpTime(DeviceParams params) {
        // The number from getSleetDelay is put into the wake-up-time text.
        tvWakeUpTime.setText(getString(R.string.wake_up_time_seconds, params.voiceBellParams.getSleetDelay()));
    }

    @OnClick(R.id.layout_device_name)
    public void onDeviceNameClick() {
        CustomEditDialog.Builder builder = new CustomEditDialog.Builder(this);
        builder.setTitle(getString(R.string.device_edit_deivce_name)).setMessage(presenter.getCameraInfo().getDeviceName())
                .setPositiveButton(getString(R.string.com_ok), (dialog, which) -> {
                    // The text typed into the edit dialog, which starts as the current name; an
                    // empty name shows a toast, and dismiss() is called only for a non-empty name.
                    String name = ((CustomEditDialog) dialog).getMessage();
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.toast_alias_null);
                        return;
                    }
                    dialog.dismiss();
                    showLoading();
                    // showSetNickname closes the loading indicator. On success it reads the name
                    // back from the presenter's camera info, not from the text typed here.
                    presenter.setNickname(name);
                }).setNegativeButton(getString(R.string.com_cancel), null);
        builder.create().show();
    }

    @OnClick(R.id.layout_wake_up_time)
    public void onWakeUpTimeClick() {
        // Returning from WakeUpTimeActivity calls onResume again, which shows the duration again
        // from the cache or a new request.
        start2Activity(WakeUpTimeActivity.class);
    }

    @OnClick(R.id.btn_delete_device)
    public void onDeleteDeviceClick() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.deleteDevice();
                }, getString(R.string.com_cancel), null, true);
    }

    @Override
    public void showSetNickname(boolean flag) {
        dismissLoading();
        if (flag) {
            tvDeviceName.setText(presenter.getCameraInfo().getDeviceName());
            showToast(R.string.device_update_name_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showDeleteDevice(boolean flag) {
        dismissLoading();
        if (!flag) {
            showToast(R.string.toast_fail);
            return;
        }
        // The local broadcast goes out 500 ms later, after this screen has finished. It uses the
        // application context so it does not depend on this activity.
        new Handler().postDelayed(() -> LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent("fenrofen.camera.status_RESH")), 500);
        // RESULT_OK tells the screen that started this one that the bell was deleted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSwitchFloating() {
        // The switch shows the stored preference; it runs at setup and again whenever the
        // presenter calls it through the contract.
        setSwitch(switchFloating, PreferenceUtils.getInstance().getVoiceBellFloating());
    }
}
