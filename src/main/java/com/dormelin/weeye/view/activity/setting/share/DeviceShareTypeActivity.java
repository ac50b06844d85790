/*
 * Screen for choosing the account to share a device with. A typed account, or a tapped history
 * entry when not in edit mode, opens ContactSearchResultActivity for a result, carrying this
 * screen's extras along. A successful result closes this screen. The presenter loads the history
 * and hands over an adapter. In edit mode, tapping an entry asks to delete it and then reloads the
 * history.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.ShareUserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerDeviceShareTypeComponent;
import com.dormelin.weeye.di.modules.setting.DeviceShareTypeModule;
import com.dormelin.weeye.presenter.setting.DeviceShareTypeContract;
import com.dormelin.weeye.presenter.setting.DeviceShareTypePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.DeviceShareTypeAdapter;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Chooses the account to share a device with: an account typed in, or one the device was shared with before (the
 * history, whose entries are removed in edit mode).
 */
public class DeviceShareTypeActivity extends BaseActivity implements DeviceShareTypeContract.View {
    /**
     * Request code checked in onActivityResult, so that only the search-result screen's answer
     * closes this one.
     */
    private static final int REQUEST_SHARE = 1;

    @Inject
    DeviceShareTypePresenter presenter;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_history_empty)
    TextView tvHistoryEmpty;

    /**
     * Edit mode only changes what an item tap does; unlike the list of shares, the presenter is
     * not told when it changes.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_type);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerDeviceShareTypeComponent.builder().deviceShareTypeModule(new DeviceShareTypeModule(this)).build().inject(this);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.share_type_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightText.setText(R.string.com_edit);
        // Toggles the flag and the label between Done and Edit; nothing else has to be updated.
        rightText.setOnClickListener(v -> {
            isEdit = !isEdit;
            rightText.setText(isEdit ? R.string.com_done : R.string.com_edit);
        });
    }

    @OnClick(R.id.tv_search)
    public void onSearchClick() {
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty and is
        // rejected with a toast.
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.toast_null_account_0);
            return;
        }
        goSearchResult(account, null);
    }

    private void goSearchResult(String account, ShareUserInfo info) {
        Intent intent = new Intent(this, ContactSearchResultActivity.class);
        // Copies every extra this screen received (such as deviceID and deviceName) into the new
        // intent, so the result screen knows which device is being shared.
        intent.putExtras(getIntent());
        intent.putExtra("userAccount", account);
        // Only a history entry adds the ShareUserInfo and an activityType of 69; a typed account
        // is sent with neither.
        if (info != null) {
            intent.putExtra("ShareUserInfo", info);
            intent.putExtra("activityType", 69);
        }
        // Started for a result, so onActivityResult can finish this screen when the share goes
        // through.
        startActivityForResult(intent, REQUEST_SHARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
            // the request is sent: back to the list of the device's shares
            finish();
        }
    }

    @Override
    public void showEmpty() {
        // With no history the edit toggle is hidden.
        dismissLoading();
        tvHistoryEmpty.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        dismissLoading();
        showToast(error);
    }

    @Override
    public void setAdapter(DeviceShareTypeAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        dismissLoading();
        tvHistoryEmpty.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteContactSuccess() {
        dismissLoading();
        showToast(R.string.toast_delete_success);
        // The history is fetched again after a deletion, so the list matches the server.
        presenter.getShareContactList();
    }

    @Override
    public void deleteContactFail() {
        dismissLoading();
        showToast(R.string.toast_fail);
    }

    @Override
    public void onItemClick(View view, ShareUserInfo info) {
        // When not in edit mode, a tap searches for that entry's account, passing its
        // ShareUserInfo along.
        if (!isEdit) {
            goSearchResult(info.getUserAccount(), info);
            return;
        }
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.share_delete_history, info.getUserAccount()),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    // The presenter takes a list of accounts, so the single account is wrapped in
                    // a one-element list.
                    presenter.deleteHistoryContact(Collections.singletonList(info.getUserAccount()));
                }, getString(R.string.com_cancel), null, true);
    }
}
