/*
 * Shows the new firmware's version and description, then polls the device's upgrade percentage
 * every two seconds while a download or install is running. initView reads the upgrade info that
 * presenter.initData loaded from the intent extras, so onCreate has to inject the presenter and
 * call initData first. Each successful poll either shows download or install progress and
 * schedules the next poll, or ends the loop when the upgrade reaches 100 or no stage is running.
 * onDestroy removes any poll still waiting on the handler.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.callback.IDeviceUpgradeAllPercentCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerDeviceUpgradeComponent;
import com.dormelin.weeye.di.modules.setting.DeviceUpgradeModule;
import com.dormelin.weeye.presenter.setting.DeviceUpgradeContract;
import com.dormelin.weeye.presenter.setting.DeviceUpgradePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * What a new firmware brings ("upgrade_info"), and the progress of its update while the device runs it.
 */
public class DeviceUpgradeActivity extends BaseActivity implements DeviceUpgradeContract.View {

    /**
     * Delay between two progress polls, in milliseconds.
     */
    private static final long POLL_MILLIS = 2000;

    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_update_des)
    TextView tvUpdateDes;
    @BindView(R.id.layout_progress)
    View layoutProgress;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @Inject
    DeviceUpgradePresenter presenter;

    /**
     * Bound to the main looper, so the delayed poll runs on the UI thread, where the views may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so that removeCallbacks in onDestroy matches the one posted and can
     * cancel it.
     */
    private final Runnable poll = this::queryProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_upgrade);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before initData, which calls the presenter.
        DaggerDeviceUpgradeComponent.builder()
                .deviceUpgradeModule(new DeviceUpgradeModule(this))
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
        setTitle(getString(R.string.device_setting_new_version));
        DeviceUpgradeInfo info = presenter.getDeviceUpgradeInfo();
        // Without upgrade info there is nothing to show, so the screen closes, and the return
        // skips the setup that would read the info.
        if (info == null) {
            finish();
            return;
        }
        tvNewVersion.setText(info.getNewVersion());
        tvUpdateDes.setText(info.getUpgradeDescription());
        // The progress block stays hidden until a poll reports a running stage.
        layoutProgress.setVisibility(View.GONE);
        queryProgress();
    }

    /** Shows the progress of an update the device is running, asking again until it is done. */
    private void queryProgress() {
        FenrofenUser.getInstance().getDeviceUpgradePercent(new IDeviceUpgradeAllPercentCallback() {
            @Override
            public void onSuccess(int total, int download, int upgrade) {
                // Once isViewClose reports true, the poll neither touches the views nor schedules
                // another poll.
                if (isViewClose()) {
                    return;
                }
                // Example: download 40 shows download at 40% and polls again; download 100 with
                // upgrade 60 shows install at 60%; upgrade 100 ends the loop. Download 0 with
                // upgrade 50 reaches the last branch and stops polling without showing anything.
                if (download > 0 && download < 100) {
                    showDeviceDownloadPercent(download);
                } else if (download >= 100 && upgrade < 100) {
                    showDeviceUpgradePercent(upgrade);
                } else if (upgrade >= 100) {
                    showUpgradeFinished();
                    return;
                } else {
                    return;
                }
                // Only the two progress branches get here, so a new poll is scheduled only while a
                // stage is running.
                handler.postDelayed(poll, POLL_MILLIS);
            }

            // A failure schedules no further poll, so the loop ends here as well.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // no update running on the device
            }
        });
    }

    /**
     * Shows the progress block, sets the bar and formats the label; textId has to be a format
     * string that takes the percent.
     */
    private void showProgress(int textId, int percent) {
        layoutProgress.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
        tvProgress.setText(getString(textId, percent));
    }

    @Override
    public void showUpgradeFinished() {
        layoutProgress.setVisibility(View.GONE);
        showToast(R.string.config_update_done_tip);
    }

    @Override
    public void showDeviceRebootProgress(int percent) {
        showProgress(R.string.device_setting_upgrade_reboot, percent);
    }

    @Override
    public void showDeviceDownloadPercent(int percent) {
        showProgress(R.string.device_setting_upgrade_download, percent);
    }

    @Override
    public void showDeviceUpgradePercent(int percent) {
        showProgress(R.string.device_setting_upgrade_install, percent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a poll still queued on the handler.
        handler.removeCallbacks(poll);
    }
}
