/*
 * Shows the chime's firmware version next to the newest published one and drives the update. The
 * current version comes from the SDK's cached device parameters. Everything else comes from the
 * presenter, which toggles the description, the button and the progress block through the
 * display/hidden callbacks. The button's own label is the input to updateClick. After a confirmed
 * update, progress arrives through showUpdateProgress and ends in showUpdateSuccess or
 * showUpdateFailed.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeVersionComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeVersionModule;
import com.dormelin.weeye.presenter.setting.chime.ChimeVersionContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeVersionPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.VersionUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * The chime's firmware: the version it runs, the newest one published and its update with progress.
 */
public class ChimeVersionActivity extends BaseActivity implements ChimeVersionContract.View {

    @Inject
    ChimeVersionPresenter presenter;

    private TextView tvNewVersion;
    private TextView tvDesc;
    private View layoutDesc;
    private TextView btnUpdate;
    private View layoutProgress;
    private ProgressBar pbUpdate;
    private TextView tvProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_version);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerChimeVersionComponent.builder().chimeVersionModule(new ChimeVersionModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        initView();
        // The loading indicator covers the version request. hiddenLoading is the presenter-facing
        // way to remove it.
        showLoading();
        presenter.getLastVersion();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_verison));
        tvNewVersion = findViewById(R.id.tv_new_version);
        tvDesc = findViewById(R.id.tv_update_desc);
        layoutDesc = findViewById(R.id.layout_update_desc);
        btnUpdate = findViewById(R.id.btn_update);
        layoutProgress = findViewById(R.id.layout_progress);
        pbUpdate = findViewById(R.id.pb_update);
        tvProgress = findViewById(R.id.tv_progress);
        // Read from FenrofenUser's cache, not from the presenter, and shown through
        // VersionUtils.getSerVersionName.
        String current = FenrofenUser.getInstance().getCachedDeviceParams().getFirmwareVersion();
        ((TextView) findViewById(R.id.tv_current_version)).setText(VersionUtils.getSerVersionName(current));
        // The presenter decides what a tap means from the visible label. After showUpdateSuccess
        // that label is com_done, so the same button then acts as a finish button.
        btnUpdate.setOnClickListener(v -> presenter.updateClick(btnUpdate.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter the screen is gone, whether through finishView or the user leaving.
        presenter.onFinish();
    }

    @Override
    public void showNewVersion(String version) {
        tvNewVersion.setText(version);
    }

    @Override
    public void showNewVersionWithCurrent() {
        tvNewVersion.setText(R.string.device_setting_latest_version);
    }

    @Override
    public void showUpdateDesc(String description) {
        tvDesc.setText(description);
    }

    @Override
    public void hiddenUpdateDesc() {
        layoutDesc.setVisibility(View.GONE);
    }

    @Override
    public void displayUpdateDesc() {
        layoutDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUpdateBtn(String text) {
        btnUpdate.setText(text);
    }

    @Override
    public void showUpdateProgress(int progress) {
        pbUpdate.setProgress(progress);
        // The value is shown as passed with a percent sign, for example 42 becomes "42%", and it
        // also sets the bar directly.
        tvProgress.setText(progress + "%");
    }

    @Override
    public void displayUpdateBtn() {
        btnUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void hiddenUpdateBtn() {
        btnUpdate.setVisibility(View.GONE);
    }

    @Override
    public void displayUpdateProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hiddenUpdateProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    public void hiddenLoading() {
        dismissLoading();
    }

    @Override
    public void showUpdateDialog() {
        // OK closes the dialog, shows loading and starts updateFirmware. Cancel only closes.
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.chime_update_confirm), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.updateFirmware();
                }, getString(R.string.com_cancel), null, true);
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showGetVersionFailed() {
        showToast(R.string.chime_get_version_failed);
    }

    @Override
    public void showUpdateSuccess() {
        // Hides progress and shows the button again, now labelled com_done, so the next tap
        // reaches updateClick with that text.
        hiddenUpdateProgress();
        showUpdateBtn(getString(R.string.com_done));
        displayUpdateBtn();
        showToast(R.string.chime_update_success);
    }

    @Override
    public void showUpdateFailed() {
        // The button comes back with the label it had before, so the user can retry.
        hiddenUpdateProgress();
        displayUpdateBtn();
        showToast(R.string.toast_update_device_fail);
    }
}
