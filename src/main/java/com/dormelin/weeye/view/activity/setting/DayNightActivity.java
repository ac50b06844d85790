/*
 * Lists the day/night mode choices and lets the user pick one, leaving the device call to an
 * injected presenter. onCreate sets the layout and injects the presenter. It then runs initData,
 * which hands the intent extras to the presenter, before initView, which builds the adapter from
 * the presenter's current item and item list. A tap shows loading and sends the chosen item to the
 * presenter. The result comes back through showSetDayNightMode.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerDayNightComponent;
import com.dormelin.weeye.di.modules.setting.DayNightModule;
import com.dormelin.weeye.presenter.setting.DayNightContract;
import com.dormelin.weeye.presenter.setting.DayNightPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

public class DayNightActivity extends BaseActivity implements DayNightContract.View{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    DayNightPresenter presenter;

    private ItemSelectAdapter itemSelectAdapter;
    /**
     * Time of the last accepted tap, used for the 500 ms tap throttle.
     */
    private long millis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_night);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData, because initData uses the presenter.
        DaggerDayNightComponent.builder()
                .dayNightModule(new DayNightModule(this))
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
        setTitle(getString(R.string.device_setting_day_night_mode));
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // For example, with a last tap at 1000 ms, a tap at 1300 ms (300 < 500) is ignored and
            // one at 1600 ms is accepted.
            if (System.currentTimeMillis() - millis < 500) {
                return;
            }
            millis = System.currentTimeMillis();
            showLoading();
            presenter.setDayNightMode(adapter.getItem(position));
        });
    }

    @Override
    public void showSetDayNightMode(boolean success) {
        dismissLoading();
        if (success) {
            // The selected item is re-read from the presenter, so the highlighted choice changes
            // only after a successful set.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit, including back, whether or not a setting changed.
        setResult(RESULT_OK);
        super.finish();
    }
}
