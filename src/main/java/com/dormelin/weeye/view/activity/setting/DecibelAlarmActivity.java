/*
 * Sound detection settings screen: a switch turns detection on or off and a list picks the
 * sensitivity, while the injected presenter does the device calls. onCreate injects the presenter,
 * passes the intent extras to it through initData, then initView wires up the switch and the list
 * and calls initStatus to show the cached device params. Each change shows loading, and the
 * presenter replies through showSwitchSoundEnable or showSetSoundSensitivity. Both replies redraw
 * from the cache on success and on failure alike.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerDecibelAlarmComponent;
import com.dormelin.weeye.di.modules.setting.DecibelAlarmModule;
import com.dormelin.weeye.presenter.setting.DecibelAlarmContract;
import com.dormelin.weeye.presenter.setting.DecibelAlarmPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

public class DecibelAlarmActivity extends BaseActivity implements DecibelAlarmContract.View{
    @Inject
    public DecibelAlarmPresenter presenter;

    @BindView(R.id.switch_sound)
    SwitchButton switchSound;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_sensitivity)
    View layoutSensitivity;

    private ItemSelectAdapter itemSelectAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decibel_alarm);
        CustomUiManager.initStatusBar(DecibelAlarmActivity.this, toolbarLayout);
        DaggerDecibelAlarmComponent.builder()
                .decibelAlarmModule(new DecibelAlarmModule(this))
                .build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_sound_detection));
        switchSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes on a disabled switch are ignored, so no request is sent for them.
            if (buttonView.isEnabled()) {
                showLoading();
                // Detection is sent as 1 for on and 0 for off, the same encoding that
                // getSoundDetEnable is compared against.
                presenter.switchSoundEnable(isChecked ? 1 : 0);
            }
        });
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        // Every tap shows loading and sends the tapped item, with no time throttle.
        itemSelectAdapter.setOnItemClickListener((adapter, view1, position) -> {
            showLoading();
            presenter.setSoundSensitivity(adapter.getItem(position));
        });
        initStatus();
    }

    private void initStatus() {
        DeviceParams params = presenter.getCacheDeviceParams();
        // With no cached params, the switch, the sensitivity panel and the selection stay as they
        // were.
        if (null == params) {
            return;
        }
        setSwitch(switchSound, 1 == params.getSoundDetEnable());
        // The sensitivity panel shows only when detection equals 1; any other value hides it.
        if (1 == params.getSoundDetEnable()) {
            layoutSensitivity.setVisibility(View.VISIBLE);
        } else {
            layoutSensitivity.setVisibility(View.GONE);
        }
        itemSelectAdapter.setItem(presenter.getSettingItemInfo());
        itemSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSwitchSoundEnable(boolean success) {
        dismissLoading();
        // Redrawing before the toast means that on failure the switch snaps back to the cached
        // state.
        initStatus();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetSoundSensitivity(boolean success) {
        dismissLoading();
        // On failure the list selection likewise returns to what the presenter reports.
        initStatus();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit.
        setResult(RESULT_OK);
        super.finish();
    }
}
