/*
 * Lists the NVR devices found by a scan and lets the user return home. After injection, onCreate
 * hands the presenter the launch extras or the saved state. It then takes the list adapter from
 * the presenter, asks the presenter to add NVR info and start a device search, and builds the list
 * with an animated loading footer. The presenter reports back through onRefreshComplete. Every
 * finish also tells the presenter to finish.
 */
package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerAddNvrResultComponent;
import com.dormelin.weeye.di.modules.add.AddNvrResultModule;
import com.dormelin.weeye.presenter.add.AddNvrResultContract;
import com.dormelin.weeye.presenter.add.AddNvrResultPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ScanningNVRResultAdapter;

import javax.inject.Inject;

public class AddNvrResultActivity extends BaseActivity implements AddNvrResultContract.View {
    @BindView(R.id.ptr_recycler_view)
    PullToRefreshRecyclerView ptrRecyclerView;
    /**
     * The injector assigns this field directly, so it must stay non-private.
     */
    @Inject
    AddNvrResultPresenter presenter;
    private ScanningNVRResultAdapter adapter;
    private View bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(AddNvrResultActivity.this, toolbarLayout);
        DaggerAddNvrResultComponent.builder()
                .addNvrResultModule(new AddNvrResultModule(this))
                .build()
                .inject(this);
        // Saved state is used when present, so a recreated screen restarts the presenter from what
        // was saved rather than from the original launch extras.
        presenter.initData(AddNvrResultActivity.this, null == savedInstanceState ? getIntent().getExtras() : savedInstanceState);
        // initData must run before initView, because initRecyclerView reads adapter, which stays
        // null until initData fetches it from the presenter.
        initData();
        initView();
    }

    @Override
    public void initData() {
        adapter = presenter.getAdapter();
        presenter.addNVRInfo();
        presenter.searchDevice();

    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_nvr));
        initRecyclerView();
        initSimpleDraweeView();
    }

    private void initRecyclerView() {
        // The footer is kept in a field because initSimpleDraweeView later looks up the loading
        // image inside it, so initRecyclerView must run first.
        bottomView = LayoutInflater.from(AddNvrResultActivity.this).inflate(R.layout.layout_add_bottom, null);
        adapter.addFooterView(bottomView);
        ptrRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }

    private void initSimpleDraweeView() {
        SimpleDraweeView bg_loading = bottomView.findViewById(R.id.bg_loading);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + this.getPackageName() + "/2131624014"))
                .build();
        bg_loading.setController(mDraweeController);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14 returning RESULT_OK closes this screen; every other result is
        // ignored.
        if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        ptrRecyclerView.onRefreshComplete();
    }

    @OnClick(R.id.tv_back_home)
    @Override
    public void goBackHome() {
        // Sends a broadcast with msgId 1 under a fixed action. This method does not finish the
        // screen itself.
        Intent intent = new Intent();
        intent.putExtra("msgId", 1);
        intent.setAction("com.fenrofen.test.exit_app");
        sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // The presenter is notified after the activity's own finish, including when finish is
        // called from onActivityResult.
        super.finish();
        presenter.finish();
    }
}
