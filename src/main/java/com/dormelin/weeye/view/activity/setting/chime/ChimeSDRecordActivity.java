/*
 * Lists what each device under the chime records to the chime's SD card and saves changes one
 * device at a time. Dagger injects the presenter, initData hands it the intent extras, and the
 * views are bound before the empty view is set from the chime's known sub-devices.
 * getRecordSetting then fetches the settings, answered by showRecords or showRecordError.
 * saveRecordEvent and saveRecordEnable forward to the presenter, whose result comes back as
 * saveRecordSuccess or saveRecordFailed.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeSDRecordComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeSDRecordModule;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.dormelin.weeye.presenter.setting.chime.ChimeSDManageContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeSDRecordPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ChimeSdRecordAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * What each device under the chime records on the chime's SD card: nothing, events or all day.
 */
public class ChimeSDRecordActivity extends BaseActivity implements ChimeSDManageContract.Record.View {

    @Inject
    ChimeSDRecordPresenter presenter;

    private ChimeSdRecordAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_sd_record);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerChimeSDRecordComponent.builder().chimeSDRecordModule(new ChimeSDRecordModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        initView();
        // Needs initView first, because emptyView is bound there. A null or empty sub-device list
        // shows the empty view at once, and showRecords resets it from the fetched list.
        List<CameraInfo> devices = presenter.getCameraInfo().getSubDevices();
        emptyView.setVisibility(devices == null || devices.isEmpty() ? View.VISIBLE : View.GONE);
        presenter.getRecordSetting();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_sdcard_recording_management));
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChimeSdRecordAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRecords(List<ChimeSubDeviceResult.SubDevice> detail) {
        // The fetched list replaces the adapter's data as it is, without a copy.
        adapter.setNewData(detail);
        emptyView.setVisibility(detail.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveRecordEvent(ChimeSubDeviceResult.SubDevice device) {
        // Forwards the change for this one device; its result arrives as saveRecordSuccess or
        // saveRecordFailed.
        presenter.saveRecordEvent(device);
    }

    @Override
    public void saveRecordEnable(ChimeSubDeviceResult.SubDevice device) {
        presenter.saveRecordEnable(device);
    }

    @Override
    public void showRecordError() {
        showToast(R.string.chime_get_record_failed);
    }

    @Override
    public void saveRecordSuccess() {
        showToast(R.string.toast_set_success);
    }

    @Override
    public void saveRecordFailed() {
        showToast(R.string.toast_setting_fail);
    }
}
