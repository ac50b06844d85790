/*
 * Loads system messages through the SDK, drops some message types, and shows the rest through an
 * adapter that it creates and gives to the view. initData must be called first, because it stores
 * the Context and builds the adapter that both the load and delete paths use. Loading moves the
 * view through the loading state and then to content, empty or error. Deleting reports only
 * success or failure and leaves the local list as it is.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.SystemMessage;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISystemMessageCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SystemMessagePresenter implements SystemMessageContract.Presenter {

    final private String TAG = "SystemMessagePresenter";
    SystemMessageContract.View view;
    /**
     * One list is reused for every load; it is cleared at the start of each request and handed to
     * the adapter.
     */
    private List<SystemMessage> systemMessageList = new ArrayList<>();
    private SystemMessageAdapter adapter;
    private Context context;

    @Inject
    public SystemMessagePresenter(SystemMessageContract.View view) {
        this.view = view;
    }

    public void initData(Context context) {
        this.context = context;
        initAdapter();
        getSystemMessageList();
    }

    @Override
    public void getSystemMessageList() {
        // The list is cleared before the network check, so when offline the adapter gets an empty
        // list along with the error.
        view.showLoading();
        systemMessageList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(systemMessageList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().getSystemMessage(new ISystemMessageCallback() {
            @Override
            public void onSuccess(List<SystemMessage> list) {
                Logger.i(TAG, "获取系统消息列表成功..." + list);
                // Each message is kept or dropped by filterData, in the order received.
                for (SystemMessage msg : list) {
                    filterData(msg);
                }
                adapter.setNewData(systemMessageList);
                // If every message was filtered out, the empty state is shown even though the
                // request succeeded.
                if (systemMessageList.size() > 0) {
                    view.loadSuccess();
                } else {
                    view.showEmpty();
                }


            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i(TAG, "获取系统消息列表失败...");
                // On a request error the adapter still gets the cleared, empty list, and the error
                // text is looked up from the error code.
                adapter.setNewData(systemMessageList);
                view.showError(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
    }


    /**
     * Types 1, 2, 4, 5 and 6 are dropped, while 11, 12 and every other type are added; for
     * example, messages of types 3, 5 and 11 leave 3 and 11 in the list.
     */
    private void filterData(SystemMessage msg) {

        switch (msg.getMsgTypeID()) {
            // 这些类型的消息不显示
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
                break;
            case 11:
                systemMessageList.add(msg);
                break;
            case 12:
                systemMessageList.add(msg);
                break;
            default:
                systemMessageList.add(msg);
                break;
        }
    }

    @Override
    public void deleteSystemMessage(ArrayList<Long> ids) {
        // When offline, the view gets both the failure callback and a network error message, and
        // no request is sent.
        if (!NetUtil.isConnected(context)) {
            view.deleteSystemMessageFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        // The SDK call takes the ids as strings, so each Long is written in decimal; for example,
        // 42 becomes "42".
        ArrayList<String> stringIds = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            stringIds.add("" + String.valueOf(ids.get(i)));
        }
        // Only the view is told the result. systemMessageList is unchanged, so showing the
        // deletion is left to the view or to a later getSystemMessageList call.
        FenrofenUser.getInstance().deleteSystemMessage(stringIds, new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "删除系统消息成功...");
                view.deleteSystemMessageSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i(TAG, "删除系统消息失败...");
                view.deleteSystemMessageFail();
            }
        });
    }

    private void initAdapter() {
        // Starts with no data; getSystemMessageList supplies the rows through setNewData.
        adapter = new SystemMessageAdapter(R.layout.item_system_message, null);
        view.setAdapter(adapter);
    }
}
