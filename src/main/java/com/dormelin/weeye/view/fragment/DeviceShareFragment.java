/*
 * Shows the user's own devices for sharing. DeviceSharePresenter loads the list and calls back
 * through DeviceShareContract.View. Injection and initData run once, when the list is created. The
 * list itself is fetched on every resume and on a tap of the empty view. Opening a device starts
 * DeviceShareTypeActivity with that device's ID and name.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;

import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceShareComponent;
import com.dormelin.weeye.di.modules.setting.DeviceShareModule;
import com.dormelin.weeye.presenter.setting.DeviceShareContract;
import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareTypeActivity;
import com.dormelin.weeye.view.adapter.DeviceShareAdapter;

import javax.inject.Inject;

/**
 * The user's own devices with the accounts each is shared with; a device opens the search of an account to share it with.
 */
public class DeviceShareFragment extends ShareListFragment<ShareDeviceInfo> implements DeviceShareContract.View {

    @Inject
    DeviceSharePresenter presenter;

    @Override
    protected void onListCreated() {
        DaggerDeviceShareComponent.builder().deviceShareModule(new DeviceShareModule(this)).build().inject(this);
        // presenter is usable only after the inject call above.
        presenter.initData(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume, so the list is current again after returning from
        // DeviceShareTypeActivity.
        presenter.getShareDeviceList();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.share_no_device);
    }

    @Override
    public void onEmptyClick(boolean addDevice) {
        presenter.getShareDeviceList();
    }

    @Override
    public void showEmpty() {
        bindEmpty(getEmptyText());
    }

    @Override
    public void showError(String error) {
        bindError(error);
    }

    @Override
    public void setAdapter(DeviceShareAdapter adapter) {
        switchListHelper(adapter);
    }

    @Override
    public void loadSuccess() {
        setRefreshHint();
    }

    @Override
    public void goDeviceShareTypeActivity(ShareDeviceInfo info) {
        goDeviceShareTypeActivity(info.getDeviceID(), info.getDeviceName());
    }

    @Override
    public void goDeviceShareTypeActivity(long deviceId, String deviceName) {
        Intent intent = new Intent(getActivity(), DeviceShareTypeActivity.class);
        // "deviceID" and "deviceName" are the extra keys DeviceShareTypeActivity has to read, and
        // deviceID goes in as a long.
        intent.putExtra("deviceID", deviceId);
        intent.putExtra("deviceName", deviceName);
        startActivity(intent);
    }
}
