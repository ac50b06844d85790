/*
 * Device basic-features screen. After Dagger injection, initData passes the intent extras to the
 * presenter. initView then uses the presenter's camera info to pick which rows appear, attaches
 * listeners to six switches and fills them through showStatus. Each switch change made while
 * enabled shows loading and asks the presenter, which answers through a callback. showResult then
 * dismisses loading, shows a toast and, on failure, re-reads the state so the rejected toggle
 * snaps back. Rows that open another page mostly start it for result, and any return re-runs
 * showStatus.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerBasicFeatureComponent;
import com.dormelin.weeye.di.modules.setting.BasicFeatureModule;
import com.dormelin.weeye.presenter.setting.BasicFeatureContract;
import com.dormelin.weeye.presenter.setting.BasicFeaturePresenter;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Basic features of a device: switches (status light, picture flip, 24-hour time (an account setting), human tracking and framing,
 * mechanical chime) and the pages of its other features, each row shown when the device can do it.
 */
public class BasicFeatureActivity extends BaseActivity implements BasicFeatureContract.View {

    @BindView(R.id.switch_led)
    SwitchButton switchLed;
    @BindView(R.id.layout_led)
    RelativeLayout layoutLed;
    @BindView(R.id.switch_rotate)
    SwitchButton switchRotate;
    @BindView(R.id.layout_time_setting)
    RelativeLayout layoutTimeSetting;
    @BindView(R.id.switch_time_format)
    SwitchButton switchTimeFormat;
    @BindView(R.id.switch_human_track)
    SwitchButton switchHumanTrack;
    @BindView(R.id.switch_human_frame)
    SwitchButton switchHumanFrame;
    @BindView(R.id.layout_rotate)
    RelativeLayout layoutRotate;
    @BindView(R.id.layout_day_night)
    RelativeLayout layoutDayNight;
    @BindView(R.id.layout_sleep)
    RelativeLayout layoutSleep;
    @BindView(R.id.layout_human_track)
    RelativeLayout layoutHumanTrack;
    @BindView(R.id.layout_human_frame)
    RelativeLayout layoutHumanFrame;
    @BindView(R.id.layout_speaker_volume)
    RelativeLayout layoutSpeakerVolume;
    @BindView(R.id.layout_host_message)
    RelativeLayout layoutHostMessage;
    @BindView(R.id.layout_message_setting)
    RelativeLayout layoutMessageSetting;
    @BindView(R.id.switch_mechanical_bell)
    SwitchButton switchMechanicalBell;
    @BindView(R.id.layout_mechanical_bell)
    RelativeLayout layoutMechanicalBell;
    @BindView(R.id.layout_wireless_bell)
    RelativeLayout layoutWirelessBell;
    @BindView(R.id.layout_radio_signal)
    RelativeLayout layoutRadioSignal;
    @BindView(R.id.layout_power_manager)
    RelativeLayout layoutPowerManager;
    @BindView(R.id.layout_battery_lock)
    RelativeLayout layoutBatteryLock;
    @BindView(R.id.layout_light_motion)
    RelativeLayout layoutLightMotion;
    @BindView(R.id.layout_light_schedule)
    RelativeLayout layoutLightSchedule;
    @BindView(R.id.layout_light_setting)
    RelativeLayout layoutLightSetting;
    @BindView(R.id.day_night_value)
    TextView dayNightValue;

    @Inject
    BasicFeaturePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setSettingBasicView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerBasicFeatureComponent.builder()
                .basicFeatureModule(new BasicFeatureModule(this))
                .build()
                .inject(this);
        // initData must run after injection and before initView, which reads the camera info that
        // initData has the presenter load.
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
        setTitle(getString(R.string.device_setting_basic_features));
        CameraInfo info = presenter.getCameraInfo();
        // Without camera info the rows keep their layout visibility and no switch listener is
        // attached.
        if (info == null) {
            return;
        }
        show(layoutLed, info.getLed() > 0);
        show(layoutRotate, info.getFlp() > 0);
        show(layoutTimeSetting, info.getTtp() > 0);
        show(layoutHumanTrack, info.getPtr() > 0);
        // Needs bit 2 of pdt: pdt 3 gives 3 & 2 = 2 and shows the row, while pdt 1 gives 0 and
        // hides it.
        show(layoutHumanFrame, info.getPdt() > 0 && (info.getPdt() & 2) == 2);
        show(layoutDayNight, info.getDnm() > 0);
        show(layoutSleep, info.getSlp() > 0);
        show(layoutSpeakerVolume, info.getVtk() > 0);
        show(layoutHostMessage, info.getHms() > 0);
        // Needs the app setting on and bit 1 of rng: rng 3 shows the row, while rng 2 gives 2 & 1
        // = 0 and hides it.
        show(layoutMechanicalBell, CustomUiManager.getMechanicalBellEnable(this) == 1
                && info.getRng() > 0 && (info.getRng() & 1) == 1);
        // Pairing support decides which of the two bell rows shows, so at most one of them
        // appears.
        boolean wirelessBell = CustomUiManager.getWirelessBellEnable(this) == 1 && info.getChe() > 0;
        show(layoutWirelessBell, wirelessBell && FenrofenDeviceUtil.isSupportWirelessBellPairing(info));
        show(layoutRadioSignal, wirelessBell && !FenrofenDeviceUtil.isSupportWirelessBellPairing(info));
        show(layoutPowerManager, FenrofenDeviceUtil.isSupportPowerManagement(info));
        show(layoutBatteryLock, info.getBtl() > 0);
        // the 3T floodlight keeps all its light settings on one page
        show(layoutLightSetting, info.getFlt() >= 2);
        // flt 1 shows the separate motion and schedule rows, and flt 0 shows none of the three
        // light rows.
        show(layoutLightMotion, info.getFlt() == 1);
        show(layoutLightSchedule, info.getFlt() == 1);
        // Set here rather than in @OnClick; returning from the radio page also re-runs showStatus.
        layoutRadioSignal.setOnClickListener(v -> start2ActivityForResult(RadioSignalActivity.class, null, 1));

        switchLed.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                showLoading();
                presenter.switchLed(checked ? 1 : 0);
            }
        });
        switchRotate.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                showLoading();
                presenter.switchRotate(checked ? 1 : 0);
            }
        });
        // Passes the checked flag itself, not 1 or 0; the preference is written only when the
        // presenter reports success.
        switchTimeFormat.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                showLoading();
                presenter.switchTimeFormat(checked);
            }
        });
        switchHumanTrack.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                showLoading();
                presenter.switchHumanTrack(checked ? 1 : 0);
            }
        });
        switchHumanFrame.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                showLoading();
                presenter.switchHumanFrame(checked ? 1 : 0);
            }
        });
        switchMechanicalBell.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                showLoading();
                presenter.setMechanicalChimeEnable(checked ? 1 : 0);
            }
        });
        showStatus();
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the values the device holds now. */
    private void showStatus() {
        // Read from the app preferences before the params check, so it shows even without device
        // parameters; 0 means checked.
        setSwitch(switchTimeFormat, PreferenceUtils.getInstance().getOpen12HourFormat() == 0);
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        setSwitch(switchLed, params.getLedEnable() == 1);
        setSwitch(switchRotate, params.getMirrorEnable() == 1);
        setSwitch(switchHumanTrack, params.getHumanTrackEnable() == 1);
        setSwitch(switchHumanFrame, params.getHumanFrameEnable() == 1);
        // Any positive value counts as on here, while the switches above need exactly 1.
        setSwitch(switchMechanicalBell, params.getMechanicalChimeEnable() > 0);
        String[] names = getResources().getStringArray(R.array.day_night_mode);
        int[] values = getResources().getIntArray(R.array.day_night_mode_value);
        // Cleared first, so a mode missing from the value array shows empty; names and values pair
        // by index, and with no break a repeated value shows the last matching name.
        dayNightValue.setText("");
        for (int i = 0; i < values.length; i++) {
            if (values[i] == params.getDayNightMode()) {
                dayNightValue.setText(names[i]);
            }
        }
    }

    @OnClick({R.id.layout_day_night, R.id.layout_sleep, R.id.layout_speaker_volume, R.id.layout_host_message,
            R.id.layout_message_setting, R.id.layout_mechanical_bell, R.id.layout_wireless_bell, R.id.layout_power_manager,
            R.id.layout_battery_lock, R.id.layout_light_motion, R.id.layout_light_schedule, R.id.layout_light_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_day_night:
                start2ActivityForResult(DayNightActivity.class, null, 1);
                break;
            case R.id.layout_sleep:
                start2ActivityForResult(SleepModeActivity.class, null, 1);
                break;
            case R.id.layout_speaker_volume:
                start2ActivityForResult(BellVolumeActivity.class, null, 1);
                break;
            case R.id.layout_host_message:
                start2ActivityForResult(LeaveMessageActivity.class, null, 1);
                break;
            case R.id.layout_message_setting:
                // Started without result, so coming back from it does not refresh the switches.
                start2Activity(MessageSettingActivity.class);
                break;
            case R.id.layout_mechanical_bell:
                // Toggling fires the switch listener, which sends the change if the switch is
                // enabled.
                switchMechanicalBell.toggle();
                break;
            case R.id.layout_wireless_bell:
                start2ActivityForResult(WirelessChimeSettingActivity.class, null, 1);
                break;
            case R.id.layout_power_manager:
                start2ActivityForResult(PowerManageActivity.class, null, 1);
                break;
            case R.id.layout_battery_lock:
                start2ActivityForResult(BatteryLockActivity.class, null, 1);
                break;
            case R.id.layout_light_motion:
                start2ActivityForResult(LightPirActivity.class, null, 1);
                break;
            case R.id.layout_light_schedule:
                start2ActivityForResult(LightScheduleActivity.class, null, 1);
                break;
            case R.id.layout_light_setting:
                // The light page receives the camera info under "cameraInfo", as the preview pages
                // also pass it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                start2ActivityForResult(LightSettingActivity.class, bundle, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showStatus();
    }

    /**
     * On success the switch keeps the user's toggle; on failure showStatus resets every switch
     * from the cached state.
     */
    private void showResult(boolean enable) {
        dismissLoading();
        if (!enable) {
            showStatus();
        }
        showToast(enable ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    public void showSwitchLed(boolean enable) {
        showResult(enable);
    }

    @Override
    public void showSwitchRotate(boolean enable) {
        showResult(enable);
    }

    @Override
    public void showSwitchHumanFrame(boolean enable) {
        showResult(enable);
    }

    @Override
    public void switchTimeFormat(boolean isCheck) {
        // Checked stores 0 and unchecked 1, the mapping showStatus reads; on failure the
        // preference is untouched, so showResult restores the old switch state.
        if (isCheck) {
            PreferenceUtils.getInstance().setOpen12HourFormat(switchTimeFormat.isChecked() ? 0 : 1);
        }
        showResult(isCheck);
    }

    @Override
    public void showSetMechanicalChimeEnable(boolean enable) {
        showResult(enable);
    }

    @Override
    public void showSwitchHumanTrack(boolean enable) {
        showResult(enable);
    }
}
