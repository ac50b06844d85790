/*
 * Shows the hub of one chime: its sub-devices in a list, an empty layout with add controls, and a
 * settings button whose icon the presenter switches between a red and a plain variant. The chime
 * travels through the SDK's user singleton. start stores it there before launching, and initView
 * reads it back for the title. Unlike the injected chime screens, this one builds its presenter by
 * hand after initView, and onResume skips all loading when the presenter reports no chime. In
 * onStop the adapter stops updating and releases its resources; in onDestroy pending requests are
 * cancelled.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.setting.chime.ChimeMainContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeMainPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ChimeMainAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chime hub: the devices under a chime, each with its preview, messages, playback and settings.
 */
public class ChimeMainActivity extends BaseActivity implements ChimeMainContract.View {

    /**
     * Request code for the settings screen. onActivityResult closes the hub only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_SETTING = 41;

    private ChimeMainPresenter presenter;
    private ChimeMainAdapter adapter;
    private View layoutEmpty;
    private RecyclerView recyclerView;

    /** Opens the hub of a chime, which becomes the chosen device. */
    public static void start(Context context, CameraInfo chime) {
        // Stored before launching, because the hub reads its chime from the user singleton rather
        // than from intent extras.
        FenrofenUser.getInstance().setCameraInfo(chime);
        Intent intent = new Intent(context, ChimeMainActivity.class);
        // Android refuses to start an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK; an activity context stays in its current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_main);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
        // Created after initView, so initView must not touch presenter. onResume relies on it
        // being set by then.
        presenter = new ChimeMainPresenter(this);
    }

    @Override
    public void initView() {
        CameraInfo chime = FenrofenUser.getInstance().getCameraInfo();
        // With no stored chime the generic hub title is shown instead of a device name.
        setTitle(chime == null ? getString(R.string.chime_hub) : chime.getDeviceName());
        layoutEmpty = findViewById(R.id.layout_empty);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChimeMainAdapter(this);
        recyclerView.setAdapter(adapter);
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setOnClickListener(v -> goChimeSetting());
        // Both add controls share one listener that opens the network screen.
        View.OnClickListener add = v -> start2Activity(ChimeNetworkActivity.class);
        findViewById(R.id.tv_add_device).setOnClickListener(add);
        findViewById(R.id.btn_add).setOnClickListener(add);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a chime there is nothing to load, so the click reset, the presenter resume and
        // the list fetch are all skipped.
        if (presenter.getChimeInfo() == null) {
            return;
        }
        adapter.setClick(false);
        presenter.onResume();
        presenter.getDeviceList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter stops first. The adapter then stops updating its rows and releases what it
        // holds while the hub is not visible.
        presenter.onStop();
        adapter.setNeedUpdateUI(false);
        adapter.onRelease();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FenrofenSdk.getInstance().cancelRequestByTag(presenter);
        // The adapter is torn down after the presenter's tagged requests have been cancelled.
        adapter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the chime was removed in its settings
        if (requestCode == REQUEST_SETTING && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void showDevices(List<CameraInfo> deviceList) {
        layoutEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Passes a copy of the list, as the device list screen does.
        adapter.setNewData(new ArrayList<>(deviceList));
    }

    @Override
    public void showRemoveDialog(CameraInfo deleteDevice) {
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
    public void showNoDevices() {
        // Empties the adapter as well as hiding the list, so no stale rows reappear when
        // showDevices shows the list again.
        adapter.setNewData(new ArrayList<>());
        recyclerView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGetListFailed() {
        showToast(R.string.chime_get_devices_failed);
    }

    @Override
    public void showDot() {
        // Red variant of the settings icon; showNoDot restores the plain one.
        ivSubmit.setImageResource(R.drawable.btn_red_setting);
    }

    @Override
    public void showNoDot() {
        ivSubmit.setImageResource(R.drawable.btn_home_setting);
    }

    @Override
    public void goChimeSetting() {
        // Opened for a result so that removing the chime in its settings can close this hub
        // through onActivityResult. The bundle carries nothing.
        start2ActivityForResult(ChimeSettingActivity.class, new Bundle(), REQUEST_SETTING);
    }
}
