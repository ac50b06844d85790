/*
 * Runs the firmware screen as a chain of presenter calls and view callbacks: initView asks for the
 * device parameters, showDeviceParams shows the current version and asks for new firmware, and
 * showCheckNewFirmware shows the newer version and checks whether an upgrade is already running.
 * Starting an upgrade goes through download, install and reboot progress callbacks; download and
 * install ask the presenter for the next reading, and install at 100 starts the reboot query. The
 * upgraded flag is set only on a successful finish, and finish hands it back to the caller as
 * closePreview together with the current camera info. A camera whose ota value is 1 is passed on
 * to UpdateDeviceActivity instead.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerDeviceVersionComponent;
import com.dormelin.weeye.di.modules.setting.DeviceVersionModule;
import com.dormelin.weeye.presenter.setting.DeviceVersionContract;
import com.dormelin.weeye.presenter.setting.DeviceVersionPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.VersionUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Firmware of the chosen device: its version, a newer one from the cloud, and the update (download, install,
 * reboot) with its progress. The caller learns whether the device was updated ("closePreview").
 */
public class DeviceVersionActivity extends BaseActivity implements DeviceVersionContract.View {

    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.layout_new_version)
    View layoutNewVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_update_des)
    TextView tvUpdateDes;
    @BindView(R.id.btn_update)
    TextView btnUpdate;
    @BindView(R.id.layout_progress)
    View layoutProgress;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @Inject
    DeviceVersionPresenter presenter;

    /**
     * Set only when an upgrade finishes successfully; finish returns it as closePreview.
     */
    private boolean upgraded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setDeviceVersionView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // The screen stays on while this window is visible, which covers the length of an upgrade.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Injection has to come before initData, which calls the presenter.
        DaggerDeviceVersionComponent.builder()
                .deviceVersionModule(new DeviceVersionModule(this))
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
        if (presenter.getCameraInfo() != null && presenter.getCameraInfo().getOta() == 1) {
            // devices of the first update protocol report one progress figure: UpdateDeviceActivity follows them
            Intent intent = new Intent(this, UpdateDeviceActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            // FLAG_ACTIVITY_FORWARD_RESULT makes UpdateDeviceActivity answer this activity's
            // caller, so its result goes straight back to that caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            // Calling super.finish skips the finish override below, so this activity sets no
            // closePreview result of its own.
            super.finish();
            return;
        }
        setTitle(getString(R.string.device_setting_verison));
        // Only the current version area shows until the presenter's answers arrive.
        layoutNewVersion.setVisibility(View.GONE);
        btnUpdate.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
        showLoading();
        presenter.getDeviceParams();
    }

    @Override
    public void showDeviceParams(boolean isInputParams) {
        DeviceParams params = presenter.getCacheDeviceParams();
        // A failed or empty parameter read ends the chain here with a toast, and no firmware check
        // follows.
        if (!isInputParams || params == null) {
            dismissLoading();
            showToast(R.string.toast_fail);
            return;
        }
        tvCurrentVersion.setText(VersionUtils.getSerVersionName(params.getFirmwareCode()));
        // The answer to the firmware check comes back through showCheckNewFirmware.
        presenter.checkNewFirmware();
    }

    @Override
    public void showCheckNewFirmware(boolean hasNewFirmware) {
        dismissLoading();
        DeviceUpgradeInfo info = presenter.getDeviceUpgradeInfo();
        // A false flag or missing info is shown as a failure; the up-to-date case is the one with
        // upgradeStatus 0 below.
        if (!hasNewFirmware || info == null) {
            showToast(R.string.toast_fail);
            return;
        }
        // With status 0 the latest-version text shows and the update button stays hidden, so no
        // upgrade can be started.
        if (info.getUpgradeStatus() == 0) {
            tvNewVersion.setText(R.string.device_setting_latest_version);
            layoutNewVersion.setVisibility(View.VISIBLE);
            return;
        }
        layoutNewVersion.setVisibility(View.VISIBLE);
        tvNewVersion.setText(presenter.getLatestVersionName());
        tvUpdateDes.setText(info.getUpgradeDescription());
        btnUpdate.setVisibility(View.VISIBLE);
        // an update may already be running on the device
        presenter.getDeviceUpgradePercent(0);
    }

    @OnClick({R.id.btn_update, R.id.layout_new_version})
    public void onViewClicked(View view) {
        // Taps on both the button and the new-version row do nothing when there is no info or its
        // status is 0.
        DeviceUpgradeInfo info = presenter.getDeviceUpgradeInfo();
        if (info == null || info.getUpgradeStatus() == 0) {
            return;
        }
        // A tap on the row opens the details screen and passes the info under the upgrade_info
        // key.
        if (view.getId() == R.id.layout_new_version) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("upgrade_info", info);
            start2Activity(DeviceUpgradeActivity.class, bundle);
            return;
        }
        // The upgrade starts only after the user confirms; ShowStartDeviceUpgrade dismisses the
        // loading indicator shown here.
        CommonUtils.showDlg(this, getString(R.string.tip_tips), getString(R.string.device_upgraging_tip), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.startDeviceUpgrade();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * Hides the update button while progress shows, so no second upgrade can be started from it.
     */
    private void showProgress(int textId, int percent) {
        btnUpdate.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
        tvProgress.setText(getString(textId, percent));
    }

    @Override
    public void ShowStartDeviceUpgrade(int percent) {
        dismissLoading();
        switch (percent) {
            case 1:
            case 3:
                showProgress(R.string.device_setting_upgrade_download, 0);
                presenter.getDeviceUpgradePercent(1);
                break;
            case 2:
                showToast(R.string.toast_low_power_update);
                break;
            default:
                showToast(R.string.toast_update_device_fail);
                break;
        }
    }

    @Override
    public void showIsUpgrading() {
        showProgress(R.string.device_setting_upgrade_download, presenter.getCurProgress());
        presenter.getUpdateProgressDelay();
    }

    @Override
    public void showDeviceDownloadPercent(int percent) {
        showProgress(R.string.device_setting_upgrade_download, percent);
        presenter.getUpdateProgressDelay();
    }

    @Override
    public void showDeviceUpgradePercent(int percent) {
        showProgress(R.string.device_setting_upgrade_install, percent);
        // At 100 the reboot query starts, and below 100 another delayed reading follows; for
        // example, 60 shows install at 60% and polls again, while 100 calls startQueryReboot.
        if (percent >= 100) {
            presenter.startQueryReboot();
        } else {
            presenter.getUpdateProgressDelay();
        }
    }

    @Override
    public void showDeviceTotalPercent(int precent) {
        showDeviceUpgradePercent(precent);
    }

    @Override
    public void showDeviceRebootProgress(int percent) {
        showProgress(R.string.device_setting_upgrade_reboot, percent);
    }

    @Override
    public void showUpgradeFinished(boolean isSuccess) {
        layoutProgress.setVisibility(View.GONE);
        if (isSuccess) {
            upgraded = true;
            tvCurrentVersion.setText(presenter.getLatestVersionName());
            tvNewVersion.setText(R.string.device_setting_latest_version);
            showToast(R.string.config_update_done_tip);
        } else {
            btnUpdate.setVisibility(View.VISIBLE);
            showToast(R.string.toast_update_device_fail);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once unless progress is visible; then the user has to confirm, and
        // confirming still goes through finish, which sets the result.
        if (layoutProgress.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        CommonUtils.showDlg(this, getString(R.string.com_setting_alert), getString(R.string.device_setting_upgrade_under_process_back_tip),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
    }

    @Override
    public void finish() {
        // Each exit through this finish returns RESULT_OK with the SDK's current camera info and
        // whether an upgrade succeeded here.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
        bundle.putBoolean("closePreview", upgraded);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.finish();
    }
}
