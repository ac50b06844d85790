/*
 * Lists the account's share messages through the injected DeviceAcceptPresenter. A tap asks, via
 * DeviceAcceptFragment, whether to accept or refuse; a long press asks to confirm deletion. Each
 * action shows a loading dialog and goes to the presenter. On success it dismisses the dialog,
 * shows a toast and reloads the whole list; a failure only dismisses and shows a toast. There is
 * no edit mode, so initList gets no editor.
 */
package com.dormelin.weeye.view.activity.message;

import android.os.Bundle;

import com.fenrofen.sdk.bean.ShareMessage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceShareMessageComponent;
import com.dormelin.weeye.di.modules.setting.DeviceShareMessageModule;
import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;
import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.adapter.DeviceAcceptAdapter;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment;

import java.util.Collections;

import javax.inject.Inject;

/**
 * All the share messages of the account ("msgID": the one a push announced). A message waiting for the user is
 * accepted (the device joins the device list, or the asking account gets the chosen permission) or refused;
 * a long press deletes a message.
 */
public class DeviceShareMessageActivity extends MessageListActivity implements DeviceAcceptContract.View {

    @Inject
    DeviceAcceptPresenter presenter;
    private DeviceAcceptAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.string.main_share_messages, null);
        // Returning true from confirmDelete consumes the long press, so it does not also act as a
        // tap.
        DeviceAcceptFragment.deleteOnLongPress(listView, this::confirmDelete);
        DaggerDeviceShareMessageComponent.builder().deviceShareMessageModule(new DeviceShareMessageModule(this)).build().inject(this);
        Bundle bundle = getIntent().getExtras();
        // When there are launch extras, the presenter gets them too; without extras it is
        // initialised with the view alone.
        if (bundle != null) {
            presenter.initData(this, bundle);
        } else {
            presenter.initData(this);
        }
    }

    @Override
    void reload() {
        presenter.getShareAcceptList();
    }

    /**
     * Only opens the dialog. Deleting this one message ID starts when the user confirms, and no
     * cancel listener is passed.
     */
    private boolean confirmDelete(ShareMessage message) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.share_delete_message),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading(getString(R.string.alert_is_deleting));
                    presenter.deleteShareMessage(Collections.singletonList(message.getMsgID()));
                }, getString(R.string.com_cancel), null, true);
        return true;
    }

    @Override
    public void loadSuccess(boolean hideEmpty) {
        // The presenter sets hideEmpty; true adds the success toast here and in showEmpty alike.
        if (hideEmpty) {
            showToast(R.string.toast_deal_success);
        }
        showRows();
    }

    @Override
    public void showEmpty(boolean hideEmpty) {
        if (hideEmpty) {
            showToast(R.string.toast_deal_success);
        }
        showState(false, getString(R.string.share_no_request));
    }

    @Override
    public void showError(String msg) {
        showErrorState(msg, adapter != null && adapter.getDataCount() > 0);
    }

    @Override
    public void setAdapter(DeviceAcceptAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(ShareMessage shareMessage) {
        DeviceAcceptFragment.askAnswer(this, shareMessage, this::deal);
    }

    /**
     * dealFlag and permission come from the dialog. dealShareMessageSuccess treats flag 1 as
     * accepted and any other value as refused.
     */
    private void deal(ShareMessage message, int dealFlag, int permission) {
        showLoading(getString(R.string.toast_wait));
        presenter.dealShareMessage(message.getMsgID(), dealFlag, permission);
    }

    @Override
    public void deleteShareMessageSuccess() {
        dismissLoading();
        showToast(R.string.toast_delete_success);
        // After a delete the list is loaded again rather than the row being removed locally.
        presenter.getShareAcceptList();
    }

    @Override
    public void deleteShareMessageFail() {
        dismissLoading();
        showToast(R.string.toast_fail);
    }

    @Override
    public void dealShareMessageSuccess(int dealFlag) {
        dismissLoading();
        showToast(dealFlag == 1 ? R.string.share_accepted : R.string.share_refused);
        presenter.getShareAcceptList();
    }

    @Override
    public void dealShareMessageFail(int dealFlag) {
        dismissLoading();
        showToast(R.string.toast_fail);
    }
}
