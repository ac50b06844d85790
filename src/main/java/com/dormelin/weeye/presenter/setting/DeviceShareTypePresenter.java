/*
 * Shows the contacts a device has been shared with before and deletes chosen ones through the
 * FenrofenUser SDK. initData takes the device ID from the bundle, builds the adapter, then loads
 * the list at once, so the adapter exists before any load. It keeps its own context field and does
 * not call super.initData. Loads clear the shared list, check the network and refill it in the
 * callback, and row taps pass straight through to the view.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareUserListCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.DeviceShareTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceShareTypePresenter extends SettingPresenter implements DeviceShareTypeContract.Presenter {
    DeviceShareTypeContract.View view;
    private Context context;
    /**
     * Read from the bundle key "deviceID", -1 if absent, and sent to the SDK as a decimal string;
     * for example 12345 becomes "12345".
     */
    private long deviceID;
    private final String TAG = "DeviceShareTypePresenter";
    private ArrayList<ShareUserInfo> deviceList = new ArrayList<>();
    private DeviceShareTypeAdapter adapter;

    @Inject
    public DeviceShareTypePresenter(DeviceShareTypeContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle savedInstance) {
        this.context = context;
        // The bundle must be non-null here; calling getLong on null throws a NullPointerException.
        deviceID = savedInstance.getLong("deviceID", -1);
        initAdapter();
        getShareContactList();
    }

    public void getShareContactList() {
        view.showLoading();
        // Cleared before the network check so an offline reload shows no stale rows.
        deviceList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(deviceList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().getHistoryShare(deviceID + "", new IShareUserListCallback() {
            @Override
            public void onSuccess(ArrayList<ShareUserInfo> list) {
                Logger.i(TAG, "获取历史联系人列表成功..." + list);
                deviceList.addAll(list);
                adapter.setNewData(deviceList);
                // An empty history leads to showEmpty; only onError leads to an error message.
                if (deviceList.size() > 0) {
                    view.loadSuccess();
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "获取历史联系人列表失败...");
                // The cleared list is still set so rows from the previous load vanish on failure.
                adapter.setNewData(deviceList);
                view.showError(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
    }

    @Override
    public void deleteHistoryContact(List<String> accounts) {
        // When offline the SDK is not called; the view gets a delete failure followed by the
        // network error.
        if (!NetUtil.isConnected(context)) {
            view.deleteContactFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        BaseJSONArray jsonArray = new BaseJSONArray();
        // Each account is added in order to a JSON array, and the array's string form is sent in a
        // single delete call for the device.
        for (int i = 0; i < accounts.size(); i++) {
            jsonArray.put(accounts.get(i));
        }
        final String accountJson = jsonArray.toString();
        Logger.i(TAG, "删除账号:" + accountJson);
        FenrofenUser.getInstance().deleteHistoryShare(accountJson, deviceID + "", new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "删除历史联系人成功...");
                // Only the view is notified; the history list is not reloaded here.
                view.deleteContactSuccess();
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "删除历史联系人失败...");
                view.deleteContactFail();
            }
        });
    }

    private void initAdapter() {
        adapter = new DeviceShareTypeAdapter(R.layout.item_share_contact, null);
        view.setAdapter(adapter);
        // The adapter's own listener type hands over the tapped ShareUserInfo directly; the
        // qualified this is needed because the parameter named view hides the presenter's view
        // field.
        adapter.setOnItemClickListener(new DeviceShareTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareUserInfo info) {
                DeviceShareTypePresenter.this.view.onItemClick(view, info);
            }
        });
    }
}
