/*
 * Android screen for a camera's motion-detection settings. It reads cached device parameters and a
 * capability record from the injected presenter, shows or hides each settings row according to
 * those capabilities, and fills switches, option lists, a level seek bar and two PIR images from
 * the parameters. Each user change shows a loading indicator and calls a presenter setter. The
 * view callbacks below each dismiss loading and show a toast, and many of them re-read the cache
 * through initStatus or initPirLevel so the controls match the stored values. onCreate must inject
 * the presenter and run initData before initView, because initView reads the presenter's cache.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerPirComponent;
import com.dormelin.weeye.di.modules.setting.PirModule;
import com.dormelin.weeye.presenter.setting.PirContract;
import com.dormelin.weeye.presenter.setting.PirPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Implements the contract's view side: each show* method takes a success flag, updates the
 * controls and reports the outcome with a toast.
 */
public class PirActivity extends BaseActivity implements PirContract.View {

    @BindView(R.id.switch_pir)
    SwitchButton switchPir;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_alarm_frequency)
    RecyclerView recyclerViewAlarmFrequency;
    @BindView(R.id.switch_human_detection)
    SwitchButton switchHumanDetection;
    @BindView(R.id.switch_human_night)
    SwitchButton switchHumanNight;
    @BindView(R.id.switch_human_day)
    SwitchButton switchHumanDay;
    @BindView(R.id.layout_sensitivity)
    View layoutSensitivity;
    @BindView(R.id.layout_alarm_plan)
    View layoutAlarmPlan;
    @BindView(R.id.layout_alarm_frequency)
    View layoutAlarmFrequency;
    @BindView(R.id.layout_human)
    View layoutHuman;
    @BindView(R.id.layout_human_detection)
    View layoutHumanDetection;
    @BindView(R.id.layout_human_night)
    View layoutHumanNight;
    @BindView(R.id.layout_human_day)
    View layoutHumanDay;
    @BindView(R.id.img_pir_left)
    ImageView imgPirLeft;
    @BindView(R.id.img_pir_right)
    ImageView imgPirRight;
    @BindView(R.id.layout_roi)
    View layoutRoi;
    @BindView(R.id.layout_sound_light)
    View layoutSoundLight;
    @BindView(R.id.layout_level_number)
    LinearLayout layout_level_number;
    @BindView(R.id.iv_plv_img)
    ImageView ivPlvImg;
    @BindView(R.id.layout_double_pir)
    View layoutDoublePir;
    @BindView(R.id.layout_flight_3t)
    View layoutFlight3t;
    @BindView(R.id.layout_pir)
    View layoutPir;
    @BindView(R.id.layout_multi_level_pir)
    View layoutMultiLevelPir;
    @BindView(R.id.tv_seek_level)
    TextView tvSeekLevel;
    @BindView(R.id.seek_bar_pir_level)
    SeekBar seekBarPirLevel;
    @BindView(R.id.tv_multi_pir_des)
    TextView tvMultiPirDes;
    @BindView(R.id.switch_link_light)
    SwitchButton switchLinkLight;
    @BindView(R.id.switch_link_siren)
    SwitchButton switchLinkSiren;
    @BindView(R.id.layout_linked_lighting)
    View layoutLinkedLighting;
    @BindView(R.id.switch_remove_protect_alert)
    SwitchButton switchRemoveProtectAlert;
    @BindView(R.id.ll_remove_protect_alert)
    View layoutRemoveProtectAlert;

    /**
     * Injected by DaggerPirComponent in onCreate; every method that reads the cache or sends a
     * setting goes through it, so it must be injected before initData runs.
     */
    @Inject
    PirPresenter presenter;

    /**
     * Sensitivity option list; it is refreshed from the presenter after a successful sensitivity
     * change.
     */
    private ItemSelectAdapter itemSelectAdapter;
    /**
     * Created only when the capability afq is positive, together with the alarm-frequency list.
     */
    private ItemSelectAdapter itemSelectFrequencyAdapter;
    /**
     * Number of stops on the multi-level seek bar; it stays 3 unless the device supports
     * multi-level PIR, in which case initView replaces it with the capability plv.
     */
    private int maxLevel = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UI customisation and status-bar setup run before injection, so they do not depend on the
        // presenter.
        CustomUiManager.setPirView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);

        // Injection has to come first because initData and initView both dereference presenter.
        DaggerPirComponent.builder()
                .pirModule(new PirModule(this))
                .build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Hands the launch extras to the presenter, which is expected to hold the cached
        // parameters and capabilities read by initView.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_motion_detection));

        // Both guards return before any listener or adapter is set up, so without cached params or
        // capabilities the screen shows only its title and reacts to no switch.
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        CameraInfo caps = presenter.getCameraInfo();
        if (caps == null) {
            return;
        }
        // All detail rows are hidden while PIR detection is off, except when the capability pir
        // equals 6, in which case the rows follow the capabilities even with detection off.
        if (params.getPirDetEnable() <= 0 && caps.getPir() != 6) {
            hideItem();
        } else {
            showItemByCapability();
        }

        // This row is hidden independently of the PIR state, based only on the capability fcb.
        if (caps.getFcb() <= 0) {
            layoutRemoveProtectAlert.setVisibility(View.GONE);
        }

        // Runs before the listeners below are attached, so setting the initial checked states here
        // cannot trigger a request.
        initStatus();

        // Each switch sends 1 for on and 0 for off, and only while the button is enabled; the
        // loading shown here is dismissed by a show* callback, which calls dismissLoading first.
        switchPir.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                showLoading();
                presenter.setPirEnable(b ? 1 : 0);
            }
        });

        switchHumanDetection.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                showLoading();
                presenter.switchHumanDet(b ? 1 : 0);
            }
        });

        switchHumanDay.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                showLoading();
                presenter.switchHumanDetDay(b ? 1 : 0);
            }
        });

        switchHumanNight.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                showLoading();
                presenter.switchHumanDetNight(b ? 1 : 0);
            }
        });

        switchLinkLight.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                showLoading();
                presenter.setLinkLightOn(b ? 1 : 0);
            }
        });

        switchLinkSiren.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                showLoading();
                presenter.setLinkSiren(b ? 1 : 0);
            }
        });

        switchRemoveProtectAlert.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                showLoading();
                presenter.switchRemoveProtectAlert(b ? 1 : 0);
            }
        });

        // The adapter gets the current selection from getSettingItemInfo and the full option list
        // from getSettingItemInfoList; tapping a row sends that item as the new sensitivity.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            presenter.setPirSensitivity(adapter.getItem(position));
        });

        // For capability pir 2 the sensitivity description is replaced with a fixed text; the list
        // itself is still built.
        if (caps.getPir() == 2) {
            TextView tvContentPirDes = findViewById(R.id.tv_content_pir_des);
            tvContentPirDes.setText(R.string.device_setting_bell_pir_no_sensitivity);
        }

        // The frequency list and its click handler exist only when afq is positive, matching the
        // row visibility set in showItemByCapability.
        if (caps.getAfq() > 0) {
            itemSelectFrequencyAdapter = new ItemSelectAdapter(this, presenter.getSettingItemFrequencyInfo());
            recyclerViewAlarmFrequency.setAdapter(itemSelectFrequencyAdapter);
            recyclerViewAlarmFrequency.setLayoutManager(new LinearLayoutManager(this));
            itemSelectFrequencyAdapter.setNewData(presenter.getSettingItemFrequencyInfoList());
            itemSelectFrequencyAdapter.setOnItemClickListener((adapter, view, position) -> {
                showLoading();
                presenter.setAlarmFrequency(adapter.getItem(position));
            });
        }
        if (FenrofenDeviceUtil.isSupportMultiLevelPir(caps)) {
            // From here on maxLevel is the device's level count, which initPirLevel and
            // dealMultiPirLevel use to map between levels and seek-bar progress.
            maxLevel = caps.getPlv();
            String strSize = maxLevel + "档";
            tvSeekLevel.setText(strSize);
            // Formats the level count into the description using Locale.CHINA rules for number
            // formatting.
            tvMultiPirDes.setText(String.format(Locale.CHINA, getString(R.string.device_setting_pir_level_des), maxLevel));

            initPirLevel();
            seekBarPirLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the released position is handled, so one drag sends one level request
                    // rather than one per progress step.
                    dealMultiPirLevel(seekBar.getProgress());
                }
            });
        }
    }

    /**
     * Rebuilds the numbered labels under the seek bar and moves the thumb to the cached level.
     * Called at setup and again when a level change fails, to restore the stored level.
     */
    private void initPirLevel(){
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        int pirLevel = params.getPirDetLevel();
        // Clearing first keeps repeated calls from stacking duplicate labels.
        layout_level_number.removeAllViews();
        TextView tv = new TextView(PirActivity.this);
        // The first label, "1", has no weight and sits at the left; each later label gets weight
        // 1, so the remaining labels share the width evenly and sit right-aligned at the end of
        // their slots.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.END);
        tv.setText(String.valueOf(1));
        tv.setTextColor(getResources().getColor(R.color.font_light));
        layout_level_number.addView(tv);
        for (int i = 0; i < maxLevel - 1; i++) {
            tv = new TextView(PirActivity.this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tv.setGravity(Gravity.END);
            tv.setText(String.valueOf(i + 2));
            tv.setTextColor(getResources().getColor(R.color.font_light));
            layout_level_number.addView(tv);
        }
        // Level L maps to (100 / (maxLevel - 1)) * (L - 1) using integer division; for 3 levels,
        // level 2 gives 50 * 1 = 50, and for 4 levels, level 4 gives 33 * 3 = 99.
        seekBarPirLevel.setProgress((100 / (maxLevel - 1)) * (pirLevel - 1));
        CommonUtils.setPlvImage(ivPlvImg, maxLevel, pirLevel);
    }

    /**
     * Snaps a released progress to the first level i whose threshold i * 100 / maxLevel is at
     * least the progress, moves the thumb to that level's stop and sends level i. For 3 levels the
     * thresholds are 33, 66 and 100, so a progress of 50 picks level 2 and snaps the thumb to 50,
     * and 80 picks level 3 at 100.
     */
    private void dealMultiPirLevel(int progress){
        for (int i = 1; i < maxLevel + 1; i++) {
            if (progress <= i * 100 / maxLevel) {
                seekBarPirLevel.setProgress((100 / (maxLevel - 1)) * (i-1));
                showLoading();
                presenter.setPirLevel(i);
                CommonUtils.setPlvImage(ivPlvImg, maxLevel, i);
                break;
            }
        }
    }


    /**
     * Used when PIR detection is off; layoutPir, layoutHuman, layoutLinkedLighting and the
     * remove-protect row are left as they are.
     */
    private void hideItem() {
        layoutSensitivity.setVisibility(View.GONE);
        layoutHumanDetection.setVisibility(View.GONE);
        layoutHumanNight.setVisibility(View.GONE);
        layoutHumanDay.setVisibility(View.GONE);
        layoutAlarmPlan.setVisibility(View.GONE);
        layoutAlarmFrequency.setVisibility(View.GONE);
        layoutRoi.setVisibility(View.GONE);
        layoutSoundLight.setVisibility(View.GONE);
        layoutDoublePir.setVisibility(View.GONE);
        layoutFlight3t.setVisibility(View.GONE);
        layoutMultiLevelPir.setVisibility(View.GONE);
    }

    /**
     * Sets each row from the capability record. The order matters: the multi-level block hides
     * layoutDoublePir, and the flight block that follows makes the final choice between
     * layoutDoublePir and layoutPir.
     */
    private void showItemByCapability() {
        CameraInfo caps = presenter.getCameraInfo();
        if (caps == null) {
            return;
        }
        // pdt is a bit set read only when ver is at least 12: bit 1 shows the human-detection row,
        // bit 4 the night row and bit 8 the day row, and -1 hides all three. For example, pdt 13
        // (1 + 4 + 8) shows all three rows but hides the main human switch.
        int pdt = caps.getPdt();
        if (caps.getVer() >= 12) {
            if (pdt == -1 || 1 != (pdt & 1)) {
                layoutHumanDetection.setVisibility(View.GONE);
            } else {
                layoutHumanDetection.setVisibility(View.VISIBLE);
            }
            if (pdt == -1 || 4 != (pdt & 4)) {
                layoutHumanNight.setVisibility(View.GONE);
            } else {
                layoutHumanNight.setVisibility(View.VISIBLE);
                // When a night or day row is shown, the general human switch is hidden even though
                // its row stays visible.
                switchHumanDetection.setVisibility(View.GONE);
            }
            if (pdt == -1 || 8 != (pdt & 8)) {
                layoutHumanDay.setVisibility(View.GONE);
            } else {
                layoutHumanDay.setVisibility(View.VISIBLE);
                switchHumanDetection.setVisibility(View.GONE);
            }
        } else {
            // Below version 12 the whole human section is hidden, whatever pdt holds.
            layoutHuman.setVisibility(View.GONE);
        }
        if (caps.getAlp() <= 0) {
            layoutAlarmPlan.setVisibility(View.GONE);
        } else {
            layoutAlarmPlan.setVisibility(View.VISIBLE);
        }
        if (caps.getAfq() <= 0) {
            layoutAlarmFrequency.setVisibility(View.GONE);
        } else {
            layoutAlarmFrequency.setVisibility(View.VISIBLE);
        }
        if (caps.getRoi() <= 0) {
            layoutRoi.setVisibility(View.GONE);
        } else {
            layoutRoi.setVisibility(View.VISIBLE);
        }
        if (caps.getSla() <= 0) {
            layoutSoundLight.setVisibility(View.GONE);
        } else {
            layoutSoundLight.setVisibility(View.VISIBLE);
        }
        // A multi-level device uses the seek bar instead of the sensitivity list, and shows the
        // level image only when the separate image capability is reported.
        if (FenrofenDeviceUtil.isSupportMultiLevelPir(caps)) {
            layoutMultiLevelPir.setVisibility(View.VISIBLE);
            if (FenrofenDeviceUtil.isSupportMultiLevelPirImg(caps)) {
                ivPlvImg.setVisibility(View.VISIBLE);
            }
            layoutSensitivity.setVisibility(View.GONE);
            layoutDoublePir.setVisibility(View.GONE);
            layoutPir.setVisibility(View.VISIBLE);
        } else {
            layoutMultiLevelPir.setVisibility(View.GONE);
            layoutSensitivity.setVisibility(View.VISIBLE);
            layoutPir.setVisibility(View.VISIBLE);
        }
        // Only flt 2 shows the flight section; flight model 3 swaps the single PIR row for the
        // double-PIR images, and any other model keeps the single row.
        if (caps.getFlt() == 2) {
            layoutFlight3t.setVisibility(View.VISIBLE);
            if (FenrofenDeviceUtil.getFlightCameraModel(caps) == 3) {
                layoutDoublePir.setVisibility(View.VISIBLE);
                layoutPir.setVisibility(View.GONE);
            } else {
                layoutDoublePir.setVisibility(View.GONE);
                layoutPir.setVisibility(View.VISIBLE);
            }
            if (isShowLinkedLighting(caps)) {
                layoutLinkedLighting.setVisibility(View.VISIBLE);
            } else {
                layoutLinkedLighting.setVisibility(View.GONE);
            }
        } else {
            layoutFlight3t.setVisibility(View.GONE);
            layoutDoublePir.setVisibility(View.GONE);
            layoutPir.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false for null, true for any vec below 41, and otherwise true only when fld is
     * positive.
     */
    private boolean isShowLinkedLighting(CameraInfo caps) {
        if (caps != null) {
            if (caps.getVec() >= 41) {
                return caps.getFld() > 0;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Pushes the cached on/off values into every switch, treating only a value of exactly 1 as on,
     * and refreshes the double-PIR images. Failure callbacks call it to roll switches back to the
     * cached state.
     */
    private void initStatus() {
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        initFlight3tStatus();
        setSwitch(switchPir, params.getPirDetEnable() == 1);
        setSwitch(switchHumanDetection, params.getHumanDetEnable() == 1);
        setSwitch(switchHumanDay, params.getHumanDetDayEnable() == 1);
        setSwitch(switchHumanNight, params.getHumanDetNightEnable() == 1);
        // Reads the linked light and siren values directly from the nested flightParams object.
        setSwitch(switchLinkLight, params.flightParams.getLinkLightingEnable() == 1);
        setSwitch(switchLinkSiren, params.flightParams.getLinkSirenEnable() == 1);
        setSwitch(switchRemoveProtectAlert, params.getRemoveProtectEnable() == 1);
    }

    /**
     * doublePirStatus encodes both sensors: 0 both off, 1 left only, 2 right only, 3 both on. Each
     * image's tag records its side as 1 (on) or 0 (off), and the click handlers use those tags to
     * build the next status. A positive sensitivity selects the high image for an active side,
     * otherwise the low image. A status outside 0 to 3 leaves the images and tags unchanged.
     */
    private void initFlight3tStatus() {
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        int doublePirStatus = params.getDoublePirStatus();
        int sensitivity = params.getPirDetSensitivity();

        if (doublePirStatus == 0) {
            imgPirLeft.setImageResource(R.drawable.image_double_pir_close_left);
            imgPirRight.setImageResource(R.drawable.image_double_pir_close_right);
            imgPirLeft.setTag(0);
            imgPirRight.setTag(0);
        } else if (doublePirStatus == 1) {
            if (sensitivity > 0) {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_high_left);
            } else {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_low_left);
            }
            imgPirRight.setImageResource(R.drawable.image_double_pir_close_right);
            imgPirLeft.setTag(1);
            imgPirRight.setTag(0);
        } else if (doublePirStatus == 2) {
            imgPirLeft.setImageResource(R.drawable.image_double_pir_close_left);
            if (sensitivity > 0) {
                imgPirRight.setImageResource(R.drawable.image_double_pir_high_right);
            } else {
                imgPirRight.setImageResource(R.drawable.image_double_pir_low_right);
            }
            imgPirLeft.setTag(0);
            imgPirRight.setTag(1);
        } else if (doublePirStatus == 3) {
            if (sensitivity > 0) {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_high_left);
                imgPirRight.setImageResource(R.drawable.image_double_pir_high_right);
            } else {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_low_left);
                imgPirRight.setImageResource(R.drawable.image_double_pir_low_right);
            }
            imgPirLeft.setTag(1);
            imgPirRight.setTag(1);
        }
    }

    @OnClick({
            R.id.img_pir_left,
            R.id.img_pir_right,
            R.id.layout_alarm_plan,
            R.id.layout_roi,
            R.id.rl_sound_light})
    public void onViewClicked(View view) {
        // The bundle is filled only for the ROI and alarm-plan targets; the sound-light screen
        // gets it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_pir_left:
                showLoading();
                onDoublePirLeftClick();
                break;
            case R.id.img_pir_right:
                showLoading();
                onDoublePirRightClick();
                break;
            case R.id.layout_roi:
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putSerializable("deviceParams", presenter.getCacheDeviceParams());
                // Each target screen is opened with its own request code: 1 for ROI, 72 for the
                // alarm plan and 2 for sound and light.
                start2ActivityForResult(RoiActivity.class, bundle, 1);
                break;
            case R.id.layout_alarm_plan:
                bundle.putBoolean("isAlarmPlan", true);
                start2ActivityForResult(SleepTimeListActivity.class, bundle, 72);
                break;
            case R.id.rl_sound_light:
                start2ActivityForResult(SoundLightAlarmActivity.class, bundle, 2);
                break;
            default:
                break;
        }
    }

    /**
     * On success, the rows are shown or hidden from the switch's current checked state; on
     * failure, initStatus resets the switch to the cached value.
     */
    @Override
    public void showSetPirEnable(boolean result) {
        dismissLoading();
        if (result) {
            if (switchPir.isChecked()) {
                showItemByCapability();
            } else {
                hideItem();
            }
            showToast(getString(R.string.toast_set_success));
        } else {
            initStatus();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetPirSensitivity(boolean result) {
        dismissLoading();
        if (result) {
            // The adapter's selected item is taken from the presenter again, then initStatus
            // refreshes the other controls, including the double-PIR images, which depend on
            // sensitivity.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetPirLevel(boolean result) {
        dismissLoading();
        if (result) {
            showToast(getString(R.string.toast_set_success));
        }else {
            // Failure moves the thumb and image back to the cached level, undoing the snap done in
            // dealMultiPirLevel.
            initPirLevel();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetAlarmFrequency(boolean result) {
        dismissLoading();
        if (result) {
            // This callback refreshes only the frequency list; switches are not re-read.
            itemSelectFrequencyAdapter.setItem(presenter.getSettingItemFrequencyInfo());
            itemSelectFrequencyAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSwitchHumanDet(boolean result) {
        dismissLoading();
        if (result) {
            showToast(R.string.toast_set_success);
        } else {
            // On failure initStatus resets all switches, including this one, to the cached values.
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchHumanDetDay(boolean result) {
        dismissLoading();
        if (result) {
            showToast(R.string.toast_set_success);
        } else {
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchHumanDetNight(boolean result) {
        dismissLoading();
        if (result) {
            showToast(R.string.toast_set_success);
        } else {
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSetDoublePir(boolean result) {
        dismissLoading();
        if (result) {
            // The images and tags are redrawn only on success; after a failure they keep their
            // previous state.
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetLinkLightOn(boolean result) {
        dismissLoading();
        if (result) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetLinkSiren(boolean result) {
        dismissLoading();
        if (result) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSwitchRemoveProtectAlert(boolean result) {
        dismissLoading();
        // Unlike the other callbacks, this one re-reads the cache whether or not the change
        // succeeded.
        initStatus();
        if (result) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    /**
     * Toggles the left sensor while keeping the right one: with both off it sends 1, with only the
     * right on it sends 3, with only the left on it sends 0, and with both on it sends 2. Missing
     * tags end the loading without sending anything.
     */
    private void onDoublePirLeftClick() {
        if (imgPirLeft.getTag() == null || imgPirRight.getTag() == null) {
            dismissLoading();
            return;
        }
        int tagLeft = (int) imgPirLeft.getTag();
        int tagRight = (int) imgPirRight.getTag();

        if (tagLeft == 0) {
            if (tagRight == 0) {
                presenter.setDoublePir(1);
            } else {
                presenter.setDoublePir(3);
            }
        } else {
            if (tagRight == 0) {
                presenter.setDoublePir(0);
            } else {
                presenter.setDoublePir(2);
            }
        }
    }

    /**
     * Mirror of the left handler, toggling the right sensor: both off gives 2, only the left on
     * gives 3, only the right on gives 0, and both on gives 1.
     */
    private void onDoublePirRightClick() {
        if (imgPirLeft.getTag() == null || imgPirRight.getTag() == null) {
            dismissLoading();
            return;
        }
        int tagLeft = (int) imgPirLeft.getTag();
        int tagRight = (int) imgPirRight.getTag();

        if (tagRight == 0) {
            if (tagLeft == 0) {
                presenter.setDoublePir(2);
            } else {
                presenter.setDoublePir(3);
            }
        } else {
            if (tagLeft == 0) {
                presenter.setDoublePir(0);
            } else {
                presenter.setDoublePir(1);
            }
        }
    }

    @Override
    public void finish() {
        // Any close that goes through finish reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
