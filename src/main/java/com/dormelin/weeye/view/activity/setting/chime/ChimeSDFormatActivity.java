/*
 * Shows the chime's SD card state and drives formatting and the event recording length. The
 * presenter is injected and the views are bound before initData runs, so any callback it triggers
 * finds them ready. The presenter reports the card through showSdcardInfo, showNoSdcard,
 * showUnKnow or showIdentifying, and calls initUi to build the recording-time list. Formatting
 * goes from showFormatDialog or showUnknownDialog to startFormat, then through showFormat and
 * showProgress to showFormatSuccess or showFormatFailed. The presenter is released in onDestroy.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeSDFormatComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeSDBaseinfoModule;
import com.dormelin.weeye.presenter.setting.chime.ChimeSDBaseinfoPresenter;
import com.dormelin.weeye.presenter.setting.chime.ChimeSDManageContract;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

/**
 * The chime's SD card: capacity and free space, formatting with its progress, and how long an event recording lasts.
 */
public class ChimeSDFormatActivity extends BaseActivity implements ChimeSDManageContract.BaseInfo.View {

    @Inject
    ChimeSDBaseinfoPresenter presenter;

    private TextView tvTotal;
    private TextView tvRemain;
    private TextView tvState;
    private TextView btnFormat;
    private View layoutProgress;
    private ProgressBar pbFormat;
    private TextView tvProgress;
    private ItemSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_sd_format);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerChimeSDFormatComponent.builder().chimeSDBaseinfoModule(new ChimeSDBaseinfoModule(this)).build().inject(this);
        initView();
        // Comes after initView so that the text views and the button are bound before the
        // presenter answers.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chime_sd_card));
        tvTotal = findViewById(R.id.tv_total);
        tvRemain = findViewById(R.id.tv_remain);
        tvState = findViewById(R.id.tv_sd_state);
        btnFormat = findViewById(R.id.btn_format);
        layoutProgress = findViewById(R.id.layout_progress);
        pbFormat = findViewById(R.id.pb_format);
        tvProgress = findViewById(R.id.tv_progress);
        // The button's current label is passed along, so the presenter decides from it. After
        // success the same button reads done instead of format.
        btnFormat.setOnClickListener(v -> presenter.formatClick(btnFormat.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void showGetSdcardError() {
        showToast(R.string.toast_get_sdcard_fail);
        // The card could not be read, so the screen closes instead of showing empty values.
        finish();
    }

    @Override
    public void initUi() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the presenter's current setting item and then the full option list.
        // setRecordTimeSuccess later swaps in the new current item.
        adapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(adapter);
        adapter.setNewData(presenter.getSettingItemInfoList());
        adapter.setOnItemClickListener((a, view, position) -> {
            showLoading();
            // The loading indicator shown here is dismissed by setRecordTimeSuccess or
            // setRecordTimeFailed.
            presenter.setEventRecordingTime(adapter.getItem(position));
        });
    }

    @Override
    public void showSdcardInfo(String total, String remain) {
        tvTotal.setText(total);
        tvRemain.setText(remain);
        tvState.setText(R.string.chime_sd_normal);
        // A readable card can be formatted, so the button comes back with the format label.
        showFormatBtn();
    }

    @Override
    public void showNoSdcard() {
        tvState.setText(R.string.camera_setting_no_sdcard);
        hiddenFormatBtn();
    }

    @Override
    public void showFormatBtn() {
        btnFormat.setText(R.string.chime_format);
        btnFormat.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFormatDialog() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.chime_format_confirm), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Only OK starts the format; Cancel leaves the card untouched.
                    presenter.startFormat();
                }, getString(R.string.com_cancel), null, true);
    }

    @Override
    public void showFormat() {
        hiddenFormatBtn();
        tvState.setText(R.string.chime_sd_formatting);
        // Progress resets to 0 before the layout appears, so no figure from an earlier run is
        // visible.
        showProgress(0);
        layoutProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(int progress) {
        pbFormat.setProgress(progress);
        // The text mirrors the bar: 42 gives "42%".
        tvProgress.setText(progress + "%");
    }

    @Override
    public void showFormatSuccess() {
        showProgress(100);
        layoutProgress.setVisibility(View.GONE);
        tvState.setText(R.string.chime_sd_normal);
        // From here on, the button shows done, and that label is what its click passes to
        // formatClick.
        btnFormat.setText(R.string.com_done);
        btnFormat.setVisibility(View.VISIBLE);
        showToast(R.string.chime_format_success);
    }

    @Override
    public void showFormatFailed() {
        layoutProgress.setVisibility(View.GONE);
        // A failed format brings the format button back, so the user can try again.
        showFormatBtn();
        showToast(R.string.toast_format_sd_fail);
    }

    @Override
    public void setRecordTimeSuccess() {
        dismissLoading();
        // Re-reads the current item from the presenter and redraws every row to mark the new
        // choice.
        adapter.setItem(presenter.getSettingItemInfo());
        adapter.notifyDataSetChanged();
        showToast(R.string.toast_set_success);
    }

    @Override
    public void setRecordTimeFailed() {
        dismissLoading();
        showToast(R.string.toast_setting_fail);
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void hiddenFormatBtn() {
        btnFormat.setVisibility(View.GONE);
    }

    @Override
    public void showUnKnow() {
        // Dashes replace the sizes while the card is unreadable; the format button's visibility is
        // left as it is.
        tvTotal.setText("--");
        tvRemain.setText("--");
        tvState.setText(R.string.chime_sd_unknown);
    }

    @Override
    public void showUnknownDialog() {
        // Here the positive button itself reads format and leads straight to startFormat with no
        // second confirmation.
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.chime_sd_unreadable), getString(R.string.chime_format),
                (dialog, which) -> {
                    dialog.dismiss();
                    presenter.startFormat();
                }, getString(R.string.com_cancel), null, true);
    }

    @Override
    public void showIdentifying() {
        tvState.setText(R.string.chime_sd_identifying);
    }
}
