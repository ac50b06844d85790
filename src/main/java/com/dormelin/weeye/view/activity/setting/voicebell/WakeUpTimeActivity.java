/*
 * Lets the user choose the voice bell's wake-up time from a list. The Dagger-built presenter gets
 * this activity as its view and reads the intent extras. It then supplies both the list of choices
 * and the current choice. Tapping a different choice asks the presenter to set it. The presenter
 * answers through showGetDeviceParams and showSetSleepDelay, which hide the loading indicator and
 * redraw the tick.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.voicebell.DaggerWakeUpTimeComponent;
import com.dormelin.weeye.di.modules.setting.voicebell.WakeUpTimeModule;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.setting.voicebell.WakeUpTimeContract;
import com.dormelin.weeye.presenter.setting.voicebell.WakeUpTimePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

/** How long a voice bell stays awake after a press: one of the durations it offers, the current one ticked. */
public class WakeUpTimeActivity extends BaseActivity implements WakeUpTimeContract.View {

    @Inject
    WakeUpTimePresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ItemSelectAdapter itemSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wake_up_time);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData and initView, because both use presenter.
        DaggerWakeUpTimeComponent.builder().wakeUpTimeModule(new WakeUpTimeModule(this)).build().inject(this);
        // The loading indicator stays until the presenter answers through showGetDeviceParams.
        showLoading();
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
        setTitle(getString(R.string.voice_bell_wake_up_time));
        // The adapter gets the presenter's current item when it is created; showCurrent later
        // swaps in whatever item the presenter holds at that time.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            SettingItemInfo item = adapter.getItem(position);
            // Tapping the value that is already chosen sends nothing and shows no loading.
            if (item.getValue() != presenter.getSettingItemInfo().getValue()) {
                showLoading();
                presenter.setSleepDelay(item.getValue());
            }
        });
    }

    private void showCurrent() {
        // notifyDataSetChanged redraws every row, so the old tick is cleared when the new one is
        // drawn.
        itemSelectAdapter.setItem(presenter.getSettingItemInfo());
        itemSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetDeviceParams(boolean flag) {
        dismissLoading();
        if (!flag) {
            showToast(R.string.toast_fail);
        }
        // The list is redrawn even when the read failed, and it shows whatever item the presenter
        // holds.
        showCurrent();
    }

    @Override
    public void showSetSleepDelay(boolean flag) {
        dismissLoading();
        showToast(flag ? R.string.toast_set_success : R.string.toast_setting_fail);
        // The tap itself never moves the tick; only this redraw does, on success and on failure
        // alike.
        showCurrent();
    }
}
