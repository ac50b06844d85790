/*
 * Runs the LAN device search screen. The Dagger component injects SearchDevicePresenter, which is
 * initialised from the launching extras or the saved state, supplies the result adapter and starts
 * the search. The view shows the results in a non-refreshable list with an animated footer. It
 * opens a rename dialog when editDevice is called and launches SingleVideoPlayActivity on request.
 * The back key, the back-home button and finish all hand off to the presenter. In onCreate,
 * injection must come before initData, and initData must set the adapter before initView attaches
 * it.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerSearchDeviceComponent;
import com.dormelin.weeye.di.modules.add.SearchDeviceModule;
import com.dormelin.weeye.presenter.add.SearchDeviceContract;
import com.dormelin.weeye.presenter.add.SearchDevicePresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.EmojiFilter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.adapter.SearchResultAdapter;
import com.dormelin.weeye.view.widget.CustomEditDialog;
import com.dormelin.weeye.view.widget.RoundProgressBar;

import javax.inject.Inject;

public class SearchDeviceActivity extends BaseActivity implements SearchDeviceContract.View {
    @Inject
    SearchDevicePresenter presenter;
    @BindView(R.id.rv_device_list)
    public PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.search_progress)
    public RoundProgressBar searchProgress;

    private SearchResultAdapter searchResultAdapter;

    private View bottomView;
    private CustomEditDialog customEditDialog;

    /**
     * Checks the text typed into the shared rename dialog. An empty or emoji-containing name only
     * shows a toast and leaves the dialog open. A valid name closes the dialog, shows a loading
     * indicator and asks the presenter to rename the CameraInfo that editDevice stored as the
     * dialog's tag.
     */
    private DialogInterface.OnClickListener positiveEditListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            CameraInfo cameraInfo = (CameraInfo) customEditDialog.getTag();
            String nickName = customEditDialog.getMessage();
            if (nickName == null || nickName.length() == 0) {
                showToast(getString(R.string.toast_alias_null));
            } else if (EmojiFilter.containsEmoji(nickName)) {
                showToast(getString(R.string.toast_name_format_error));
            } else {
                dialog.dismiss();
                showLoading(getString(R.string.toast_wait));
                presenter.renameDeviceNickname(cameraInfo, nickName);
            }
        }
    };

    private DialogInterface.OnClickListener negativeEditListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Must run before the next line, because presenter is null until injection fills it.
        DaggerSearchDeviceComponent.builder().searchDeviceModule(new SearchDeviceModule(this)).build().inject(this);
        // A recreated activity gives its saved state to the presenter instead of the original
        // extras.
        presenter.initData(this, savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatInterface.getInstance().addData(null, "020801");
    }

    @Override
    public void initData() {
        // The presenter owns the adapter, so it manages the list contents; the search starts right
        // after the adapter is fetched.
        searchResultAdapter = presenter.getAdapter();
        presenter.startSearchDevice();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_device));
        // Pull-to-refresh is disabled, so the widget works as a plain list; onRefreshComplete only
        // resets its state when called.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.getRefreshableView().setAdapter(searchResultAdapter);
        addFooterView();
    }

    private void addFooterView() {
        // Inflated without a parent and added as the adapter's footer, below the result rows.
        bottomView = LayoutInflater.from(this).inflate(R.layout.layout_add_bottom, null);
        searchResultAdapter.addFooterView(bottomView);
        /*加载动画*/
        SimpleDraweeView lineSdvSketch = bottomView.findViewById(R.id.bg_loading);
        DraweeController lineSdvSketchController = Fresco.newDraweeControllerBuilder()
                //自动播放动画
                .setAutoPlayAnimations(true)
                //设置uri
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624014"))
                .build();
        lineSdvSketch.setController(lineSdvSketchController);
    }

    @OnClick(R.id.pps_back_home)
    public void goBackHome() {
        presenter.goBackHome();
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first, then the presenter's finish is called on every exit path that
        // goes through this method.
        presenter.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled on key-up exactly like the back-home button; returning true skips
            // the default back handling.
            case KeyEvent.KEYCODE_BACK:
                presenter.goBackHome();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onRefreshComplete() {
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void editDevice(CameraInfo cameraInfo) {
        // The dialog is built once and reused. Each call re-tags it with the new camera and resets
        // the text to that camera's current name, so the positive listener always renames the
        // camera shown last.
        if (customEditDialog == null) {
            customEditDialog = showEditDlg(this, getString(R.string.device_edit_deivce_name), cameraInfo.getDeviceName(),
                    getString(R.string.com_ok), positiveEditListener, getString(R.string.com_cancel), negativeEditListener, false);
        }
        customEditDialog.setTag(cameraInfo);
        customEditDialog.setMessage(cameraInfo.getDeviceName());
        customEditDialog.show();
    }

    /**
     * Builds a CustomEditDialog without showing it. A button whose text is null is left out, and
     * cancelable controls both back-key and outside-touch dismissal. Any exception while building
     * returns null.
     */
    private CustomEditDialog showEditDlg(Context context, String title, String message, String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                         String negativeButtonText, DialogInterface.OnClickListener onNegativeButtonClickListener, boolean cancelable) {
        CustomEditDialog.Builder builder = null;
        CustomEditDialog dialog = null;
        try {
            builder = new CustomEditDialog.Builder(context);
            builder.setTitle(title).setMessage(message);
            if (positiveButtonText != null) builder.setPositiveButton(positiveButtonText, onPositiveButtonClickListener);
            if (negativeButtonText != null) builder.setNegativeButton(negativeButtonText, onNegativeButtonClickListener);
            dialog = builder.create();
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void goSingleVideoPlayActivity(Bundle bundle) {
        // Starts playback for a result with request code 10, passing the given bundle unchanged.
        start2ActivityForResult(SingleVideoPlayActivity.class,bundle,10);
    }
}
