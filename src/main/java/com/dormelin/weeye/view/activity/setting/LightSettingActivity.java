/*
 * Shows the light settings of the current camera and sends brightness changes straight to the
 * device. initData reads the camera info, the camera model and the cached DeviceParams from the
 * FenrofenUser singleton, and initView uses them to pick the layout and the starting brightness.
 * Dragging the seek bar updates the percent label live, but only releasing it sends the value,
 * under a loading state that the callback clears on the UI thread. The other rows open detail
 * screens for a result.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;

public class LightSettingActivity extends BaseActivity {

    @BindView(R.id.layout_flight)
    View layoutFlight;
    @BindView(R.id.layout_flight_3t)
    View layoutFlight3T;
    @BindView(R.id.layout_light_adjust)
    View layoutLightAdjust;
    @BindView(R.id.seek_bar_brightness)
    SeekBar seekBarBrightness;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;

    private CameraInfo cameraInfo;
    private DeviceParams deviceParams;

    /**
     * Replaced in initData. A value of 2 sends the motion row to PirDoubleActivity instead of
     * LightPirActivity.
     */
    private int flightCameraModel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_setting);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        this.cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        flightCameraModel = FenrofenDeviceUtil.getFlightCameraModel(cameraInfo);
        this.deviceParams = FenrofenUser.getInstance().getCachedDeviceParams();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_light));
        // A flt value of 2 shows the 3T layout and hides the brightness row when the camera lacks
        // brightness support. Any other value shows the standard layout.
        if (cameraInfo.getFlt() == 2) {
            layoutFlight.setVisibility(View.GONE);
            layoutFlight3T.setVisibility(View.VISIBLE);
            if (!FenrofenDeviceUtil.isSupportLightBrightness(cameraInfo)) {
                layoutLightAdjust.setVisibility(View.GONE);
            }
        } else {
            layoutFlight.setVisibility(View.VISIBLE);
            layoutFlight3T.setVisibility(View.GONE);
        }
        // With cached parameters, a stored brightness of 40 sets the bar to 40 and the label to
        // "40%". Without them, both keep their layout defaults.
        if (deviceParams != null) {
            int brightness = deviceParams.flightParams.getBrightness();
            String brightnessStr = brightness + "%";
            seekBarBrightness.setProgress(brightness);
            tvBrightness.setText(brightnessStr);
        }
        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String progressStr = progress + "%";
                tvBrightness.setText(progressStr);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sending on release rather than on each progress change makes one device request
                // per drag.
                showLoading();
                setFlightBrightness(seekBar.getProgress());
            }
        });
    }

    private void setFlightBrightness(int brightness) {
        // Both outcomes go to showSetFlightBrightness, which clears the loading state and shows
        // the result as a toast.
        FenrofenUser.getInstance().setFlightBrightness(brightness, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                showSetFlightBrightness(true);
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                showSetFlightBrightness(false);
            }
        });
    }

    private void showSetFlightBrightness(boolean isSuccess) {
        // The SDK callback is not assumed to run on the main thread, so the view work is posted
        // there.
        runOnUiThread(() -> {
            dismissLoading();
            if (isSuccess) {
                showToast(getString(R.string.toast_set_success));
            } else {
                showToast(getString(R.string.toast_setting_fail));
            }
        });
    }

    @OnClick({R.id.layout_light_duration, R.id.layout_light_schedule, R.id.rl_motion, R.id.rl_schedule})
    public void onViewClicked(View view) {
        Bundle extras = new Bundle();
        // Request code 61 is shared by the duration screen and both schedule screens, and 62 by
        // the motion screens. Only the duration screen gets cameraInfo and deviceParams. The
        // lighting plan gets only its flag, and the others get an empty bundle.
        switch (view.getId()) {
            case R.id.layout_light_duration:
                extras.putSerializable("cameraInfo", cameraInfo);
                extras.putSerializable("deviceParams", deviceParams);
                start2ActivityForResult(LightManualLightingTimeActivity.class, extras, 61);
                break;
            case R.id.layout_light_schedule://照明计划
                extras.putBoolean("isLightingPlan", true);
                start2ActivityForResult(SleepTimeListActivity.class, extras, 61);
                break;
            case R.id.rl_motion:
                if (flightCameraModel == 2) {
                    start2ActivityForResult(PirDoubleActivity.class,extras, 62);
                }else {
                    start2ActivityForResult(LightPirActivity.class, extras, 62);
                }
                break;
            case R.id.rl_schedule:
                start2ActivityForResult(LightScheduleActivity.class, extras, 61);
                break;
        }
    }
}
