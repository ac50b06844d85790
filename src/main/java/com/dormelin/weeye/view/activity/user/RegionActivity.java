/*
 * Shows the regions supplied by the presenter in a ListView that mixes letter headers and region
 * rows, both held in the shared rows list. showRegions rebuilds rows from the search text and
 * notifies RegionAdapter, which picks a layout for each row by its type. The region passed in as
 * "region" is only used to highlight its row, and a tap on a region returns it as the result and
 * closes the screen. presenter.initData runs before initView because the first showRegions call
 * reads the presenter's region data.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.DaggerRegionComponent;
import com.dormelin.weeye.di.modules.RegionModule;
import com.dormelin.weeye.entity.RegionGroup;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.RegionContract;
import com.dormelin.weeye.presenter.RegionPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Chooses the region of the account: the regions grouped by their first letter, a search by name or code; the chosen
 * one goes back as the result extra "region".
 */
public class RegionActivity extends BaseActivity implements RegionContract.View {

    @Inject
    RegionPresenter presenter;

    // group letters (String) and regions (RegionInfo) in the order shown
    private final List<Object> rows = new ArrayList<>();
    private RegionAdapter adapter;
    /**
     * Country code of the region passed in, or "" when none was passed; getView compares against
     * it to colour the current region.
     */
    private String currentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        DaggerRegionComponent.builder().regionModule(new RegionModule(this)).build().inject(this);
        presenter.initData(getIntent().getExtras());
        RegionInfo current = (RegionInfo) getIntent().getSerializableExtra("region");
        currentCode = current == null ? "" : current.getCountryCode();
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.login_choose_region));
        ListView listView = findViewById(R.id.lv_region);
        adapter = new RegionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Letter rows are already disabled by the adapter; this check also keeps the cast
            // safe.
            if (rows.get(position) instanceof RegionInfo) {
                setResult(RESULT_OK, new Intent().putExtra("region", (RegionInfo) rows.get(position)));
                finish();
            }
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is lowercased with Locale.ROOT so the match does not depend on the
                // device language; names and codes are lowercased the same way in showRegions.
                showRegions(s.toString().trim().toLowerCase(Locale.ROOT));
            }
        });
        showRegions("");
    }

    /** All the groups, or the regions whose name, display name, country or phone code holds the keyword. */
    private void showRegions(String keyword) {
        rows.clear();
        // With an empty keyword the list shows every group with its letter header; with a keyword
        // it is a flat list of matches without headers.
        if (keyword.isEmpty()) {
            for (RegionGroup group : presenter.getRegionBean().getRegionGroupList()) {
                rows.add(group.getFirstLetter());
                rows.addAll(group.getRegions());
            }
        } else {
            for (RegionInfo region : presenter.getRegions()) {
                // Names match on any substring, but codes only match exactly. For example, "+86"
                // becomes "86" and matches phone code 86, while "8" does not; "cn" matches country
                // code CN.
                if (region.getRegionName().toLowerCase(Locale.ROOT).contains(keyword)
                        || region.getRegionDisplayName().toLowerCase(Locale.ROOT).contains(keyword)
                        || region.getCountryCode().toLowerCase(Locale.ROOT).equals(keyword)
                        || region.getPhoneCode().equals(keyword.replace("+", ""))) {
                    rows.add(region);
                }
            }
        }
        // The list is updated on every change of the text, including when the search is cleared
        // back to the full grouped list.
        adapter.notifyDataSetChanged();
    }

    private class RegionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep letter views and region views in separate recycling pools, so a
            // convertView always has the layout its row needs.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a letter header (String) and type 1 is a region.
            return rows.get(position) instanceof RegionInfo ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Letter headers cannot be clicked or selected.
            return getItemViewType(position) == 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (!(row instanceof RegionInfo)) {
                // The cast of convertView holds because the list only recycles views of the same
                // type into a letter row.
                TextView letter = convertView != null ? (TextView) convertView
                        : (TextView) getLayoutInflater().inflate(R.layout.item_region_letter, parent, false);
                letter.setText((String) row);
                return letter;
            }
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_region, parent, false);
            RegionInfo region = (RegionInfo) row;
            TextView name = view.findViewById(R.id.tv_name);
            name.setText(region.getRegionName());
            // The region matching currentCode gets the main font colour and every other region
            // gets the dark one; both colours are set every time, because views are recycled.
            name.setTextColor(ContextCompat.getColor(RegionActivity.this,
                    region.getCountryCode().equals(currentCode) ? R.color.font_main : R.color.font_dark));
            ((TextView) view.findViewById(R.id.tv_code)).setText("+" + region.getPhoneCode());
            return view;
        }
    }
}
