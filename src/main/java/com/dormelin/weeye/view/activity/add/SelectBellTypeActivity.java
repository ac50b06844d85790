/*
 * Lists the bell types to pick from, with a clickable preview above the list. There is no
 * injection here: the presenter is created directly, and the inherited bundle is taken from it
 * before initView, which reads from the presenter. A tap on a row passes the row's position to the
 * presenter, and a tap on the preview asks it to play the video.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.add.SelectBellTypeContract;
import com.dormelin.weeye.presenter.add.SelectBellTypePresenter;
import com.dormelin.weeye.view.adapter.BellTypeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * How the doorbell is wired at home; the choice picks the installation guide.
 */
public class SelectBellTypeActivity extends AddStepActivity implements SelectBellTypeContract.View {

    @BindView(R.id.sdv_play)
    SimpleDraweeView sdvPlay;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SelectBellTypeContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bell_type);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        presenter = new SelectBellTypePresenter(this);
        // This has to run before the step is shown, so the bundle that later steps receive is
        // already set.
        bundle = presenter.getDataBundle(this);
        initView();
    }

    @Override
    public void initView() {
        // Device type 4 gets the doorbell-installation title; any other type gets the bell-type
        // title.
        setTitle(getString(presenter.getDeviceTypeID() == 4 ? R.string.add_install_doorbell : R.string.add_select_bell_type));
        presenter.initPlayView(sdvPlay);
        BellTypeAdapter adapter = new BellTypeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(presenter.getBellList());
        // Only the row position is passed, so the presenter's list must keep the order that was
        // given to the adapter.
        adapter.setOnItemClickListener((a, view, position) -> presenter.clickBellType(position));
    }

    @OnClick(R.id.sdv_play)
    public void onPlayClicked() {
        presenter.clickPlayVideoIcon();
    }
}
