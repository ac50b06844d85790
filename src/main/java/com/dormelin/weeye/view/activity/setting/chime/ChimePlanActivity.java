/*
 * Shows the chime's silent periods from the cached device params. Each plan gets one inflated row
 * with its time range, repeat days and on or off state, and an empty view appears when there are
 * none. The rows are rebuilt from the cache on every onResume, so coming back from the edit screen
 * reads the cache afresh. Editing takes place in the sleep time list screen, opened with the chime
 * plan flag set to true.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.JsonUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimePlanComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimePlanModule;
import com.dormelin.weeye.presenter.setting.SleepTimeListPresenter;
import com.dormelin.weeye.presenter.setting.chime.ChimePlanContract;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The chime's plans: the periods it stays silent. They are edited in the time list of the chime plan.
 */
public class ChimePlanActivity extends BaseActivity implements ChimePlanContract.View {

    private LinearLayout layoutPlans;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_plan);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerChimePlanComponent.builder().chimePlanModule(new ChimePlanModule(this)).build().inject(this);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chime_plan));
        layoutPlans = findViewById(R.id.layout_plans);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.btn_edit).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean(SleepTimeListPresenter.FLAG_CHIME_PLAN, true);
            start2Activity(SleepTimeListActivity.class, bundle);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSleepPlans();
    }

    @Override
    public void showSleepPlans() {
        // Old rows are removed first; since this runs on each resume, skipping this would stack
        // duplicates.
        layoutPlans.removeAllViews();
        // The plan's repeat values are 1-based indexes into this array, so day 1 maps to days[0].
        String[] days = getResources().getStringArray(R.array.week_day_short);
        for (SleepTimeInfo plan : plans()) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_chime_plan, layoutPlans, false);
            ((TextView) row.findViewById(R.id.tv_time)).setText(plan.getStartTime() + " - " + plan.getEndTime());
            StringBuilder repeat = new StringBuilder();
            for (int day : plan.getRepeat()) {
                // Values outside 1..days.length are dropped. For example, if the array began
                // "Mon", "Tue", "Wed", a repeat of {1, 3} gives "Mon Wed". The space is added only
                // once the builder already has text.
                if (day >= 1 && day <= days.length) {
                    repeat.append(repeat.length() == 0 ? "" : " ").append(days[day - 1]);
                }
            }
            ((TextView) row.findViewById(R.id.tv_repeat)).setText(repeat);
            ((TextView) row.findViewById(R.id.tv_state)).setText(plan.isEnable() ? R.string.com_on : R.string.com_off);
            layoutPlans.addView(row);
        }
        // Decided from the rows actually added, so a missing or unreadable plan list also shows
        // the empty view.
        emptyView.setVisibility(layoutPlans.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses the cached plan string as a JSON array. It returns an empty list when there are no
     * params or the string is empty. A JSON error shows a toast and also yields an empty list.
     */
    private List<SleepTimeInfo> plans() {
        DeviceParams params = FenrofenUser.getInstance().getCachedDeviceParams();
        if (params == null || TextUtils.isEmpty(params.getChimePlanList())) {
            return new ArrayList<>();
        }
        try {
            return JsonUtil.getSleepTimeInfos(new BaseJSONArray(params.getChimePlanList()));
        } catch (JSONException e) {
            showToast(R.string.chime_plan_unreadable);
            return new ArrayList<>();
        }
    }
}
