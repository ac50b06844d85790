/*
 * Shows the alarm interval and recording duration settings from the SDK user singleton's cached
 * device parameters, and opens a separate screen to change each one. initView hides any row the
 * current camera does not support before filling the labels. When a child screen returns
 * RESULT_OK, the labels are read again from the cache. The camera info loaded in initData is used
 * both for the support checks and for formatting the values.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

public class PowerSavingActivity extends BaseActivity {

    @BindView(R.id.tv_interval)
    TextView tvInterval;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.layout_interval)
    View layoutInterval;
    @BindView(R.id.layout_duration)
    View layoutDuration;

    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setPowerSavingView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_power_saving_settings));
        // Hidden rows are still filled by initStatus; only their visibility changes.
        if (!FenrofenDeviceUtil.isSupportAlarmFrequency(cameraInfo)) {
            layoutInterval.setVisibility(View.GONE);
        }
        if (!FenrofenDeviceUtil.isSupportSdRecordingDuration(cameraInfo)) {
            layoutDuration.setVisibility(View.GONE);
        }
        initStatus();
    }

    private void initStatus() {
        DeviceParams deviceParams = FenrofenUser.getInstance().getCachedDeviceParams();
        if (deviceParams == null) {
            return;
        }

        int alarmFrequency = deviceParams.getAlarmFrequency();
        int sdRecordDuration = deviceParams.getSdRecordDuration();

        // How the raw values are turned into text depends on the camera info passed to
        // CommonUtils.
        tvInterval.setText(CommonUtils.getAlarmFrequencyTime(this, cameraInfo, alarmFrequency));
        tvDuration.setText(CommonUtils.getSdRecordDurationTime(this, cameraInfo, sdRecordDuration));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a successful return from either child screen
        // refreshes both labels.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        initStatus();
    }

    @OnClick({R.id.layout_interval, R.id.layout_duration})
    public void onViewClicked(View view) {
        // An empty bundle is passed, so the child screens receive no extra arguments from here.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.layout_duration:
                // Request codes 89 and 88 are given to the two child screens, but onActivityResult
                // does not tell them apart.
                start2ActivityForResult(RecordingDurationActivity.class, bundle, 89);
                break;
            case R.id.layout_interval:
                start2ActivityForResult(RecordingIntervalActivity.class, bundle, 88);
                break;
        }
    }
}
