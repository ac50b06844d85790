/*
 * Shows the camera's sleep (privacy protection) methods in a list and switches between them
 * through an injected presenter. onCreate injects the presenter before initData and initView,
 * because both read it: initData hands the launch extras to the presenter, and initView fills the
 * adapter from the presenter's list and current mode. A toggle from the adapter arrives in
 * onChangeType. It either opens a configuration screen with request code 30 (time periods) or 32
 * (Wi-Fi based), or shows loading and asks the presenter to set the mode. showGetSleepMode and
 * showSetSleepMode dismiss that loading and refresh the adapter, and onActivityResult
 * re-highlights the mode after a configuration screen returns.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerSleepModeComponent;
import com.dormelin.weeye.di.modules.setting.SleepModeModule;
import com.dormelin.weeye.entity.SleepMethodInfo;
import com.dormelin.weeye.presenter.setting.SleepModeContract;
import com.dormelin.weeye.presenter.setting.SleepModePresenter;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.SleepModeAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

public class SleepModeActivity extends BaseActivity implements SleepModeContract.View, SleepModeAdapter.ActionCallback {

    /**
     * Package-private so SleepModeActivity_MembersInjector, in the same package, can assign it.
     */
    @Inject
    SleepModePresenter presenter;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Created in initView, so the view callbacks and onChangeType rely on initView having run
     * first.
     */
    private SleepModeAdapter mAdapter;

    /**
     * Shared cancel action for both "go to settings" dialogs built in onChangeType.
     */
    public DialogInterface.OnClickListener negativeClick = (dialog, which) -> dialog.dismiss();

    /**
     * 跳转到设置时间段界面
     */
    public DialogInterface.OnClickListener mTimePositive = (dialog, which) -> {
        Intent intent = new Intent(SleepModeActivity.this,SleepTimeListActivity.class);
        // Request code 30 is matched by the first case in onActivityResult, the same code
        // onChangeType uses for the time screen.
        startActivityForResult(intent, 30);
        dialog.dismiss();
    };

    /**
     * Confirm action of the dialog shown when geographic mode lacks Wi-Fi details; request code 32
     * is handled by the second case in onActivityResult.
     */
    public DialogInterface.OnClickListener mGeographyPositive = (dialog, which) -> {
        Intent intent = new Intent(SleepModeActivity.this,WifiSleepActivity.class);
        startActivityForResult(intent, 32);
        dialog.dismiss();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_mode);
        CustomUiManager.initStatusBar(this,toolbarLayout);
        // Injection has to come before initData and initView, which both call the presenter and
        // would hit a null field otherwise.
        DaggerSleepModeComponent.builder()
                .sleepModeModule(new SleepModeModule(this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this,getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_privacy_protection));
        mAdapter = new SleepModeAdapter(this, this);
        mAdapter.setSleepMethmodInfos(presenter.getSleepModeList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // The mode is set after the adapter is attached, and notifyDataSetChanged redraws the rows
        // with that selection.
        mAdapter.setSleepMode(presenter.getSleepMode());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetSleepMode(boolean isSuccess) {
        dismissLoading();
        if (isSuccess){
            mAdapter.setSleepMode(presenter.getSleepMode());
            // Re-setting the adapter makes the RecyclerView rebind every row, which here stands in
            // for notifyDataSetChanged.
            recyclerView.setAdapter(mAdapter);
        }else {
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void showSetSleepMode(boolean isSuccess) {
        dismissLoading();
        if (isSuccess){
            mAdapter.setSleepMode(presenter.getSleepMode());
            mAdapter.notifyDataSetChanged();
            // On success, the global receiver gets trigger type "3", the device manager gets the
            // presenter's camera info, and the receiver gets the phone's currently connected Wi-Fi
            // info.
            GlobalPhoneReceiver.getInstance().setTriggerType("3");
            DeviceMangerUtils.getInstance().changeCameraInfo(presenter.getCameraInfo());
            GlobalPhoneReceiver.getInstance().changeWifi(NetUtil.getConnectWifiInfo(this));
            showToast(R.string.toast_set_success);
        }else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void onChangeType(final int position, boolean checked) {
        // The position indexes the adapter's own list, so that list must be the one shown in the
        // RecyclerView.
        final SleepMethodInfo sleepMethodInfo = mAdapter.getSleepMethmodInfos().get(position);
        final ArrayList<SleepTimeInfo> timeInfoList = presenter.getTimeInfoList();
        // The checked branch only opens a configuration screen and returns without changing the
        // mode; any highlight change happens later in onActivityResult.
        if (checked){
            if (sleepMethodInfo.getType().equals("time")){
                Intent intent = new Intent();
                intent.setClass(SleepModeActivity.this,SleepTimeListActivity.class);
                startActivityForResult(intent, 30);
            }else if (sleepMethodInfo.getType().equals("geographic")){
                // A non-zero net mode in the cached device params means geofencing is unsupported,
                // so no screen opens. When the params are null, the screen opens anyway.
                if (presenter.getCacheDeviceParams() != null && presenter.getCacheDeviceParams().getNetMode() != 0){
                    showToast(R.string.device_setting_geofencing_nosupport);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(SleepModeActivity.this,WifiSleepActivity.class);
                startActivityForResult(intent, 32);
            }
            return;
        }else {
            if (sleepMethodInfo.getType().equals("time")){
                // Time mode is not applied with a null or empty period list; the dialog instead
                // offers mTimePositive to open the period screen.
                if (timeInfoList == null || timeInfoList.size() == 0 ){
                    CommonUtils.showDlg(this, getString(R.string.alert_time_close),
                            getString(R.string.alert_sleep_time_msg), getString(R.string.com_go_setting), mTimePositive
                            , getString(R.string.com_cancel),negativeClick,false);
                    return;
                }
            }else if (sleepMethodInfo.getType().equals("geographic")){
                if (presenter.getCacheDeviceParams() != null && presenter.getCacheDeviceParams().getNetMode() != 0){
                    showToast(R.string.device_setting_geofencing_nosupport);
                    return;
                }
                // Geographic mode needs both a Wi-Fi MAC and a Wi-Fi name on the camera info. If
                // either is null, the dialog offers mGeographyPositive.
                if (presenter.getCameraInfo().getWifiMac() == null || presenter.getCameraInfo().getWifiName() == null){
                    CommonUtils.showDlg(this, getString(R.string.device_geo_fencing_off),
                            getString(R.string.alert_sleep_geo_msg), getString(R.string.com_go_setting), mGeographyPositive
                            , getString(R.string.com_cancel),negativeClick,false);
                    return;
                }
            }
            // The loading shown here is dismissed in showSetSleepMode.
            showLoading();
            // Only reached when the unchecked row passed its checks; the row's tag is sent as the
            // new mode.
            presenter.setSleepMode(sleepMethodInfo.getTag());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the adapter untouched.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 30:
                // stringToTimeList runs before the mode check below.
                presenter.stringToTimeList();
                // The time row is highlighted only if the presenter's current mode is already
                // "time".
                if ("time".equals(presenter.getSleepMode())){
                    mAdapter.setSleepMode("time");
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 32:
                CameraInfo cameraInfo = presenter.getCameraInfo();
                // The geographic row is highlighted once the camera info has a non-empty Wi-Fi
                // name, whatever the presenter's mode is.
                if (cameraInfo != null && !TextUtils.isEmpty(cameraInfo.getWifiName())){
                    mAdapter.setSleepMode("geographic");
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK, so the caller sees a result even when the user just backs out.
        setResult(RESULT_OK);
        super.finish();
    }
}
