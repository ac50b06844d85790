/*
 * Shows a chime's settings hub and sends the user on to its sub-screens. The Dagger component
 * fills the presenter, which takes the intent extras and reports back through the show… callbacks
 * below: status, account, nickname, update dot, rename and removal results. Each time the screen
 * comes to the front, onResume refreshes the presenter's cached chime state and reloads the
 * chime's sub-device list onto the CameraInfo the presenter returns. Row taps open the
 * sub-screens. Six of the nine rows wait until the presenter reports that the cached state was
 * loaded.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeSettingComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeSettingModule;
import com.dormelin.weeye.model.chime.ChimeSubDeviceModelImpl;
import com.dormelin.weeye.presenter.setting.chime.ChimeSettingContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeSettingPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * The settings of a chime: its name and state, its sounds, snooze, plans, SD card, network, devices, health and
 * firmware; removing it.
 */
public class ChimeSettingActivity extends BaseActivity implements ChimeSettingContract.View {

    /**
     * Null until the Dagger call in onCreate, so nothing may touch it before injection.
     */
    @Inject
    ChimeSettingPresenter presenter;

    private TextView tvStatus;
    private TextView tvAccount;
    private EditText etName;
    private ImageView ivEdit;
    private View versionDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_setting);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come first, because the next two steps and every click listener call
        // the presenter.
        DaggerChimeSettingComponent.builder().chimeSettingModule(new ChimeSettingModule(this)).build().inject(this);
        // The extras go to the presenter as they are, null included.
        presenter.initData(this, getIntent().getExtras());
        initView();
        // Runs after initView because the view callbacks write into tvStatus, tvAccount and
        // etName, which initView assigns.
        presenter.getChimeStatus();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_setting));
        tvStatus = findViewById(R.id.tv_status);
        tvAccount = findViewById(R.id.tv_account);
        etName = findViewById(R.id.et_name);
        ivEdit = findViewById(R.id.iv_edit);
        versionDot = findViewById(R.id.iv_version_dot);
        // The name stays read-only until showEditorImage receives the editing image.
        etName.setEnabled(false);
        // Each tap hands the trimmed text to the presenter, which decides whether this tap starts
        // or ends editing. The view then reacts in showEditorImage.
        ivEdit.setOnClickListener(v -> presenter.switchNickNameEditStatus(etName.getText().toString().trim()));
        // One listener serves all nine rows, and onItemClick tells them apart by view id.
        View.OnClickListener open = this::onItemClick;
        for (int id : new int[]{R.id.layout_audio, R.id.layout_snooze, R.id.layout_plan, R.id.layout_sd_format, R.id.layout_sd_record,
                R.id.layout_network, R.id.layout_devices, R.id.layout_health, R.id.layout_version}) {
            findViewById(id).setOnClickListener(open);
        }
        // Removal runs only after confirmation. OK closes the dialog and shows loading, which
        // showRemoveSuccess or showRemoveFailed dismisses. Cancel has no listener.
        findViewById(R.id.btn_remove).setOnClickListener(v -> CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.chime_remove_confirm), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.removeDevice();
                }, getString(R.string.com_cancel), null, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the settings screens read the chime's reported state and its devices
        presenter.getDeviceCaches();
        // The fetched list is set on this CameraInfo instance from the presenter. If the request
        // fails, only an error description is shown and the old sub-device list stays.
        CameraInfo chime = presenter.getCameraInfo();
        // A new request goes out on every resume, for example after returning from
        // ChimeDeviceListActivity, so the list follows changes made there.
        new ChimeSubDeviceModelImpl(this).getDevices(chime.getDeviceID(), new IBaseModelCallback<List<CameraInfo>>() {
            @Override
            public void onSuccess(List<CameraInfo> data) {
                chime.setSubDevices(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showRequestErrorDesc(errorCode);
            }
        });
    }

    /**
     * Devices, network and health open at once. Audio, snooze, plan, both SD rows and version
     * first need presenter.isCacheSuccess().
     */
    private void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_devices) {
            start2Activity(ChimeDeviceListActivity.class);
            return;
        }
        if (id == R.id.layout_network) {
            start2Activity(ChimeNetworkActivity.class);
            return;
        }
        if (id == R.id.layout_health) {
            Bundle bundle = new Bundle();
            // The health screen gets the status text shown right now, which is whatever
            // showDeviceStatus or showIotFailed set last.
            bundle.putString("KEY_STATUS", tvStatus.getText().toString());
            start2Activity(ChimeDeviceHealthActivity.class, bundle);
            return;
        }
        // the other screens show what the chime reported
        if (!presenter.isCacheSuccess()) {
            // With no cached state, the user gets a toast, a new fetch starts and nothing opens,
            // so the user has to tap again.
            showToast(R.string.chime_no_state);
            presenter.getDeviceCaches();
            return;
        }
        if (id == R.id.layout_audio) {
            start2Activity(ChimeAudioAlertActivity.class);
        } else if (id == R.id.layout_snooze) {
            start2Activity(ChimeSnoozeActivity.class);
        } else if (id == R.id.layout_plan) {
            start2Activity(ChimePlanActivity.class);
        } else if (id == R.id.layout_sd_format) {
            start2Activity(ChimeSDFormatActivity.class);
        } else if (id == R.id.layout_sd_record) {
            start2Activity(ChimeSDRecordActivity.class);
        } else if (id == R.id.layout_version) {
            start2Activity(ChimeVersionActivity.class);
        }
    }

    @Override
    public void setStatusColor(int color) {
        tvStatus.setTextColor(color);
    }

    @Override
    public void showDeviceStatus(String status) {
        tvStatus.setText(status);
    }

    @Override
    public void showUserAccount(String userAccount) {
        tvAccount.setText(userAccount);
    }

    @Override
    public void showNickName(String nickName) {
        etName.setText(nickName);
    }

    @Override
    public void showEditorImage(int res) {
        ivEdit.setImageResource(res);
        // The image resource doubles as the edit flag. set_img_ok turns editing on, and any other
        // image turns it off.
        boolean editing = res == R.drawable.set_img_ok;
        etName.setEnabled(editing);
        if (editing) {
            etName.requestFocus();
            // Puts the cursor after the last character so typing continues the name.
            etName.setSelection(etName.getText().length());
        }
    }

    @Override
    public void showSetNickNameSuccess() {
        showToast(R.string.device_update_name_success);
        // Sends the same local broadcast as a removal, so listeners for that action can reload.
        refreshDeviceList();
    }

    @Override
    public void showSetNickNameFailed() {
        showToast(R.string.chime_rename_failed);
        // Puts back the name held on the presenter's CameraInfo, dropping the text that was typed.
        etName.setText(presenter.getCameraInfo().getDeviceName());
    }

    @Override
    public void showDot() {
        versionDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDot() {
        versionDot.setVisibility(View.GONE);
    }

    @Override
    public void showRemoveSuccess() {
        dismissLoading();
        showToast(R.string.toast_delete_success);
        refreshDeviceList();
        // RESULT_OK with an empty intent tells the caller the chime is gone before this screen
        // closes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showRemoveFailed() {
        dismissLoading();
        showToast(R.string.chime_remove_failed);
    }

    @Override
    public void showIotFailed() {
        // On an IoT failure the status reads "unknown", and the health screen later receives that
        // text.
        tvStatus.setText(R.string.com_unknow);
    }

    private void refreshDeviceList() {
        // Delivered only inside this app's process, to receivers registered for this exact action
        // string.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("fenrofen.camera.status_RESH"));
    }
}
