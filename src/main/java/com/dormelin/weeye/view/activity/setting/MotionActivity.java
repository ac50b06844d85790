/*
 * Shows and edits a camera's motion-detection settings: switches for motion, human detection
 * (overall, day and night) and remove-protect alert, a sensitivity list, an alarm-frequency list,
 * and links to an alarm plan screen and an ROI screen. Each user action shows a loading state and
 * calls the injected MotionPresenter. The presenter answers through the MotionContract.View
 * callbacks, which dismiss loading, show a toast and, on failure, reset the switches from the
 * presenter's cached DeviceParams. Which rows are visible depends on the cached motion flag and on
 * capability values in the presenter's CameraInfo.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerMotionComponent;
import com.dormelin.weeye.di.modules.setting.MotionModule;
import com.dormelin.weeye.presenter.setting.MotionContract;
import com.dormelin.weeye.presenter.setting.MotionPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

/**
 * MotionActivity_ViewBinding fills the bound view fields and MotionActivity_MembersInjector fills
 * the presenter, which is why none of these fields are private.
 */
public class MotionActivity extends BaseActivity implements MotionContract.View {

    @BindView(R.id.switch_motion)
    SwitchButton switchMotion;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_alarm_frequency)
    RecyclerView recyclerViewAlarmFrequency;

    /**
     * Adapter for the sensitivity list; it is built in initView and its selection is refreshed
     * from presenter.getSettingItemInfo() after a successful change.
     */
    private ItemSelectAdapter itemSelectAdapter;
    /**
     * Adapter for the alarm-frequency list; it stays null when the CameraInfo is null or getAfq()
     * is zero or less, because initView only builds it after those checks.
     */
    private ItemSelectAdapter itemSelectFrequencyAdapter;

    @Inject
    MotionPresenter presenter;

    @BindView(R.id.switch_human_detection)
    SwitchButton switchHumanDetection;

    @BindView(R.id.switch_human_day)
    SwitchButton switchHumanDay;

    @BindView(R.id.switch_human_night)
    SwitchButton switchHumanNight;
    @BindView(R.id.layout_sensitivity)
    View layoutSensitivity;
    @BindView(R.id.layout_human)
    View layoutHuman;
    @BindView(R.id.layout_human_detection)
    View layoutHumanDetection;
    @BindView(R.id.layout_human_day)
    View layoutHumanDay;
    @BindView(R.id.layout_human_night)
    View layoutHumanNight;
    @BindView(R.id.layout_alarm_plan)
    View layoutAlarmPlan;
    @BindView(R.id.layout_alarm_frequency)
    View layoutAlarmFrequency;
    @BindView(R.id.layout_roi)
    View layoutRoi;

    @BindView(R.id.ll_remove_protect_alert)
    View layoutRemoveProtectAlert;
    @BindView(R.id.switch_remove_protect_alert)
    SwitchButton switchRemoveProtectAlert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setMotionView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData and initView, because both call the presenter field
        // at once.
        DaggerMotionComponent.builder().motionModule(new MotionModule(this)).build().inject(this);
        // initData hands the intent extras to the presenter before initView reads the presenter's
        // cached DeviceParams and CameraInfo.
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
        setTitle(getString(R.string.device_setting_motion_detection));
        // Every optional row starts hidden and is shown only when the cached motion flag equals 1,
        // so a null cache or a flag of 0 leaves only the top-level switches visible.
        hideItem();
        if (presenter.getCacheDeviceParams() != null && presenter.getCacheDeviceParams().getMotionDetEnable() == 1) {
            showItemByCapability();
        }
        // The remove-protect row is hidden when getFcb() is zero or negative; a null CameraInfo
        // leaves the row visible.
        if (presenter.getCameraInfo() != null && presenter.getCameraInfo().getFcb() <= 0) {
            layoutRemoveProtectAlert.setVisibility(View.GONE);
        }
        // initStatus runs before the listeners below are attached, so setting the initial checked
        // states cannot trigger presenter calls.
        initStatus();
        // Each switch listener acts only while the button is enabled. It maps checked to 1 and
        // unchecked to 0, shows loading, and then waits for the matching show callback.
        switchMotion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchMotionEnable(isChecked ? 1 : 0);
            }
        });
        switchHumanDetection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchHumanDet(isChecked ? 1 : 0);
            }
        });
        switchHumanDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchHumanDetDay(isChecked ? 1 : 0);
            }
        });
        switchHumanNight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchHumanDetNight(isChecked ? 1 : 0);
            }
        });
        switchRemoveProtectAlert.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchRemoveProtectAlert(isChecked ? 1 : 0);
            }
        });

        // The adapter gets the currently selected item and the full option list. A tap sends the
        // tapped item to the presenter, and showSetMotionSensitivity moves the selection only on
        // success.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            presenter.setMotionSensitivity(adapter.getItem(position));
        });

        CameraInfo cameraInfo = presenter.getCameraInfo();
        // A null CameraInfo returns here, so the frequency list is never set up.
        if (cameraInfo == null) return;
        // The frequency list is built only when getAfq() is positive, the same condition under
        // which showItemByCapability shows its row.
        if(cameraInfo.getAfq() > 0) {
            itemSelectFrequencyAdapter = new ItemSelectAdapter(this, presenter.getSettingItemFrequencyInfo());
            recyclerViewAlarmFrequency.setAdapter(itemSelectFrequencyAdapter);
            recyclerViewAlarmFrequency.setLayoutManager(new LinearLayoutManager(this));
            itemSelectFrequencyAdapter.setNewData(presenter.getSettingItemFrequencyInfoList());
            itemSelectFrequencyAdapter.setOnItemClickListener((adapter, view, position) -> {
                showLoading();
                presenter.setAlarmFrequency(adapter.getItem(position));
            });
        }
    }

    /**
     * Hides each capability-dependent row. It does not touch layoutHuman or the remove-protect
     * row, so the choices made for those rows elsewhere survive.
     */
    private void hideItem() {
        layoutSensitivity.setVisibility(View.GONE);
        layoutHumanDetection.setVisibility(View.GONE);
        layoutHumanNight.setVisibility(View.GONE);
        layoutHumanDay.setVisibility(View.GONE);
        layoutAlarmPlan.setVisibility(View.GONE);
        layoutAlarmFrequency.setVisibility(View.GONE);
        layoutRoi.setVisibility(View.GONE);
    }

    /**
     * Shows the sensitivity row, then each optional row according to the camera's capability
     * values; with a null CameraInfo nothing changes. At ver 12 or above, pdt 0x05 shows the
     * detection and night rows, hides the day row and hides the overall detection switch, while
     * pdt -1 hides all three rows. Below ver 12 the whole human section is hidden.
     */
    private void showItemByCapability() {
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo == null) return;
        layoutSensitivity.setVisibility(View.VISIBLE);

        // pdt capability bits: 0x01 human detection, 0x04 night, 0x08 day
        int pdt = cameraInfo.getPdt();
        if (cameraInfo.getVer() >= 12) {
            if(pdt != -1 && 0x01 == (pdt & 0x01)){
                layoutHumanDetection.setVisibility(View.VISIBLE);
            } else{
                layoutHumanDetection.setVisibility(View.GONE);
            }
            if(pdt != -1 && 0x04 == (pdt & 0x04)){
                layoutHumanNight.setVisibility(View.VISIBLE);
                // When a night or day row is shown, the overall human-detection switch is hidden,
                // leaving the per-period switches as the controls.
                switchHumanDetection.setVisibility(View.GONE);
            } else {
                layoutHumanNight.setVisibility(View.GONE);
            }
            if(pdt != -1 && 0x08 == (pdt & 0x08)){
                layoutHumanDay.setVisibility(View.VISIBLE);
                switchHumanDetection.setVisibility(View.GONE);
            } else {
                layoutHumanDay.setVisibility(View.GONE);
            }
        } else {
            layoutHuman.setVisibility(View.GONE);
        }

        // The alarm plan, frequency and ROI rows each appear only when their capability value is
        // positive; zero or negative hides them.
        if(cameraInfo.getAlp() <= 0) {
            layoutAlarmPlan.setVisibility(View.GONE);
        } else {
            layoutAlarmPlan.setVisibility(View.VISIBLE);
        }
        if(cameraInfo.getAfq() <= 0) {
            layoutAlarmFrequency.setVisibility(View.GONE);
        } else {
            layoutAlarmFrequency.setVisibility(View.VISIBLE);
        }
        if (cameraInfo.getRoi() <= 0) {
            layoutRoi.setVisibility(View.GONE);
        } else {
            layoutRoi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the cached enable flags onto the switches, treating only the value 1 as on; a null
     * cache leaves the switches as they are. It runs at start and after failed changes, to undo
     * the user's toggle.
     */
    private void initStatus() {
        DeviceParams cacheDeviceParams = presenter.getCacheDeviceParams();
        if (cacheDeviceParams == null) return;
        setSwitch(switchMotion, cacheDeviceParams.getMotionDetEnable() == 1);
        setSwitch(switchHumanDetection, cacheDeviceParams.getHumanDetEnable() == 1);
        setSwitch(switchHumanDay, cacheDeviceParams.getHumanDetDayEnable() == 1);
        setSwitch(switchHumanNight, cacheDeviceParams.getHumanDetNightEnable() == 1);
        setSwitch(switchRemoveProtectAlert, cacheDeviceParams.getRemoveProtectEnable() == 1);
    }

    @OnClick(R.id.layout_alarm_plan)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAlarmPlan", true);
        // Opens the alarm plan list with isAlarmPlan set to true and request code 72.
        start2ActivityForResult(SleepTimeListActivity.class, bundle, 72);
    }

    @OnClick(R.id.layout_roi)
    public void onRoiClicked() {
        Bundle bundle = new Bundle();
        // Passes the current CameraInfo and the cached DeviceParams to the ROI screen as
        // serializable extras, with request code 1; either value may be null.
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("deviceParams", presenter.getCacheDeviceParams());
        start2ActivityForResult(RoiActivity.class, bundle, 1);
    }

    @Override
    public void showSwitchMotionEnable(boolean isSuccess) {
        // On success the optional rows are toggled: if the sensitivity row was visible, every
        // optional row is hidden, otherwise the rows are shown by capability. On failure the
        // switch is reset from the cache.
        dismissLoading();
        if (isSuccess) {
            if(layoutSensitivity.getVisibility() == View.VISIBLE) {
                hideItem();
            } else {
                showItemByCapability();
            }
            showToast(getString(R.string.toast_set_success));
        } else {
            initStatus();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetMotionSensitivity(boolean isSuccess) {
        // On success the adapter's selected item is replaced with the presenter's current choice
        // and the list is redrawn; on failure the list keeps the old selection.
        dismissLoading();
        if (isSuccess) {
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetAlarmFrequency(boolean isSuccess) {
        // Works like the sensitivity callback for the frequency list. It is reached only after a
        // tap on that list, which exists only when itemSelectFrequencyAdapter was built.
        dismissLoading();
        if (isSuccess) {
            itemSelectFrequencyAdapter.setItem(presenter.getSettingItemFrequencyInfo());
            itemSelectFrequencyAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSwitchHumanDet(boolean isSuccess) {
        // On failure the switches are reset from the cached params, which undoes the user's
        // toggle; on success the switch stays as toggled.
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchHumanDetDay(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchHumanDetNight(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchRemoveProtectAlert(boolean isSuccess) {
        dismissLoading();
        // Unlike the other switch callbacks, this one resets every switch from the cache on
        // success as well as on failure.
        initStatus();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void finish() {
        // Reports RESULT_OK to the caller each time the screen closes through finish.
        setResult(RESULT_OK);
        super.finish();
    }
}
