/*
 * Lists the account's system messages, using MessageListActivity with edit mode; loading, deleting
 * and building the adapter are left to the injected presenter. The checked message IDs are kept in
 * deleting. deleteSystemMessageSuccess then removes those rows locally without reloading, leaves
 * edit mode, and switches to the empty state when none are left.
 */
package com.dormelin.weeye.view.activity.message;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerSystemMessageComponent;
import com.dormelin.weeye.di.modules.device.SystemMessageModule;
import com.dormelin.weeye.presenter.setting.SystemMessageContract;
import com.dormelin.weeye.presenter.setting.SystemMessagePresenter;
import com.dormelin.weeye.view.adapter.SystemMessageAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The system messages of the account; the edit mode deletes the checked ones.
 */
public class SystemMessageActivity extends MessageListActivity implements SystemMessageContract.View, MessageListActivity.Editor {

    @Inject
    SystemMessagePresenter presenter;
    private SystemMessageAdapter adapter;
    /**
     * IDs sent by the last onDelete, replaced on each new request and read by
     * deleteSystemMessageSuccess.
     */
    private ArrayList<Long> deleting = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.string.main_system_messages, this);
        // initList runs first, so listView exists when the presenter calls setAdapter.
        DaggerSystemMessageComponent.builder().systemMessageModule(new SystemMessageModule(this)).build().inject(this);
        presenter.initData(this);
    }

    @Override
    void reload() {
        presenter.getSystemMessageList();
    }

    @Override
    public void onEditChanged(boolean editing) {
        adapter.setEditStatus(editing);
    }

    @Override
    public void onDelete() {
        deleting = adapter.getCheckedIDs();
        // With nothing checked, no request is sent and edit mode stays on.
        if (deleting.isEmpty()) {
            showToast(R.string.toast_unselect);
            return;
        }
        showLoading(getString(R.string.alert_is_deleting));
        presenter.deleteSystemMessage(deleting);
    }

    @Override
    public void loadSuccess() {
        showRows();
    }

    @Override
    public void showEmpty() {
        showState(false, getString(R.string.main_no_system_message));
    }

    @Override
    public void showError(String msg) {
        // If rows are still shown, the error is a toast; with no rows, it replaces the list.
        showErrorState(msg, adapter != null && adapter.getDataCount() > 0);
    }

    @Override
    public void setAdapter(SystemMessageAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void deleteSystemMessageSuccess() {
        dismissLoading();
        adapter.removeMessages(deleting);
        setEditing(false);
        showToast(R.string.toast_delete_success);
        // For example, deleting the last two of two messages leaves the adapter empty, and the
        // empty text replaces the list.
        if (adapter.getDataCount() == 0) {
            showEmpty();
        }
    }

    @Override
    public void deleteSystemMessageFail() {
        dismissLoading();
        showToast(R.string.toast_fail);
    }
}
