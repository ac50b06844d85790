/*
 * A device-type picker. After injection, the presenter receives the launch extras or the saved
 * state and returns the list of series types. The list is shown in a grid of two columns or one,
 * with both horizontal and vertical dividers. A tap forwards the launch extras plus the chosen
 * item, records a statistic, maps the series id to a device type and a distribution type, and
 * starts the next step with request code 59. A reply carrying back_home 1 is passed back up, and
 * this screen closes.
 */
package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerAddSeriesTypeComponent;
import com.dormelin.weeye.di.modules.add.AddSeriesTypeModule;
import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.presenter.add.AddSeriesTypeContract;
import com.dormelin.weeye.presenter.add.AddSeriesTypePresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.add.chime.ChimeScanCodeActivity;
import com.dormelin.weeye.view.adapter.SeriesTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AddSeriesTypeActivity extends BaseActivity implements AddSeriesTypeContract.View{
    public static final String WIFINAME = "WIFINAME";
    public static final String WIFIPWD = "WIFIPWD";
    public static final String FLAG_CHIME = "FLAG_CHIME";
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rl_titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled in initData and indexed by the click listener. The adapter is given this same list,
     * so adapter positions match its indices.
     */
    private ArrayList<SeriesTypeInfo> seriesList;
    private SeriesTypeAdapter seriesTypeAdapter;
    @Inject
    AddSeriesTypePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_series_type);
        CustomUiManager.initStatusBar(AddSeriesTypeActivity.this,toolbarLayout);
        DaggerAddSeriesTypeComponent.builder()
                .addSeriesTypeModule(new AddSeriesTypeModule(this))
                .build()
                .inject(this);
        // Saved state takes priority over the launch extras. Injection must already be done here,
        // or presenter would be null.
        presenter.initData(AddSeriesTypeActivity.this, null == savedInstanceState ? getIntent().getExtras() : savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a fixed statistic code on every resume, including each return from the screens it
        // starts.
        StatInterface.getInstance().addData(null, "020101");
    }

    @Override
    public void initData() {
        seriesList = presenter.getData(AddSeriesTypeActivity.this);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_select_device));
        int layoutId;
        int spanCount;
        // Style 0 gives two-column tiles; any other value gives one item per row with a different
        // item layout.
        if (CustomUiManager.addDeviceListStyle(this) == 0) {
            layoutId = R.layout.item_add_series_type;
            spanCount = 2;
        } else {
            layoutId = R.layout.item_arenti_add_series_type;
            spanCount = 1;
        }
        seriesTypeAdapter = new SeriesTypeAdapter(this,layoutId);
        recyclerView.setAdapter(seriesTypeAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AddSeriesTypeActivity.this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Both dividers are added, so cells are separated in both directions.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(AddSeriesTypeActivity.this, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(AddSeriesTypeActivity.this, R.drawable.shape_divider_horizontal));
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(AddSeriesTypeActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration2.setDrawable(ContextCompat.getDrawable(AddSeriesTypeActivity.this, R.drawable.shape_divider_vertical));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(dividerItemDecoration2);
        seriesTypeAdapter.setNewData(seriesList);
        seriesTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<SeriesTypeInfo>() {
            @Override
            public void onItemClick(BaseQuickAdapter<SeriesTypeInfo, ? extends BaseViewHolder> adapter, View view, int position) {
                Bundle bundle;
                // Starting from the launch extras forwards everything this screen received to the
                // next step; a fresh Bundle is used only when there were none.
                if (null != getIntent().getExtras()) {
                    bundle = getIntent().getExtras();
                } else {
                    bundle = new Bundle();
                }
                // The cast requires the SeriesTypeInfo instance to be Serializable at runtime, or
                // the tap throws ClassCastException.
                bundle.putSerializable("seriesTypeID", (Serializable) seriesList.get(position));
                int id = seriesList.get(position).getSeriesId();
                Map<String, String> map = new HashMap<>();
                map.put("selectdevicetype", String.valueOf(id));
                StatInterface.getInstance().addData(map, "020102");
                // For example, series 1 gives deviceTypeID 2 and DistributionType 1, series 4
                // gives 8 and -1, and series 6 gives 6 and 2. Series 8 opens the chime scan screen
                // instead of PowerOnActivity. Series 5 starts nothing.
                switch (id) {
                    case 1:
                        bundle.putInt("deviceTypeID", 2);
                        bundle.putInt("DistributionType", 1);
                        start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                        break;
                    case 2:
                        bundle.putInt("deviceTypeID", 4);
                        bundle.putInt("DistributionType", 1);
                        start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                        break;
                    case 3:
                        bundle.putInt("deviceTypeID", 5);
                        bundle.putInt("DistributionType", 1);
                        start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                        break;
                    case 4:
                        bundle.putInt("deviceTypeID", 8);
                        bundle.putInt("DistributionType", -1);
                        start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                        break;
                    case 5:
                        break;
                    // Each case ends with break, so the position of default does not change
                    // matching: any id not listed gets the same values as id 1.
                    default:
                        bundle.putInt("deviceTypeID", 2);
                        bundle.putInt("DistributionType", 1);
                        start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                        break;
                    case 6:
                        bundle.putInt("deviceTypeID", 6);
                        bundle.putInt("DistributionType", 2);
                        start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                        break;
                    case 7:
                        // No DistributionType is put here, so the next screen sees only whatever
                        // the forwarded extras already held.
                        bundle.putInt("deviceTypeID", 1);
                        start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                        break;
                    case 8:
                        bundle.putInt("deviceTypeID", 9);
                        start2ActivityForResult(ChimeScanCodeActivity.class, bundle, 59);
                        break;
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request code, a RESULT_OK reply whose extras hold back_home equal to 1 is
        // passed on as this screen's result, and the screen closes. This lets the request unwind
        // up the chain. A missing key reads as 0, so it does not close the screen.
        if (requestCode == 59) {
            if (resultCode == Activity.RESULT_OK && null != data && null != data.getExtras() && data.getExtras().getInt("back_home") == 1) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else {
            if (resultCode == Activity.RESULT_OK && null != data && null != data.getExtras() && data.getExtras().getInt("back_home") == 1) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }
}
