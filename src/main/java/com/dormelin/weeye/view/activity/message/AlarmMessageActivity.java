/*
 * Lists the devices that have alarm messages, using MessageListActivity with edit mode; the
 * injected presenter loads the list, builds the adapter and deletes. The checked device IDs are
 * kept in a field, so the success callback removes exactly those rows, leaves edit mode, and shows
 * the empty state when nothing is left. A tapped device opens MessageDeviceActivity for a result,
 * and any return from it reloads the list.
 */
package com.dormelin.weeye.view.activity.message;

import android.content.Intent;
import android.os.Bundle;

import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerAlarmMessageComponent;
import com.dormelin.weeye.di.modules.device.AlarmMessageModule;
import com.dormelin.weeye.presenter.setting.AlarmMessageContract;
import com.dormelin.weeye.presenter.setting.AlarmMessagePresenter;
import com.dormelin.weeye.view.adapter.AlarmMessageAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The devices with alarm messages; a device opens its messages by day, the edit mode deletes all the messages of
 * the checked devices.
 */
public class AlarmMessageActivity extends MessageListActivity implements AlarmMessageContract.View, MessageListActivity.Editor {
    /**
     * Request code that ties onActivityResult to the device message screen.
     */
    private static final int REQUEST_DEVICE_MESSAGES = 1;

    @Inject
    AlarmMessagePresenter presenter;
    private AlarmMessageAdapter adapter;
    /**
     * Device IDs of the last delete request, read again by deleteAlarmMessageSuccess.
     */
    private ArrayList<Long> deleting = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.string.main_alarm_messages, this);
        // initList runs first, so listView exists when the presenter hands over its adapter
        // through setAdapter.
        DaggerAlarmMessageComponent.builder().alarmMessageModule(new AlarmMessageModule(this)).build().inject(this);
        presenter.initData(this);
    }

    @Override
    void reload() {
        presenter.getAlarmMessageList();
    }

    @Override
    public void onEditChanged(boolean editing) {
        adapter.setEditStatus(editing);
    }

    @Override
    public void onDelete() {
        deleting = adapter.getCheckedDeviceIDs();
        // With nothing checked, no request is sent and edit mode stays on.
        if (deleting.isEmpty()) {
            showToast(R.string.toast_unselect);
            return;
        }
        showLoading(getString(R.string.alert_is_deleting));
        presenter.deleteAlarmMessage(deleting);
    }

    @Override
    public void showEmpty() {
        showState(false, getString(R.string.main_no_alarm_device));
    }

    @Override
    public void showError(String msg) {
        // If rows are still shown, the error is a toast; with no rows, it replaces the list.
        showErrorState(msg, adapter != null && adapter.getDataCount() > 0);
    }

    @Override
    public void loadSuccess() {
        showRows();
    }

    @Override
    public void setAdapter(AlarmMessageAdapter alarmMessageAdapter) {
        adapter = alarmMessageAdapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void deleteAlarmMessageSuccess() {
        dismissLoading();
        adapter.removeDevices(deleting);
        setEditing(false);
        showToast(R.string.toast_delete_success);
        if (adapter.getDataCount() == 0) {
            showEmpty();
        }
    }

    @Override
    public void deleteAlarmMessageFail() {
        dismissLoading();
        showToast(R.string.toast_fail);
    }

    @Override
    public void onItemClick(DeviceMessageStatus messageStatus) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("msgInfo", messageStatus);
        start2ActivityForResult(MessageDeviceActivity.class, bundle, REQUEST_DEVICE_MESSAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code, including after a plain back press.
        if (requestCode == REQUEST_DEVICE_MESSAGES) {
            // messages read or deleted there
            presenter.getAlarmMessageList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
