/*
 * Shows which detection features a device has and their state, and toggles cry detection and the
 * tamper alert through the presenter. The presenter is injected before initData, which hands it
 * the intent extras; initView then reads the presenter's camera info to show or hide each row.
 * Displayed values come from the presenter's cached device parameters through showStatus.
 * showStatus runs after the view is built, after any sub-page returns and after each switch
 * result. The motion, PIR and sound rows open their own pages, while the two switches send a
 * request and wait for the presenter's callback.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.dormelin.weeye.di.components.setting.DaggerDetectionAlarmComponent;
import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule;
import com.dormelin.weeye.presenter.setting.DetectionAlarmContract;
import com.dormelin.weeye.presenter.setting.DetectionAlarmPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Detection and alarms of a device: its motion, PIR and sound detection pages (with their state), cry detection
 * and the tamper (removal) alert, each shown when the device has it.
 */
public class DetectionAlarmActivity extends BaseActivity implements DetectionAlarmContract.View {

    @BindView(R.id.layout_motion)
    View layoutMotion;
    @BindView(R.id.tv_motion_status)
    TextView tvMotionStatus;
    @BindView(R.id.layout_pir)
    View layoutPir;
    @BindView(R.id.tv_pir_status)
    TextView tvPirStatus;
    @BindView(R.id.layout_sound_detection)
    View layoutSoundDetection;
    @BindView(R.id.tv_sound_status)
    TextView tvSoundStatus;
    @BindView(R.id.layout_cry_detection)
    View layoutCryDetection;
    @BindView(R.id.switch_cry_detection)
    SwitchButton switchCryDetection;
    @BindView(R.id.layout_remove_protect)
    View layoutRemoveProtect;
    @BindView(R.id.switch_remove_protect)
    SwitchButton switchRemoveProtect;

    @Inject
    DetectionAlarmPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setMotionDetectionView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData and initView, because both use the presenter field
        // this sets.
        DaggerDetectionAlarmComponent.builder()
                .detectionAlarmModule(new DetectionAlarmModule(this))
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
        setTitle(getString(R.string.device_setting_detection_alarm));
        CameraInfo info = presenter.getCameraInfo();
        // Without camera info, no row visibility is set and no switch listener is attached.
        if (info == null) {
            return;
        }
        layoutMotion.setVisibility(FenrofenDeviceUtil.isSupportMotion(info) ? View.VISIBLE : View.GONE);
        layoutPir.setVisibility(FenrofenDeviceUtil.isSupportPir(info) ? View.VISIBLE : View.GONE);
        // The sound row needs both a positive value from getDcb and the app-level setting equal to
        // 1; either one alone hides it.
        layoutSoundDetection.setVisibility(info.getDcb() > 0 && CustomUiManager.getSoundDetectionEnable(this) == 1
                ? View.VISIBLE : View.GONE);
        layoutCryDetection.setVisibility(info.getBcd() > 0 ? View.VISIBLE : View.GONE);
        layoutRemoveProtect.setVisibility(info.getFcb() > 0 ? View.VISIBLE : View.GONE);
        switchCryDetection.setOnCheckedChangeListener((button, checked) -> {
            // Only an enabled switch sends a request, with 1 for on and 0 for off. The loading
            // view stays up until the presenter reports back.
            if (button.isEnabled()) {
                showLoading();
                presenter.switchCryDet(checked ? 1 : 0);
            }
        });
        switchRemoveProtect.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                showLoading();
                presenter.switchRemoveProtectAlert(checked ? 1 : 0);
            }
        });
        showStatus();
    }

    /** Shows the values the device holds now. */
    private void showStatus() {
        // Nothing on screen changes when the presenter has no cached parameters.
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        tvMotionStatus.setText(params.getMotionDetEnable() == 1 ? R.string.com_on : R.string.com_off);
        // PIR counts any positive value as on, while motion and sound need exactly 1. A value of 2
        // therefore shows on for PIR but off for motion.
        tvPirStatus.setText(params.getPirDetEnable() > 0 ? R.string.com_on : R.string.com_off);
        tvSoundStatus.setText(params.getSoundDetEnable() == 1 ? R.string.com_on : R.string.com_off);
        setSwitch(switchCryDetection, params.getCryDetEnable() == 1);
        setSwitch(switchRemoveProtect, params.getRemoveProtectEnable() == 1);
    }

    /**
     * Each row opens its page with request code 1. The default branch handles the sound row, the
     * only other id bound to this method.
     */
    @OnClick({R.id.layout_motion, R.id.layout_pir, R.id.layout_sound_detection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_motion:
                start2ActivityForResult(MotionActivity.class, null, 1);
                break;
            case R.id.layout_pir:
                start2ActivityForResult(PirActivity.class, null, 1);
                break;
            default:
                start2ActivityForResult(DecibelAlarmActivity.class, null, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws from the cache after any return, whatever the request or result code, so the
        // rows match the cached values as they are now.
        showStatus();
    }

    @Override
    public void showSwitchCryDet(boolean result) {
        dismissLoading();
        showStatus();
        showToast(result ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    public void showSwitchRemoveProtectAlert(boolean result) {
        // The tamper alert result is handled exactly like the cry detection result.
        showSwitchCryDet(result);
    }
}
