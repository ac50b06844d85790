/*
 * Lists the devices under a chime, lets the user remove one, and opens the network screen to add
 * more. Dagger injects the presenter in onCreate before initData and initView run. The presenter
 * then drives the view through contract callbacks: showDevices or showEmptyDevice after a fetch,
 * and showRemoveDialog followed by showRemoveSuccess or showRemoveFailed for a removal. The list
 * is fetched again on every onResume, and SDK requests tagged with the presenter are cancelled in
 * onDestroy.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeDeviceListComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeDeviceListModule;
import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceListContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceListPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ChimeDeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The devices under the chime, each with its serial number, to take from under the chime.
 */
public class ChimeDeviceListActivity extends BaseActivity implements ChimeDeviceListContract.View {

    @Inject
    ChimeDeviceListPresenter presenter;

    private ChimeDeviceListAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_device_list);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before initData, which calls into the presenter; until then
        // presenter is still null.
        DaggerChimeDeviceListComponent.builder().chimeDeviceListModule(new ChimeDeviceListModule(this)).build().inject(this);
        // The intent extras are passed as the bundle the presenter reads from; getExtras returns
        // null when the launcher added none.
        initData(this, getIntent().getExtras());
        initView();
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        presenter.initData(context, savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chime_devices));
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChimeDeviceListAdapter(this);
        recyclerView.setAdapter(adapter);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.com_add);
        // The add button opens the network screen. Coming back runs onResume, which fetches the
        // list again.
        rightText.setOnClickListener(v -> start2Activity(ChimeNetworkActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than only in onCreate picks up devices joined or removed on other
        // screens.
        presenter.getDeviceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still pending under the presenter's tag once the screen is gone.
        FenrofenSdk.getInstance().cancelRequestByTag(presenter);
    }

    @Override
    public void showDevices(List<CameraInfo> deviceList) {
        emptyView.setVisibility(View.GONE);
        // Hands the adapter a copy, so it does not hold the same list instance the presenter
        // passed in.
        adapter.setNewData(new ArrayList<>(deviceList));
    }

    @Override
    public void showRemoveDialog(CameraInfo deleteDevice) {
        // The message is formatted with the device name. Only OK starts the removal, and it shows
        // a loading indicator that showRemoveSuccess or showRemoveFailed dismisses. Cancel has no
        // listener.
        CommonUtils.showDlg(this, getString(R.string.alert_tips),
                String.format(getString(R.string.chime_remove_device_confirm), deleteDevice.getDeviceName()),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.removeDevice(deleteDevice);
                }, getString(R.string.com_cancel), null, true);
    }

    @Override
    public void showRemoveSuccess() {
        dismissLoading();
        showToast(R.string.toast_delete_success);
    }

    @Override
    public void showRemoveFailed() {
        dismissLoading();
        showToast(R.string.chime_remove_device_failed);
    }

    @Override
    public void showEmptyDevice() {
        // Clears the old rows before revealing the empty view; showDevices hides the empty view
        // again.
        adapter.setNewData(new ArrayList<>());
        emptyView.setVisibility(View.VISIBLE);
    }
}
