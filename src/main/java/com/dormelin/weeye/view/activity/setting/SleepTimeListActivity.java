/*
 * Lists the periods of one device schedule and lets the user switch each period on or off, delete
 * one, or open SleepTimeAddActivity to add or edit one. The presenter owns both the period list
 * and which of four plan kinds is shown; the activity reads that list, rebuilds the whole plan as
 * JSON for a switch or delete, and sends it through the setter for that kind. showSetTimeList
 * redraws from the presenter's list after a save. A successful return from the edit screen first
 * calls stringToTimeList and then redraws. presenter.initData must run before initView, which asks
 * the presenter for the plan kind and the list.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerSleepTimeListComponent;
import com.dormelin.weeye.di.modules.setting.SleepTimeListModule;
import com.dormelin.weeye.presenter.setting.SleepTimeListContract;
import com.dormelin.weeye.presenter.setting.SleepTimeListPresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * The time periods of a device plan (lens-off schedule, alarm plan, chime do-not-disturb plan or lighting plan):
 * listed with their days, switched on or off, added, edited (SleepTimeAddActivity) and deleted.
 */
public class SleepTimeListActivity extends BaseActivity implements SleepTimeListContract.View {

    /**
     * Request code for the edit screen, checked again in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1;

    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    @Inject
    SleepTimeListPresenter presenter;

    private TimeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time_list);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerSleepTimeListComponent.builder()
                .sleepTimeListModule(new SleepTimeListModule(this))
                .build()
                .inject(this);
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
        // The checks run in order: lighting, then chime, then alarm. If more than one flag is set,
        // the first match wins, and with none set the screen shows the privacy schedule.
        if (presenter.isLightingPlan()) {
            setTitle(getString(R.string.device_setting_light_schedule));
            tvDes.setText(R.string.device_setting_edit_time_lighting);
        } else if (presenter.isChimePlan()) {
            setTitle(getString(R.string.device_setting_do_not_disturb));
            tvDes.setText(R.string.device_setting_edit_time_disturb);
        } else if (presenter.isAlarmPlan()) {
            setTitle(getString(R.string.device_setting_alarm_plan));
            tvDes.setText(R.string.device_setting_edit_time_alarm);
        } else {
            setTitle(getString(R.string.device_privacy_schedule));
            tvDes.setText(R.string.device_setting_set_sleep_des);
        }
        adapter = new TimeAdapter(getResources().getStringArray(R.array.week_day_short));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Tapping a row opens the edit screen for that row's position and item, in edit mode
        // rather than add mode.
        adapter.setOnItemClickListener((a, view, position) -> openEdit(false, position, a.getItem(position)));
        refreshList();
    }

    private void refreshList() {
        // The adapter gets a new ArrayList holding the same SleepTimeInfo objects. Later changes
        // to the presenter's list therefore show only after the next refresh.
        adapter.setNewData(new ArrayList<>(presenter.getTimeInfoList()));
        // Add is disabled once the list is full. For example, with a limit of 4 and 4 periods, 4 <
        // 4 is false.
        tvAdd.setEnabled(presenter.getTimeInfoList().size() < presenter.getMaxSize());
    }

    @OnClick(R.id.tv_add)
    public void onAddClicked(View view) {
        // When the list is already at the limit, a toast with the limit is shown and no screen
        // opens.
        if (presenter.getTimeInfoList().size() >= presenter.getMaxSize()) {
            showToast(getString(R.string.toast_time_period_max, presenter.getMaxSize()));
            return;
        }
        // A new period defaults to the whole day, 00:00 to 23:59, switched on, and no repeat days
        // are set here. Its position equals the current size, so it goes after the last period.
        SleepTimeInfo info = new SleepTimeInfo();
        info.setStartTime("00:00");
        info.setEndTime("23:59");
        info.setEnable(true);
        openEdit(true, presenter.getTimeInfoList().size(), info);
    }

    /**
     * The plan-kind flags are sent along with the mode, the position and the period itself.
     */
    private void openEdit(boolean isAddMode, int position, SleepTimeInfo info) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLightingPlan", presenter.isLightingPlan());
        bundle.putBoolean(SleepTimeListPresenter.FLAG_CHIME_PLAN, presenter.isChimePlan());
        bundle.putBoolean("isAlarmPlan", presenter.isAlarmPlan());
        bundle.putBoolean("isAddMode", isAddMode);
        bundle.putInt("position", position);
        bundle.putSerializable("SleepTimeInfo", info);
        start2ActivityForResult(SleepTimeAddActivity.class, bundle, REQUEST_EDIT);
    }

    /** Writes the whole plan, the period at {@code position} switched or (enable null) removed. */
    private void savePlan(int position, Boolean enable) {
        // Worked example with three periods: position 1 with enable null writes periods 0 and 2;
        // position 1 with false writes all three, period 1 off and the others keeping their own
        // state. The presenter's list itself is not changed here.
        BaseJSONArray array = new BaseJSONArray();
        List<SleepTimeInfo> list = presenter.getTimeInfoList();
        for (int i = 0; i < list.size(); i++) {
            if (i == position && enable == null) {
                continue;
            }
            SleepTimeInfo info = list.get(i);
            BaseJSONObject object = new BaseJSONObject();
            object.put("enable", i == position ? enable : info.isEnable());
            object.put("start_time", info.getStartTime());
            object.put("stop_time", info.getEndTime());
            // The repeat day numbers are copied into a JSON array nested in each period.
            object.put("repeat", new JSONArray(info.getRepeat()));
            array.put(object);
        }
        // The loading indicator stays up until showSetTimeList dismisses it.
        showLoading();
        String plan = array.toString();
        // Uses the same order of plan-kind checks as initView, so the save goes to the setter that
        // matches the title.
        if (presenter.isLightingPlan()) {
            presenter.setLightingPlanTimes(plan);
        } else if (presenter.isChimePlan()) {
            presenter.setChimelanTimes(plan);
        } else if (presenter.isAlarmPlan()) {
            presenter.setAlarmPlanTimes(plan);
        } else {
            presenter.setSleepModeTimes(plan);
        }
    }

    @Override
    public void showSetTimeList(boolean isSuccess) {
        dismissLoading();
        // The list is redrawn whether or not the save worked, so each switch shows whatever the
        // presenter's list holds afterwards.
        refreshList();
        showToast(isSuccess ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit screen leaves the list as it was.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            presenter.stringToTimeList();
            refreshList();
        }
    }

    @Override
    public void finish() {
        // Every way of closing this screen, back included, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    private class TimeAdapter extends BaseQuickAdapter<SleepTimeInfo, TimeHolder> {
        private final String[] days;

        TimeAdapter(String[] days) {
            super(R.layout.item_sleep_time);
            this.days = days;
        }

        @Override
        protected void convert(TimeHolder holder, SleepTimeInfo item) {
            holder.tvTime.setText(item.getStartTime() + " - " + item.getEndTime());
            StringBuilder repeat = new StringBuilder();
            // Example: repeat [1, 3] gives days[0] + " " + days[2]. Day numbers outside
            // 1..days.length are skipped, and an empty repeat gives an empty label.
            for (int day : item.getRepeat()) {
                if (day >= 1 && day <= days.length) {
                    repeat.append(repeat.length() == 0 ? "" : " ").append(days[day - 1]);
                }
            }
            holder.tvRepeat.setText(repeat);
            setSwitch(holder.switchEnable, item.isEnable());
            // The listener is replaced on every bind because holders are reused. The position is
            // read at click time, so it follows the row even after the row has moved.
            holder.switchEnable.setOnCheckedChangeListener((button, checked) -> {
                if (button.isEnabled()) {
                    savePlan(holder.getAdapterPosition(), checked);
                }
            });
            holder.ivDelete.setOnClickListener(v -> CommonUtils.showDlg(SleepTimeListActivity.this, getString(R.string.tip_tips),
                    getString(R.string.alert_delete), getString(R.string.com_ok), (dialog, which) -> {
                        dialog.dismiss();
                        // The period is removed only after the user confirms. Its position is read
                        // when OK is pressed.
                        savePlan(holder.getAdapterPosition(), null);
                    }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
        }
    }

    /**
     * Looks up each row's child views once per holder instead of once per bind.
     */
    static class TimeHolder extends BaseViewHolder {
        final TextView tvTime;
        final TextView tvRepeat;
        final SwitchButton switchEnable;
        final ImageView ivDelete;

        TimeHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            tvRepeat = view.findViewById(R.id.tv_repeat);
            switchEnable = view.findViewById(R.id.switch_enable);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
