/*
 * Lets the user choose how long the manual light stays on: the auto row sends a duration of 0, and
 * the custom row opens a picker of twelve labels. initData reads the cached device parameters and
 * sets currentMode from whether the stored duration is zero. initView then draws the check marks
 * through showCurrentMode, so initData must run first, since showCurrentMode indexes timeList.
 * Both choices go through setFlightLightOnDuration. On success its callback writes the new
 * duration into the cached DeviceParams, and the result is then handled on the UI thread to
 * dismiss loading and redraw.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.pop.TimeSetPop;

import java.util.ArrayList;

public class LightManualLightingTimeActivity extends BaseActivity {
    @BindView(R.id.iv_check_auto)
    ImageView ivCheckAuto;
    @BindView(R.id.layout_auto)
    RelativeLayout layoutAuto;
    @BindView(R.id.iv_check_custom)
    ImageView ivCheckCustom;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_custom)
    RelativeLayout layoutCustom;

    private TimeSetPop popLightingTime;
    /**
     * 0 means auto (stored duration 0) and 1 means a custom duration. It is set before the device
     * request returns, and showCurrentMode reads it again only after a success.
     */
    private int currentMode = 0;
    /**
     * Object returned by getCachedDeviceParams; the success callback changes it in place, so later
     * redraws read the confirmed duration. When it is null the screen stays in auto mode and the
     * picker starts at position 0.
     */
    private DeviceParams deviceParams;
    /**
     * Picker labels: six entries in seconds, then six in minutes. Positions are converted to and
     * from durations by SdkUtils, and the result indexes this list, so the order must match those
     * helpers.
     */
    private ArrayList<String> timeList;
    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_manual_lighting_time);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        deviceParams = FenrofenUser.getInstance().getCachedDeviceParams();
        if (deviceParams != null) {
            // A stored duration of 0 is the auto setting; any other value selects custom mode.
            currentMode = (deviceParams.flightParams.getManualLightingDuration() == 0) ? 0 : 1;
        }
        //1.准备数据
        timeList = new ArrayList<> ();
        //时间单位：秒
        timeList.add ("10" + getString(R.string.com_seconds));
        timeList.add ("20" + getString(R.string.com_seconds));
        timeList.add ("30" + getString(R.string.com_seconds));
        timeList.add ("40" + getString(R.string.com_seconds));
        timeList.add ("50" + getString(R.string.com_seconds));
        timeList.add ("60" + getString(R.string.com_seconds));
        //时间单位：分钟
        timeList.add ("5" + getString(R.string.com_minutes));
        timeList.add ("10" + getString(R.string.com_minutes));
        timeList.add ("15" + getString(R.string.com_minutes));
        timeList.add ("20" + getString(R.string.com_minutes));
        timeList.add ("25" + getString(R.string.com_minutes));
        timeList.add ("30" + getString(R.string.com_minutes));

    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_manual_lighting_time));
        showCurrentMode();
    }

    private void showCurrentMode(){
        // In custom mode the label shows the entry at the position SdkUtils derives from the
        // cached duration. With a null cache the label keeps whatever text it had.
        if (currentMode == 0) {
            ivCheckAuto.setVisibility(View.VISIBLE);
            ivCheckCustom.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        } else {
            ivCheckAuto.setVisibility(View.GONE);
            ivCheckCustom.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            if (deviceParams != null) {
                int lightingDuration = deviceParams.flightParams.getManualLightingDuration();
                tvTime.setText(timeList.get(SdkUtils.lightingDurationToPosition(lightingDuration)));
            }
        }
    }

    //处理Popwindow
    public void showTimePop() {
        // The popup is built once and reused, so the picker list is set only on first use.
        if (popLightingTime == null) {
            popLightingTime = new TimeSetPop(this);
            popLightingTime.setPicker(timeList);
        }
        if (!popLightingTime.isShowing()) {
            popLightingTime.showAtLocation(layoutCustom, Gravity.BOTTOM, 0, 0);
        }
        // With no cached params both values stay 0, so the skip check in the listener below never
        // fires and any pick is sent.
        int lightingDuration = 0;
        int selectPosition = 0;
        if (deviceParams != null) {
            lightingDuration = deviceParams.flightParams.getManualLightingDuration();
            selectPosition = SdkUtils.lightingDurationToPosition(lightingDuration);
        }
        popLightingTime.setSelectOptions(selectPosition);
        int finalSelectPosition = selectPosition;
        int finalLightingDuration = lightingDuration;
        popLightingTime.setOnoptionsSelectListener((options1, option2) -> {
            // Re-picking the stored position skips the request only when a custom duration is
            // already active. If the current setting is auto (0), even that position is sent,
            // which switches the mode to custom.
            if (options1 == finalSelectPosition && finalLightingDuration != 0) {
                dismissLoading();
                return;
            }
            showLoading();
            currentMode = 1;
            setFlightLightOnDuration(SdkUtils.PositionToLightingDuration(options1));

        });
    }

    /**
     * Sends the duration to the device, where 0 selects auto. Both outcomes go through
     * showSetFlightLightingDuration, which moves the UI work onto the main thread.
     */
    private void setFlightLightOnDuration(int duration) {
        FenrofenUser.getInstance().setFlightManualLightingDuration(duration, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (deviceParams != null) {
                    // The cache is updated only after the device accepts, so showCurrentMode draws
                    // the confirmed value.
                    deviceParams.flightParams.setManualLightingDuration(duration);
                }
                showSetFlightLightingDuration(true);
            }

            @Override
            public void onFailed(int i, String s) {
                // The error code and message are ignored, and the cached duration is left
                // unchanged.
                showSetFlightLightingDuration(false);
            }
        });
    }

    private void showSetFlightLightingDuration(boolean isSuccess) {
        runOnUiThread(() -> {
            dismissLoading();
            if (isSuccess) {
                showToast(getString(R.string.toast_set_success));
                showCurrentMode();
            } else {
                showToast(getString(R.string.toast_setting_fail));
            }
        });
    }

    @OnClick({R.id.layout_auto, R.id.layout_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Auto needs no picker; it sends a duration of 0 straight away.
            case R.id.layout_auto:
                showLoading();
                currentMode = 0;
                setFlightLightOnDuration(0);
                break;
            case R.id.layout_custom:
                showTimePop();
                break;
        }
    }
}
