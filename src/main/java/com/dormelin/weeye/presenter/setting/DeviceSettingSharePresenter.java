/*
 * Lists the users a camera is shared with and lets the screen cancel a share or change a user's
 * permission through the FenrofenUser SDK. The context and cameraInfo fields it uses come from
 * SettingPresenter, which is set up by super.initData before anything else runs. initData then
 * creates the adapter and gives it to the view before the first fetch, because every load and edit
 * call writes into that adapter. Each load clears the shared deviceList, refills it in the
 * asynchronous callback and swaps it into the adapter, and results reach the screen only through
 * the View interface.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareUserListCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.DeviceSettingShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DeviceSettingSharePresenter extends SettingPresenter implements DeviceSettingShareContract.Presenter {
    DeviceSettingShareContract.View view;
    private final String TAG = getClass().getSimpleName();
    /**
     * Single backing list handed to the adapter; it is cleared at the start of every load, so it
     * only ever holds the latest fetch.
     */
    private ArrayList<ShareUserInfo> deviceList = new ArrayList<>();
    public DeviceSettingShareAdapter adapter;

    @Inject
    public DeviceSettingSharePresenter(DeviceSettingShareContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle savedInstance) {
        super.initData(context, savedInstance);
        initAdapter();
        getShareList();
    }

    @Override
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void getShareList() {
        view.showLoading();
        // Clearing comes before the network check so an offline reload shows an empty list rather
        // than the rows from the previous load.
        deviceList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(deviceList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        // The callback fires later; an empty list from the server leads to showEmpty, while only
        // onError leads to an error message.
        FenrofenUser.getInstance().getShareListForDevice(cameraInfo.getDeviceID(), new IShareUserListCallback() {
            @Override
            public void onSuccess(ArrayList<ShareUserInfo> list) {
                Logger.i(TAG, "获取分享联系人列表成功..." + list);
                deviceList.addAll(list);
                adapter.setNewData(deviceList);
                if (deviceList.size() > 0) {
                    view.loadSuccess();
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "获取分享联系人列表失败...");
                // The adapter still receives the list that was just cleared, so old rows disappear
                // before the error is shown.
                adapter.setNewData(deviceList);
                view.showError(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
    }

    @Override
    public void cancelShare(final String account) {
        // When offline the SDK is not called at all; the view is told the delete failed and then
        // shown the network error.
        if (!NetUtil.isConnected(context)) {
            view.deleteContactFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG, "取消分享account:" + account);
        Logger.i(TAG, "取消分享deviceID:" + cameraInfo.getDeviceID());
        FenrofenUser.getInstance().cancelShareDevice(account, cameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "取消分享成功...");
                view.deleteContactSuccess();

                // Logs a statistics event with code "050102", the account and result code "1001";
                // the error path logs the same event code with the SDK error code as a string
                // instead.
                Map<String, String> params = new HashMap<>();
                params.put("account", account);
                params.put("resultcode", "1001");
                StatInterface.getInstance().addData(params, "050102");
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "取消分享失败...");
                view.deleteContactFail();

                Map<String, String> params = new HashMap<>();
                params.put("account", account);
                params.put("resultcode", errorCode + "");
                StatInterface.getInstance().addData(params, "050102");
            }
        });
    }

    @Override
    public void updateItemState(boolean isEdit) {
        // Only the adapter's display state changes; the share list and the server are untouched.
        adapter.setItemState(isEdit);
    }

    @Override
    public void updateSharePermission(long account, int type) {
        FenrofenUser.getInstance().updateSharePermission(account, cameraInfo.getDeviceID(), type, new IResultCallback() {
            @Override
            public void onSuccess() {
                // After a permission change the whole list is fetched again so rows show the new
                // permission; the failure path leaves the list as it is.
                getShareList();
                view.showUpdateSharePermission(true);
            }

            @Override
            public void onError(int errorCode, String error) {
                view.showUpdateSharePermission(false);
            }
        });
    }

    private void initAdapter() {
        // The adapter starts with no data; getShareList supplies it with deviceList.
        adapter = new DeviceSettingShareAdapter(R.layout.item_setting_share_contact, null);
        view.setAdapter(adapter);
    }
}
