/*
 * Lists alarm-frequency options for the current camera and sets the one the user taps through the
 * device SDK singleton. initData builds the option list from cached camera info and the current
 * selection from cached device params. initView passes both to an ItemSelectAdapter. A tap shows a
 * loading indicator and starts an asynchronous set. The callback stores the new selection only on
 * success and moves to the UI thread to refresh the list and show a toast.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordingIntervalActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<SettingItemInfo> settingItemInfoList;
    private SettingItemInfo settingItemInfo;
    private ItemSelectAdapter itemSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_interval);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        DeviceParams params = FenrofenUser.getInstance().getCachedDeviceParams();
        // The list starts empty and is replaced whole when camera info exists, so with no camera
        // info the adapter gets an empty list.
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }
        if (null != cameraInfo) {
            settingItemInfoList = CommonUtils.getAlarmFrequencyList(this, cameraInfo);
        }
        // The selection object is reused on repeated calls. Its enable flag copies motion
        // detection and its value holds the current alarm frequency, which the adapter marks as
        // chosen.
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (null != params) {
            settingItemInfo.setEnable(params.getMotionDetEnable());
            settingItemInfo.setValue(params.getAlarmFrequency());
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_shooting_interval));
        itemSelectAdapter = new ItemSelectAdapter(this, settingItemInfo);
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(settingItemInfoList);
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            // The tapped option's value is the frequency sent to the device.
            setRecordingInterval(adapter.getItem(position));
        });
    }

    private void setRecordingInterval(final SettingItemInfo item) {
        FenrofenUser.getInstance().setAlarmFrequency(item.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // A reply can arrive after the screen has closed; it is then dropped without
                // touching the views.
                if (isViewClose()) return;
                // The selection is replaced only on success, so a failed set keeps the previous
                // option marked.
                settingItemInfo = item;
                showSetRecordingInterval(true);
            }

            @Override
            public void onFailed(int error, String errorMsg) {
                if (isViewClose()) return;
                showSetRecordingInterval(false);
            }
        });
    }

    private void showSetRecordingInterval(boolean success) {
        // The callbacks are not assumed to run on the main thread, so dismissing the loading
        // indicator and updating the list are posted to it.
        runOnUiThread(() -> {
            dismissLoading();
            if (success) {
                // The adapter gets the new selection and then redraws every row, so the old mark
                // clears.
                itemSelectAdapter.setItem(settingItemInfo);
                itemSelectAdapter.notifyDataSetChanged();
                showToast(getString(R.string.toast_set_success));
            } else {
                showToast(getString(R.string.toast_setting_fail));
            }
        });
    }

    @Override
    public void finish() {
        // Callers get RESULT_OK on every exit, even when nothing was changed.
        setResult(RESULT_OK);
        super.finish();
    }

}
