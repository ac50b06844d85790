/*
 * Shows and edits the event-recording setting: an on/off switch and, while recording is enabled, a
 * list of selectable recording times. The activity injects its presenter and asks it to load the
 * current setting. Each request it starts (load, switch, choose a time) shows a loading indicator,
 * which the matching show callback dismisses. The presenter's setting item is the shared state:
 * callbacks read its enable flag to set the switch and the list's visibility, and hand the item to
 * the adapter to mark the chosen entry.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerPlaybackSettingComponent;
import com.dormelin.weeye.di.modules.setting.PlaybackSettingModule;
import com.dormelin.weeye.presenter.setting.PlaybackSettingContract;
import com.dormelin.weeye.presenter.setting.PlaybackSettingPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

public class PlaybackSettingActivity extends BaseActivity implements PlaybackSettingContract.View {

    @Inject
    PlaybackSettingPresenter presenter;

    @BindView(R.id.switch_eventRecord)
    public SwitchButton switch_event_record;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private ItemSelectAdapter itemSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_setting);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to run before initData and initView, because both call the presenter.
        DaggerPlaybackSettingComponent.builder()
                .playbackSettingModule(new PlaybackSettingModule(this))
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
        setTitle(getString(R.string.device_setting_playback_setting));
        // The switch is disabled around every programmatic setChecked, and the listener acts only
        // while the switch is enabled, so these updates never send a request to the device.
        switch_event_record.setEnabled(false);
        switch_event_record.setChecked(false);
        switch_event_record.setEnabled(true);
        switch_event_record.setOnCheckedChangeListener((view, isChecked) -> {
            if (view.isEnabled()) {
                showLoading();
                presenter.switchEventRecording(isChecked ? 1 : 0);
            }
        });

        // The adapter receives the presenter's setting item for the current selection and the
        // option list separately; the list stays hidden until loading reports that recording is
        // enabled.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            // The adapter item at the tapped position is sent as the new recording time; the
            // display changes only after showSetEventRecordingTime reports success.
            presenter.setEventRecordingTime(adapter.getItem(position));
        });
        recyclerView.setVisibility(View.GONE);

        showLoading();
        presenter.getEventRecordingData();
    }

    @Override
    public void showGetEventRecordingData(boolean success) {
        dismissLoading();
        if (success) {
            switch_event_record.setEnabled(false);
            // An enable value of 1 means recording is on; any other value shows the switch off and
            // hides the time list.
            switch_event_record.setChecked(presenter.getSettingItemInfo().getEnable() == 1);
            switch_event_record.setEnabled(true);

            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();

            if (presenter.getSettingItemInfo().getEnable() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            // After a failed load the screen falls back to recording off, with the list hidden.
            switch_event_record.setEnabled(false);
            switch_event_record.setChecked(false);
            switch_event_record.setEnabled(true);
            recyclerView.setVisibility(View.GONE);
            showToast(getString(R.string.toast_fail));
        }
    }

    @Override
    public void showSwitchEventRecording(boolean success) {
        dismissLoading();
        if (success) {
            // A successful switch flips the list's visibility instead of reading the new enable
            // value, so it relies on visibility matching the switch state before the tap.
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            showToast(getString(R.string.toast_set_success));
        } else {
            // On failure the switch is put back to the presenter's last known enable value, again
            // with the listener suppressed.
            switch_event_record.setEnabled(false);
            switch_event_record.setChecked(presenter.getSettingItemInfo().getEnable() == 1);
            switch_event_record.setEnabled(true);
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetEventRecordingTime(boolean success) {
        dismissLoading();
        if (success) {
            // Redraws the list from the presenter's setting item so that the new time appears
            // selected.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

}
