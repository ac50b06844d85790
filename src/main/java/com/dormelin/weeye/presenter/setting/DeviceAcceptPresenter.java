/*
 * Loads device share messages, shows them through a DeviceAcceptAdapter, and deletes or handles
 * them through the FenrofenUser singleton. initData must run first: it stores the context and
 * creates the adapter that every other method uses, then starts the first fetch. The view's type
 * decides the filtering, with DeviceShareMessageActivity seeing every message and
 * DeviceAcceptFragment only those in state "2" or "3". deviceList holds the last fetch and is the
 * table deletion uses to sort IDs by state, and an optional msgID from the bundle is checked once
 * against a fetch result.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareMessage;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareMessageCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.message.DeviceShareMessageActivity;
import com.dormelin.weeye.view.adapter.DeviceAcceptAdapter;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DeviceAcceptPresenter implements DeviceAcceptContract.Presenter {

    DeviceAcceptContract.View view;
    private Context context;
    private DeviceAcceptAdapter adapter;
    private final String TAG = "DeviceAcceptPresenter";
    /**
     * Result of the latest fetch, cleared at the start of each fetch and read again by
     * filterMsgState.
     */
    private ArrayList<ShareMessage> deviceList = new ArrayList<>();
    /**
     * Rebuilt on each delete with the IDs whose message is in state "0" or "1".
     */
    private ArrayList<String> hasDealtMsgIDs = new ArrayList<>();
    /**
     * Rebuilt on each delete with the numeric IDs of matched messages in any other state.
     */
    private ArrayList<Long> notDealMsgIDs = new ArrayList<>();
    /**
     * Empty means no check; msgHasDealt resets it after one use.
     */
    private String msgID = "";

    @Inject
    public DeviceAcceptPresenter(DeviceAcceptContract.View view) {
        this.view = view;
    }

    public void initData(Context context) {
        this.context = context;
        initAdapter();
        getShareAcceptList();
    }

    /**
     * 初始化并记录需要处理的新分享消息ID
     */
    public void initData(Context context, Bundle bundle) {
        initData(context);
        // Set after initData(context) has already started a fetch; msgHasDealt reads the field
        // only when a result is handled.
        this.msgID = bundle.getString("msgID", "");
    }

    @Override
    public void getShareAcceptList() {
        view.showLoading();
        // Cleared before the network check, so an offline refresh shows an empty list instead of
        // stale rows.
        deviceList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(deviceList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().getShareMessage(new IShareMessageCallback() {
            @Override
            public void onSuccess(ArrayList<ShareMessage> shareMessages) {
                Logger.i(TAG, "获取请求分享列表成功..." + shareMessages);

                for (ShareMessage vo : shareMessages) {
                    // A view of any other type gets no rows at all.
                    if (view instanceof DeviceShareMessageActivity) {
                        deviceList.add(vo);
                    } else if (view instanceof DeviceAcceptFragment) {
                        if ("2".equals(vo.getState()) || "3".equals(vo.getState())) {
                            deviceList.add(vo);
                        }
                    }
                }
                // The flag is passed to both the loaded state and the empty state.
                boolean hideEmpty = msgHasDealt(deviceList);
                adapter.setNewData(deviceList);
                if (deviceList.size() > 0) {
                    view.loadSuccess(hideEmpty);
                } else {
                    view.showEmpty(hideEmpty);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.i(TAG, "获取请求分享列表失败...");
                // deviceList was cleared before the request, so a failure leaves the adapter
                // empty.
                adapter.setNewData(deviceList);
                view.showError(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
    }

    /**
     * 查询新推送的分享消息是否已处理过
     * @param deviceList 请求分享列表
     * @return true:已经处理过
     */
    private boolean msgHasDealt(ArrayList<ShareMessage> deviceList) {
        // Example: with msgID "42", a list holding a message with ID "42" gives false and one
        // without it gives true; an empty msgID gives false and leaves the field untouched.
        boolean hideEmpty = false;
        if (TextUtils.isEmpty(msgID)) {
            return hideEmpty;
        }
        hideEmpty = true;
        for (ShareMessage temp : deviceList) {
            if (msgID.equals(temp.getMsgID())) {
                hideEmpty = false;
                break;
            }
        }
        // Cleared after the first check, so later refreshes do not hide the empty state because of
        // the same ID.
        msgID = "";

        return hideEmpty;
    }

    @Override
    public void deleteShareMessage(List<String> ids) {
        if (!NetUtil.isConnected(context)) {
            view.deleteShareMessageFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        // IDs not found in deviceList are dropped and trigger no request.
        filterMsgState(ids, deviceList);

        // Up to two separate requests may go out, each reporting its own success or failure to the
        // view; if both lists are empty the view gets no callback.
        if (hasDealtMsgIDs != null && hasDealtMsgIDs.size() > 0) {
            FenrofenUser.getInstance().deleteShareMessage(hasDealtMsgIDs, new IResultCallback() {

                @Override
                public void onSuccess() {
                    Logger.i(TAG, "删除请求成功...");
                    view.deleteShareMessageSuccess();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Logger.i(TAG, "删除请求失败...");
                    view.deleteShareMessageFail();
                }
            });
        }
        if (notDealMsgIDs != null && notDealMsgIDs.size() > 0) {
            Logger.i(TAG, "删除请求-notDealMsgIDs:" + notDealMsgIDs);
            // The SDK call takes strings, so the Long IDs are turned back into text; for example
            // "007" was parsed to 7 and is sent as "7".
            ArrayList<String> tempIDs = new ArrayList<>();
            for (int i = 0; i < notDealMsgIDs.size(); i++) {
                tempIDs.add(notDealMsgIDs.get(i) + "");
            }
            FenrofenUser.getInstance().deleteSystemMessage(tempIDs, new IResultCallback() {

                @Override
                public void onSuccess() {
                    Logger.i(TAG, "删除请求消息成功...");
                    view.deleteShareMessageSuccess();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Logger.i(TAG, "删除请求消息失败...");
                    view.deleteShareMessageFail();
                }
            });
        }
    }

    /**
     * 根据消息ID查询消息所属的状态（查对应的ID是否属于已处理的分享消息）
     */
    private void filterMsgState(List<String> ids, ArrayList<ShareMessage> deviceList) {
        hasDealtMsgIDs.clear();
        notDealMsgIDs.clear();
        // Each requested ID is compared with every loaded message, so a repeated ID is added once
        // per occurrence.
        for (String str : ids) {
            for (ShareMessage temp : deviceList) {
                String tempMsgID = temp.getMsgID();
                if (str.equals(tempMsgID)) {
                    String state = temp.getState();
                    if ("0".equals(state) || "1".equals(state)) {
                        hasDealtMsgIDs.add(str);
                    } else {
                        // Only digit strings are parsed; an ID with any other character is
                        // skipped.
                        if (str.matches("[0-9]*")) {
                            notDealMsgIDs.add(Long.parseLong(str));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void dealShareMessage(String msgID, int dealFlag, int position) {
        if (!NetUtil.isConnected(context)) {
            view.deleteShareMessageFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }

        Logger.i(TAG, "dealFlag:" + dealFlag);
        // A msgID containing any non-digit character is sent as 0.
        long shareMsgId = 0;
        if (msgID.matches("[0-9]*")) {
            shareMsgId = Long.parseLong(msgID);
        }
        FenrofenUser.getInstance().dealShareMessage(shareMsgId, dealFlag, position, new IResultCallback() {

            @Override
            public void onSuccess() {
                Logger.i(TAG, "请求处理成功...");
                view.dealShareMessageSuccess(dealFlag);
                // The broadcast is sent only for dealFlag 1 and only when
                // MainActivity.getInstance() returns an instance.
                if (dealFlag == 1 && MainActivity.getInstance() != null) {
                    Intent intent = new Intent("fenrofen.camera.status_RESH");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                // Success and failure record the same statistics fields; resultcode is "1001" on
                // success and the SDK error code on failure.
                Map<String, String> map = new HashMap<>();
                map.put("msgid", msgID);
                map.put("accept", dealFlag + "");
                map.put("type", "我的页面");
                map.put("resultcode", "1001");
                StatInterface.getInstance().addData(map, "050501");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.i(TAG, "请求处理失败...");
                view.dealShareMessageFail(dealFlag);
                Map<String, String> map = new HashMap<>();
                map.put("msgid", msgID);
                map.put("accept", dealFlag + "");
                map.put("type", "我的页面");
                map.put("resultcode", errorCode+"");
                StatInterface.getInstance().addData(map, "050501");
            }
        });
    }

    private void initAdapter() {
        // Starts with no data; rows arrive through setNewData after each fetch, and item clicks
        // are passed to the view with the clicked message.
        adapter = new DeviceAcceptAdapter(R.layout.item_share_accept, null);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(message -> view.onItemClick(message));
    }

}
