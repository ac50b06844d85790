/*
 * Screen listing the accounts one device is shared with. The presenter gets the intent extras,
 * loads the list and hands an adapter back through setAdapter, then reports through the contract
 * callbacks (loadSuccess, showEmpty, deleteContactSuccess and the rest). The toolbar's right text
 * toggles edit mode, and edit mode is pushed to the presenter's items. Each delete or permission
 * change asks for confirmation first, shows loading, and is finished by a callback that dismisses
 * it.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerDeviceSettingShareComponent;
import com.dormelin.weeye.di.modules.setting.DeviceSettingShareModule;
import com.dormelin.weeye.presenter.setting.DeviceSettingShareContract;
import com.dormelin.weeye.presenter.setting.DeviceSettingSharePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.DeviceSettingShareAdapter;

import javax.inject.Inject;

/**
 * The accounts one device is shared with (accepted or pending): change what an account may do, stop sharing with it
 * (edit mode), or share the device with another account.
 */
public class DeviceSettingShareActivity extends BaseActivity implements DeviceSettingShareContract.View {

    @Inject
    DeviceSettingSharePresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_share_empty)
    TextView tvShareEmpty;

    /**
     * Edit mode flag; change it only through setEdit so that the toolbar label and the presenter's
     * item state stay in step with it.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting_share);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to happen before initData, which calls the injected presenter.
        DaggerDeviceSettingShareComponent.builder().deviceSettingShareModule(new DeviceSettingShareModule(this)).build()
                .inject(this);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // The extras this screen was started with go to the presenter, which keeps the camera info
        // that onAddShareClick reads later.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.share_setting_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightText.setText(R.string.com_edit);
        // Each tap flips the mode, from Edit to Done and back again.
        rightText.setOnClickListener(v -> setEdit(!isEdit));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the screen returns from being stopped, not on first start. It
        // reloads the list so that a share made from DeviceShareTypeActivity appears.
        presenter.getShareList();
    }

    /**
     * Sets the flag, swaps the toolbar label between Done and Edit, and tells the presenter so the
     * list items can change state with the mode.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        rightText.setText(edit ? R.string.com_done : R.string.com_edit);
        presenter.updateItemState(edit);
    }

    @OnClick(R.id.btn_add_share)
    public void onAddShareClick() {
        CameraInfo cameraInfo = presenter.getCameraInfo();
        Intent intent = new Intent(this, DeviceShareTypeActivity.class);
        // The device ID is held as a string but sent as a long, so Long.parseLong throws
        // NumberFormatException if the ID is not a decimal number.
        intent.putExtra("deviceID", Long.parseLong(cameraInfo.getDeviceID()));
        intent.putExtra("deviceName", cameraInfo.getDeviceName());
        startActivity(intent);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        tvShareEmpty.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        // Once the list is empty the toolbar text is hidden, so edit mode is also left here;
        // otherwise it would stay on with no way to turn it off.
        if (isEdit) {
            setEdit(false);
        }
    }

    @Override
    public void showError(String error) {
        dismissLoading();
        showToast(error);
    }

    @Override
    public void setAdapter(DeviceSettingShareAdapter adapter) {
        recyclerView.setAdapter(adapter);
        // The adapter reports delete and permission taps here, and each one opens a dialog before
        // the presenter is called.
        adapter.setOnDeleteClickListener(new DeviceSettingShareAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(String accountID) {
                // The account ID is put into the confirmation text; nothing is cancelled unless
                // the user presses OK.
                CommonUtils.showDlg(DeviceSettingShareActivity.this, getString(R.string.alert_tips),
                        getString(R.string.share_cancel_confirm, accountID), getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            showLoading();
                            presenter.cancelShare(accountID);
                        }, getString(R.string.com_cancel), null, true);
            }

            @Override
            public void onPermissionClick(long shareID) {
                CommonUtils.showDlg(DeviceSettingShareActivity.this, getString(R.string.set_share_permission), null,
                        getString(R.string.set_share_view_and_control), (dialog, which) -> {
                            dialog.dismiss();
                            showLoading();
                            // The positive button, labelled view and control, sends permission
                            // value 1.
                            presenter.updateSharePermission(shareID, 1);
                        }, getString(R.string.set_share_view_only), (dialog, which) -> {
                            dialog.dismiss();
                            showLoading();
                            // The negative button, labelled view only, sends 0; both values end in
                            // showUpdateSharePermission.
                            presenter.updateSharePermission(shareID, 0);
                        }, true);
            }
        });
    }

    @Override
    public void loadSuccess() {
        dismissLoading();
        tvShareEmpty.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteContactSuccess() {
        dismissLoading();
        showToast(R.string.toast_cancel_share);
        // After a share is cancelled the list is fetched again, so the removed account disappears,
        // or showEmpty runs if none are left.
        presenter.getShareList();
    }

    @Override
    public void deleteContactFail() {
        dismissLoading();
        showToast(R.string.toast_fail);
    }

    @Override
    public void showUpdateSharePermission(boolean isSuccess) {
        dismissLoading();
        showToast(isSuccess ? R.string.toast_set_success : R.string.toast_setting_fail);
    }
}
