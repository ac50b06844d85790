/*
 * Loads the device shares returned by the SDK's getAllDeviceShare into a DeviceShareAdapter, and
 * tapping a row opens the share-type screen for that entry. initData only stores the context and
 * builds the adapter; it does not fetch, so initData must run before getShareDeviceList, which
 * dereferences both. Loads clear the shared list, check the network, then refill it in the
 * callback and report loaded, empty or error to the view.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.view.View;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.fenrofen.sdk.callback.IShareDeviceListCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.DeviceShareAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

public class DeviceSharePresenter implements DeviceShareContract.Presenter {
    DeviceShareContract.View view;
    private Context context;
    private final String TAG = "DeviceSharePresenter";
    /**
     * Backing list for the adapter, emptied at the start of every load and refilled only on
     * success.
     */
    private ArrayList<ShareDeviceInfo> deviceList = new ArrayList<>();
    private DeviceShareAdapter adapter;

    @Inject
    public DeviceSharePresenter(DeviceShareContract.View view) {
        this.view = view;
    }

    public void initData(Context context) {
        this.context = context;
        initAdapter();
    }

    public void getShareDeviceList() {
        view.showLoading();
        // Emptying before the network check makes an offline reload show no rows instead of stale
        // ones.
        deviceList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(deviceList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().getAllDeviceShare(new IShareDeviceListCallback() {
            @Override
            public void onSuccess(ArrayList<ShareDeviceInfo> list) {
                Logger.i(TAG, "获取分享设备列表成功..." + list);
                deviceList.addAll(list);
                adapter.setNewData(deviceList);
                // A successful but empty result shows the empty state rather than an error.
                if (deviceList.size() > 0) {
                    view.loadSuccess();
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "获取设备列表失败...");
                // The cleared list is still pushed to the adapter so the failed load leaves no old
                // rows on screen.
                adapter.setNewData(deviceList);
                view.showError(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
    }

    private void initAdapter() {
        adapter = new DeviceShareAdapter(R.layout.item_device_share, null);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read from the adapter's own data by position and cast, so the
                // adapter must hold only ShareDeviceInfo items.
                goDeviceShareTypeActivity((ShareDeviceInfo) adapter.getData().get(position));
            }
        });
    }

    private void goDeviceShareTypeActivity(ShareDeviceInfo info) {
        view.goDeviceShareTypeActivity(info);
    }

    private void goDeviceShareTypeActivity(long deviceId,String deviceName) {
        view.goDeviceShareTypeActivity(deviceId,deviceName);
    }

}
