/*
 * Lets the user pick devices to bring under the chime and join them in one action, or start adding
 * a new device with the chime flag set. Dagger injects the presenter before initData passes it the
 * intent extras. Each onResume asks the presenter for the list, and it answers with showWifiList,
 * which reads the devices back through getDevices. The join button hands over the checked devices
 * and calls setWifi. saveWifi then reads getErrorCode, where -1 means success.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeNetworkComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeNetworkModule;
import com.dormelin.weeye.presenter.setting.chime.ChimeNetworkContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeNetworkPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity;
import com.dormelin.weeye.view.adapter.ChimeNetworkAdapter;

import javax.inject.Inject;

/**
 * The chime's network: the user's devices not yet under a chime, to bring under this one; a new device is added
 * through the chime from here too.
 */
public class ChimeNetworkActivity extends BaseActivity implements ChimeNetworkContract.View {

    @Inject
    ChimeNetworkPresenter presenter;

    private ChimeNetworkAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_network);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerChimeNetworkComponent.builder().chimeNetworkModule(new ChimeNetworkModule(this)).build().inject(this);
        initData(this, getIntent().getExtras());
        initView();
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        presenter.initData(context, savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chime_network));
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChimeNetworkAdapter(this);
        recyclerView.setAdapter(adapter);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.chime_join);
        rightText.setOnClickListener(v -> {
            // An empty selection is refused before the loading indicator appears, so there is
            // nothing to dismiss.
            if (adapter.getChecked().isEmpty()) {
                showToast(R.string.chime_choose_device);
                return;
            }
            showLoading();
            // The checked set is handed over first and setWifi follows. The loading indicator
            // shown above is dismissed in saveWifi.
            presenter.setSelected(adapter.getChecked());
            presenter.setWifi();
        });
        findViewById(R.id.btn_add_new).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The add flow starts with FLAG_CHIME set to true. Returning here reloads the list in
            // onResume.
            bundle.putBoolean(AddSeriesTypeActivity.FLAG_CHIME, true);
            start2Activity(AddSeriesTypeActivity.class, bundle);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getWifiList();
    }

    @Override
    public void showWifiList() {
        // Earlier checks are cleared because the rows are replaced, so a device checked before the
        // reload is not joined unseen.
        adapter.getChecked().clear();
        adapter.setNewData(presenter.getDevices());
        // The empty view follows the presenter's list: zero devices shows it, and any device hides
        // it.
        emptyView.setVisibility(presenter.getDevices().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveWifi() {
        dismissLoading();
        // Any code other than -1 counts as an error. It is described to the user and the list is
        // fetched again. Only -1 shows success and closes the screen.
        if (presenter.getErrorCode() != -1) {
            showRequestErrorDesc(presenter.getErrorCode());
            presenter.getWifiList();
            return;
        }
        showToast(R.string.toast_set_success);
        finish();
    }
}
