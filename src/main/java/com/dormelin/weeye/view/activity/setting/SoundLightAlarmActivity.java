/*
 * Edits a floodlight camera's sound-and-light alarm: a switch, a list of alarm kinds, and a volume
 * bar from 0 to 10. Each change shows a loading indicator and is sent to the presenter right away.
 * The presenter's callbacks dismiss the loading indicator. Enable and volume results redraw
 * everything from the cached device params, while a type result moves the selected item only on
 * success. presenter.initData runs before initView, which reads the presenter's items and cache.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerSoundLightAlarmComponent;
import com.dormelin.weeye.di.modules.setting.SoundLightAlarmModule;
import com.dormelin.weeye.presenter.setting.SoundLightAlarmContract;
import com.dormelin.weeye.presenter.setting.SoundLightAlarmPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

/**
 * Sound and light alarm of a floodlight camera: on/off, the kind of alarm (siren, light or both) and the siren volume.
 */
public class SoundLightAlarmActivity extends BaseActivity implements SoundLightAlarmContract.View {

    @BindView(R.id.switch_sound_light)
    SwitchButton switchSoundLight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_alarm_type)
    View layoutAlarmType;
    @BindView(R.id.layout_volume)
    View layoutVolume;
    @BindView(R.id.seek_bar_volume)
    SeekBar seekBarVolume;
    @BindView(R.id.tv_volume)
    TextView tvVolume;

    @Inject
    SoundLightAlarmPresenter presenter;

    private ItemSelectAdapter itemSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_light_alarm);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerSoundLightAlarmComponent.builder()
                .soundLightAlarmModule(new SoundLightAlarmModule(this))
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
        setTitle(getString(R.string.device_setting_sound_light_alarm));
        // The adapter is built with the currently selected item and then given the list of
        // choices.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(itemSelectAdapter);
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        // A tap sends the chosen kind at once. The highlighted item moves only after
        // showSetSoundLightType reports success.
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            presenter.setSoundLightType(adapter.getItem(position));
        });
        switchSoundLight.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                showLoading();
                // 1 means on and 0 means off, the same coding that showStatus reads from
                // getSoundLightEnable.
                presenter.setSoundLightEnable(checked ? 1 : 0);
            }
        });
        // The bar covers 0..10, and setProgress clamps a larger device volume to 10.
        seekBarVolume.setMax(10);
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows both dragging and the programmatic setProgress in showStatus.
                tvVolume.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is sent only when the finger lifts, so each drag makes a single
                // request.
                showLoading();
                presenter.setSoundLightVolume(seekBar.getProgress());
            }
        });
        showStatus();
    }

    /** Shows the values the device holds now. */
    private void showStatus() {
        DeviceParams params = presenter.getCacheDeviceParams();
        // With no cached params the widgets keep their inflated state.
        if (params == null) {
            return;
        }
        boolean enable = params.getSoundLightEnable() == 1;
        setSwitch(switchSoundLight, enable);
        // The type list and the volume row are hidden whenever the alarm is off.
        layoutAlarmType.setVisibility(enable ? View.VISIBLE : View.GONE);
        layoutVolume.setVisibility(enable ? View.VISIBLE : View.GONE);
        seekBarVolume.setProgress(params.getSpeakVolume());
        tvVolume.setText(String.valueOf(params.getSpeakVolume()));
    }

    @Override
    public void showSetSoundLightEnable(boolean result) {
        dismissLoading();
        showStatus();
        showToast(result ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    public void showSetSoundLightType(boolean result) {
        dismissLoading();
        if (result) {
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
        }
        showToast(result ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    public void showSetSoundLightVolume(boolean result) {
        // Handled like the enable result: everything is redrawn from the cached params, so the bar
        // and label show the cached volume afterwards.
        showSetSoundLightEnable(result);
    }
}
