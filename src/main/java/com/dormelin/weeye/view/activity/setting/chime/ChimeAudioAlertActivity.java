/*
 * Shows a chime's sound settings in three tabs. The ring and motion tabs each place a new fragment
 * in fragment_content, and the alerts tab shows a list of sub-devices that the presenter sends.
 * Switching tabs flips the visibility of the two areas, and each visit to the alerts tab asks the
 * presenter for the alerts again. The save callbacks only show a toast.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeAudioAlertComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioAlertModule;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioAlertPresenter;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioContract;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ChimeAudioAlertAdapter;
import com.dormelin.weeye.view.fragment.ChimeAudioMotionFragment;
import com.dormelin.weeye.view.fragment.ChimeAudioRingsFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * The chime's sounds: the ring and its volume, the motion sound and its volume, and which devices make it sound.
 */
public class ChimeAudioAlertActivity extends BaseActivity implements ChimeAudioContract.Alert.View {

    @Inject
    ChimeAudioAlertPresenter presenter;

    private ChimeAudioAlertAdapter adapter;
    private View layoutAlerts;
    private View emptyView;
    private View fragmentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_audio_alert);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerChimeAudioAlertComponent.builder().chimeAudioAlertModule(new ChimeAudioAlertModule(this)).build().inject(this);
        // The presenter is set up before initView, because checking the first tab there fires
        // showTab.
        presenter.initData(this, getIntent().getExtras());
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chime_audio_alert));
        layoutAlerts = findViewById(R.id.layout_alerts);
        emptyView = findViewById(R.id.tv_empty);
        fragmentContent = findViewById(R.id.fragment_content);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChimeAudioAlertAdapter(this);
        recyclerView.setAdapter(adapter);
        RadioGroup tabs = findViewById(R.id.rg_tab);
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // check() fires the listener, so the ring tab's fragment is loaded here without a tap.
        tabs.check(R.id.rb_ring);
    }

    private void showTab(int checkedId) {
        boolean alerts = checkedId == R.id.rb_alerts;
        layoutAlerts.setVisibility(alerts ? View.VISIBLE : View.GONE);
        fragmentContent.setVisibility(alerts ? View.GONE : View.VISIBLE);
        if (alerts) {
            // The empty view first reflects the data already held, and showAlerts corrects it when
            // the new list arrives.
            emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            presenter.getAlerts();
            return;
        }
        // Any id other than rb_motion, rb_ring included, gets the rings fragment. A new fragment
        // is created on each switch, so the previous tab's fragment state is not kept.
        Fragment fragment = checkedId == R.id.rb_motion ? new ChimeAudioMotionFragment() : new ChimeAudioRingsFragment();
        // commitAllowingStateLoss does not throw if the activity's state is already saved, but the
        // swap may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showAlerts(List<ChimeSubDeviceResult.SubDevice> alerts) {
        adapter.setNewData(alerts);
        emptyView.setVisibility(alerts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveAlertsSuccess() {
        showToast(R.string.toast_change_success);
    }

    @Override
    public void saveAlertsFailed() {
        showToast(R.string.toast_fail);
    }
}
