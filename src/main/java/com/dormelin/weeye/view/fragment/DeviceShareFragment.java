package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceShareComponent;
import com.dormelin.weeye.di.modules.setting.DeviceShareModule;
import com.dormelin.weeye.presenter.setting.DeviceShareContract;
import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareTypeActivity;
import com.dormelin.weeye.view.adapter.DeviceShareAdapter;

import javax.inject.Inject;

/**
 * The user's own devices with the accounts each is shared with; a device opens the search of an account to share it with.
 */
public class DeviceShareFragment extends BaseRecyclerFragment<ShareDeviceInfo> implements DeviceShareContract.View {

    @Inject
    DeviceSharePresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DaggerDeviceShareComponent.builder().deviceShareModule(new DeviceShareModule(this)).build().inject(this);
        presenter.initData(getContext());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getShareDeviceList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected RecyclerView getListView() {
        return recyclerView;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return mListHelper;
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.ic_error);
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
    public void showLoading() {
        bindLoading();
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
        intent.putExtra("deviceID", deviceId);
        intent.putExtra("deviceName", deviceName);
        startActivity(intent);
    }
}
