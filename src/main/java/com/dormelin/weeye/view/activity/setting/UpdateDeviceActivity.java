/*
 * Screen that checks a camera's firmware and runs its upgrade, with UpdateDevicePresenter, built
 * with this activity as its view, doing the device work. On opening, it loads the device params,
 * whose firmware code gives the current version, and then checks for new firmware. A tap on the
 * button, confirmed in a dialog, starts the upgrade. Percent readings are then polled until the
 * upgrade succeeds or fails, and after success the reboot is queried. The button's text doubles as
 * state: when it shows the done string, a tap closes the screen and finish reports closePreview as
 * true.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerUpdateDeviceComponent;
import com.dormelin.weeye.di.modules.setting.UpdateDeviceModule;
import com.dormelin.weeye.presenter.setting.UpdateDeviceContract;
import com.dormelin.weeye.presenter.setting.UpdateDevicePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.RoundProgressBar;

import javax.inject.Inject;

public class UpdateDeviceActivity extends BaseActivity implements UpdateDeviceContract.View {


    @BindView(R.id.pps_device_info)
    public TextView ppsDeviceInfo;
    @BindView(R.id.tv_current_version)
    public TextView tvCurrentVersion;
    @BindView(R.id.tv_new_version)
    public TextView tvNewVersion;
    @BindView(R.id.tv_update_des)
    TextView tvUpdateDes;
    @BindView(R.id.btn_update)
    public TextView btnUpdate;
    @BindView(R.id.update_progress)
    public RoundProgressBar mProgressBar;

    /**
     * The confirmation dialog is created on the first tap and reused with show() after that.
     */
    private Dialog mDialog;
    @Inject
    UpdateDevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_update_device);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Keeps the screen awake while this window is shown, for the whole upgrade.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter must be injected here, before initData and initView call it.
        DaggerUpdateDeviceComponent.builder()
                .updateDeviceModule(new UpdateDeviceModule(this))
                .build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Hands the launch extras to the presenter; initView below then reads the camera info from
        // it.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString (R.string.device_setting_verison));
        ivBack.setOnClickListener(view -> onBackPressed ());
        // The progress ring starts hidden at zero and is shown only once an upgrade is under way.
        mProgressBar.setVisibility (View.GONE);
        mProgressBar.setProgress(0);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle (true);
        SimpleDraweeView simpleDraweeView = findViewById (R.id.img_camera);
        simpleDraweeView.setImageURI (presenter.getCameraInfo().getDeviceIcon());
        simpleDraweeView.getHierarchy().setRoundingParams (roundingParams);
        // Falls back to the default camera icon if the device icon URI fails to load.
        simpleDraweeView.getHierarchy().setFailureImage (R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        String deviceInfo = presenter.getCameraInfo().getDeviceName() + " (" + presenter.getCameraInfo().getSnNum() + ")";
        ppsDeviceInfo.setText (deviceInfo);
        // The loading indicator stays up until showCheckNewFirmware dismisses it, or until
        // showDeviceParams dismisses it on failure.
        showLoading();
        presenter.getDeviceParams();
    }


    @OnClick(R.id.btn_update)
    public void onViewClicked(View view) {
        String sText = btnUpdate.getText().toString();
        // The done text means an upgrade has finished, so the tap closes the screen; any other
        // text asks the user to confirm an upgrade.
        if (sText.equals(getString(R.string.com_done))){
            finish();
        }else {
            if (mDialog == null) {
                mDialog = CommonUtils.showDlg (this, getString (R.string.tip_tips), getString (R.string.device_upgraging_tip),
                        getString (R.string.com_ok), positiveClick, getString (R.string.com_cancel), negativeClick, true);
            } else {
                mDialog.show();
            }
        }

    }

    @Override
    public void showDeviceParams(boolean isSuc) {
        if (isSuc){
            DeviceParams deviceParams = presenter.getCacheDeviceParams();
            // Without cached params there is no version to show, so the firmware check is skipped.
            if (deviceParams == null){
                return;
            }
            String deviceVersion = deviceParams.getFirmwareCode();
            // Only the last dash-separated part is shown; a code such as A-B-C shows C.
            String[] ver = deviceVersion.split("-");
            tvCurrentVersion.setText(ver[ver.length - 1]);
            presenter.checkNewFirmware ();
        }else {
            dismissLoading();
            showToast(R.string.toast_fail);
        }
    }

    private DialogInterface.OnClickListener negativeClick = (dialog, which) -> {
        dialog.dismiss();
    };

    private DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            presenter.startDeviceUpgrade();
        }
    };

    @Override
    public void showCheckNewFirmware(boolean isSuc) {
        dismissLoading();
        if (isSuc) {
            DeviceUpgradeInfo deviceUpgradeInfo = presenter.getDeviceUpgradeInfo();
            String updateDes = deviceUpgradeInfo.getUpgradeDescription();
            int upgradeStatus = deviceUpgradeInfo.getUpgradeStatus();
            String verString = presenter.getSerVersionName();
            // When there is no server version name, the new-version field repeats the current
            // version.
            if (!TextUtils.isEmpty(verString)){
                tvNewVersion.setText (verString);
            }else {
                tvNewVersion.setText (tvCurrentVersion.getText().toString());
            }
            if (!TextUtils.isEmpty(updateDes)) {
                tvUpdateDes.setVisibility(View.VISIBLE);
                tvUpdateDes.setText(updateDes);
            } else {
                tvUpdateDes.setVisibility(View.GONE);
            }
            // A nonzero upgrade status reveals the update button; with zero, the button stays as
            // the layout left it.
            if (upgradeStatus != 0) {
                btnUpdate.setEnabled (true);
                btnUpdate.setVisibility(View.VISIBLE);
                btnUpdate.setText(getString(R.string.device_update));
            }
            // The percent query runs even when no update is offered.
            presenter.getDeviceUpgradePercent(0);
        }else {
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void ShowStartDeviceUpgrade(int errCode) {
        dismissLoading();
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null){
            return;
        }
        // Codes 1 and 3 start percent polling, except that code 1 on a firmware code containing
        // "1.8.4" ends at once with the done button. Codes 0 and 2 only show a toast, and any
        // other code does nothing.
        if (errCode == 1) {
            String deviceVersion = deviceParams.getFirmwareCode ();
            if (deviceVersion.contains("1.8.4")){
                if (!TextUtils.isEmpty(deviceVersion)){
                    String[] ver = deviceVersion.split("-");
                    if (ver.length == 0) {
                        tvCurrentVersion.setText(getString(R.string.toast_fail));
                    } else {
                        tvCurrentVersion.setText(ver[ver.length - 1]);
                    }
                }
                btnUpdate.setEnabled (true);
                btnUpdate.setVisibility(View.VISIBLE);
                btnUpdate.setText(getString(R.string.com_done));
                mProgressBar.setVisibility(View.GONE);
                showToast(getString(R.string.toast_updating));
            }else {
                btnUpdate.setEnabled (true);
                btnUpdate.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                presenter.getDeviceUpgradePercent(1);
            }
        }else if (errCode == 0){
            showToast(R.string.toast_update_device_fail);
        }else if (errCode == 2){
            showToast(R.string.toast_low_power_update);
        }else if (errCode == 3){
            btnUpdate.setEnabled (true);
            btnUpdate.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            presenter.getDeviceUpgradePercent(1);
        }
    }

    @Override
    public void showDeviceUpgradePercent(int percent) {
        btnUpdate.setVisibility (View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        System.out.println ("xxxupgrade curProgress:" + presenter.getCurProgress());
        int curProgress = presenter.getCurProgress();
        // Handles one percent reading, with the previous reading kept in the presenter as
        // curProgress. A negative or zero reading after a nonzero one counts as success, stored as
        // 100. A negative reading with no prior one is a failure, and a zero reading with none
        // polls again. A positive reading fills the ring and polls again until it reaches 100,
        // which counts as success.
        if (percent < 0) {
            if (curProgress != 0) {
                presenter.setCurProgress(100);
                changeView (true);
            }else {
                presenter.setCurProgress(percent);
                changeView (false);
            }
        } else if (percent == 0) {
            if (curProgress != 0) {
                presenter.setCurProgress(100);
                changeView (true);
            }else {
                presenter.setCurProgress(percent);
                presenter.getUpdateProgressDelay();
            }
        }else {
            presenter.setCurProgress(percent);
            // The upgrade fills only the first 60 points of the ring: a reading of 50 shows 30,
            // and 100 shows 60.
            mProgressBar.setProgress((int) (percent * 0.6));
            if (percent != 100) {
                presenter.getUpdateProgressDelay();
            } else  {
                changeView (true);
            }
        }
    }

    @Override
    public void showDeviceRebootProgress(int percent) {
        // Reboot progress is set as given, without scaling.
        mProgressBar.setProgress(percent);
    }

    private void changeView(boolean isSuc){
        // On success, shows the last dash-separated part of the new version and starts the reboot
        // query. On failure, resets the screen through showUpgradeFailed.
        String ver = presenter.getDeviceUpgradeInfo().getNewVersion();
        if (isSuc){
            if (ver != null) {
                String[] version = ver.split("-");
                if (version.length == 0) {
                    tvCurrentVersion.setText(getString(R.string.toast_fail));
                } else {
                    tvCurrentVersion.setText(version[version.length - 1]);
                }
            }
            presenter.startQueryReboot();
        }else {
            showUpgradeFailed();
        }
    }


    @Override
    public void showUpgradeFinished() {
        btnUpdate.setEnabled (true);
        btnUpdate.setVisibility(View.VISIBLE);
        btnUpdate.setText(getString(R.string.com_done));
        mProgressBar.setVisibility(View.GONE);
        CommonUtils.showToast(getString(R.string.com_done));
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // Clears the camera's update flag and stores the updated camera back in the FenrofenUser
        // singleton.
        cameraInfo.setUpdateVersion(false);
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
    }

    @Override
    public void showUpgradeFailed() {
        // Resets the ring and restores the update button so the upgrade can be tried again.
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);
        btnUpdate.setEnabled (true);
        btnUpdate.setVisibility(View.VISIBLE);
        btnUpdate.setText(R.string.device_update);
        CommonUtils.showToast(R.string.toast_update_device_fail);
    }


    @Override
    public void onBackPressed() {
        // Back leaves at once unless the params and upgrade info are cached and the progress ring
        // is visible, which marks an upgrade in progress; in that case it asks for confirmation
        // first.
        if(presenter.getCacheDeviceParams() == null
                || presenter.getDeviceUpgradeInfo() == null
                || mProgressBar.getVisibility() != View.VISIBLE) {
            super.onBackPressed ();
            return;
        }
        showAlertDialog();
    }

    void showAlertDialog() {
        CommonUtils.showDlg(this, getString(R.string.com_setting_alert),
                getString(R.string.device_setting_upgrade_under_process_back_tip),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, getString(R.string.com_cancel),
                (dialog, which) -> dialog.dismiss(),  false);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle ();
        // closePreview is true only when the button shows the done text, which is set after a
        // finished upgrade or on the "1.8.4" path. The caller also gets the current camera info.
        String btn = btnUpdate.getText().toString();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putBoolean("closePreview",  getString (R.string.com_done).equals(btn));
        intent.putExtras(bundle);
        // The result is RESULT_OK on every exit, including leaving by the back button.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to finish after the activity's own teardown.
        presenter.finish ();
    }
}
