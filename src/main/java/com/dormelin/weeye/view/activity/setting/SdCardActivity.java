/*
 * Shows and edits a camera's SD card recording settings and reports the card's state, with
 * formatting. onCreate injects the presenter with Dagger, hands it the intent extras, then builds
 * each section from the presenter's cached device parameters and, if the camera supports a card,
 * asks for card data. Requests go to the presenter, and results come back through the show*
 * callbacks. Each callback dismisses the loading state and re-reads the cache to redraw.
 * Formatting is confirmed in a dialog, then polled every second through showFormatPercent until it
 * ends, when the format button turns into a button that closes the screen.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerSdCardComponent;
import com.dormelin.weeye.di.modules.setting.SdCardModule;
import com.dormelin.weeye.presenter.setting.SdCardContract;
import com.dormelin.weeye.presenter.setting.SdCardPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.dormelin.weeye.view.widget.RoundProgressBar;

import javax.inject.Inject;

/**
 * Acts as the contract's View: the presenter calls the show* methods below when each request
 * finishes.
 */
public class SdCardActivity extends BaseActivity implements SdCardContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_record_method)
    View layoutRecordMethod;
    @BindView(R.id.layout_record_toggle)
    View layoutRecordToggle;
    @BindView(R.id.layout_record_time)
    LinearLayout layoutRecordTime;
    @BindView(R.id.layout_format_sd)
    LinearLayout layoutFormatSd;
    @BindView(R.id.tv_capacity)
    TextView tv_capacity;
    @BindView(R.id.tv_remaining_capacity)
    TextView tv_remaining_capacity;
    @BindView(R.id.layout_remaining_capacity)
    View layout_remaining_capacity;
    @BindView(R.id.tv_warning)
    TextView tv_warning;
    @BindView(R.id.btn_format)
    TextView btn_format;
    @BindView(R.id.update_progress)
    RoundProgressBar progressBar;
    @BindView(R.id.switch_record_toggle)
    SwitchButton switchRecordToggle;
    @BindView(R.id.layout_day_record)
    View layoutDayRecord;
    @BindView(R.id.layout_event_record)
    View layoutEventRecord;
    @BindView(R.id.layout_event_record_only)
    View layoutEventRecordOnly;
    @BindView(R.id.switch_day_record)
    SwitchButton switchDayRecord;
    @BindView(R.id.switch_event_record)
    SwitchButton switchEventRecord;

    /**
     * Filled in by the Dagger inject call in onCreate; every other method depends on it, so
     * injection must come before initData and initView.
     */
    @Inject
    SdCardPresenter presenter;

    private CustomDialog mSdCardDlg;
    private ItemSelectAdapter itemSelectAdapter;
    /**
     * Allows exactly one automatic delayed reload when the card reports status 5; it is never
     * reset, so later status-5 replies on this instance show a toast instead.
     */
    private boolean isFirst = true;
    /**
     * Set by initSdRecord and read by initStatus, which then skips the day/event switches because
     * those rows are hidden for low-power devices.
     */
    private boolean isLowPower = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setSdCardView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to precede initData, which passes the extras to the presenter, and
        // initView, which asks the presenter for camera info.
        DaggerSdCardComponent.builder().sdCardModule(new SdCardModule(this)).build().inject(this);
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
        setTitle(getString(R.string.device_setting_sdcard_recording_management));
        initSdRecordEnable();
        initSdRecord();
        // Without card support no data request is sent, so showGetSdCardData is not triggered from
        // here and the format section stays hidden.
        if (FenrofenDeviceUtil.isSupportSDCard(presenter.getCameraInfo())) {
            presenter.getSdCardData();
        } else {
            layoutFormatSd.setVisibility(View.GONE);
        }
    }

    /**
     * Runs at start-up and again after each enable-toggle reply, so the switch is re-read from the
     * presenter's cache whether the request worked or not.
     */
    private void initSdRecordEnable() {
        if (presenter.getCameraInfo().getRen() > 0) {
            DeviceParams deviceParams = presenter.getCacheDeviceParams();
            if (deviceParams == null) {
                // With no cached parameters the row keeps its layout visibility and no listener is
                // attached.
                return;
            }
            layoutRecordToggle.setVisibility(View.VISIBLE);
            // Only the value 1 shows the switch as on; any other value shows it off.
            setSwitch(switchRecordToggle, deviceParams.getSdRecordEnable() == 1);
            switchRecordToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only an enabled switch sends a request; check changes on a disabled switch are
                // ignored here.
                if (buttonView.isEnabled()) {
                    showLoading();
                    // Checked maps to 1 and unchecked to 0; the reply arrives in
                    // showSetSdRecordVideoEnable.
                    presenter.setSdRecordVideoEnable(isChecked ? 1 : 0);
                }
            });
        } else {
            layoutRecordToggle.setVisibility(View.GONE);
        }
    }

    private void initSdRecord() {
        // Cameras without event-duration support lose both the method and time sections, and the
        // adapter and initStatus are never set up for them.
        if (!FenrofenDeviceUtil.isSupportEventRecordingDuration(presenter.getCameraInfo())) {
            layoutRecordMethod.setVisibility(View.GONE);
            layoutRecordTime.setVisibility(View.GONE);
            return;
        }
        if (presenter.isLowPowerDevice()) {
            isLowPower = true;
            layoutEventRecordOnly.setVisibility(View.VISIBLE);
            layoutDayRecord.setVisibility(View.GONE);
            layoutEventRecord.setVisibility(View.GONE);
        } else {
            isLowPower = false;
            layoutEventRecordOnly.setVisibility(View.GONE);
            layoutDayRecord.setVisibility(View.VISIBLE);
            layoutEventRecord.setVisibility(View.VISIBLE);
            // The day and event switches are kept mutually exclusive: changing one flips the other
            // to the opposite state. Both send the same type value, 1 for day recording and 0 for
            // event recording. For example, checking the event switch sends !true, which is 0.
            switchDayRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isEnabled()) {
                    showLoading();
                    setSwitch(switchEventRecord, !isChecked);
                    presenter.switchSdRecordType(isChecked ? 1 : 0);
                }
            });
            switchEventRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isEnabled()) {
                    showLoading();
                    setSwitch(switchDayRecord, !isChecked);
                    presenter.switchSdRecordType(!isChecked ? 1 : 0);
                }
            });
        }

        // The adapter gets the selected item from getSettingItemInfo and the full list from
        // getSettingItemInfoList; a tap sends the chosen item, and the reply arrives in
        // showSetEventRecordingTime.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            presenter.setEventRecordingTime(adapter.getItem(position));
        });
        initStatus();
    }

    /**
     * Re-applies the cached record type. Type 0 checks the event switch and shows the time list.
     * Type 1 checks the day switch and hides the list. Any other value leaves both switches off
     * and the list hidden. The adapter's selection is refreshed only when cached parameters exist.
     */
    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        if (!isLowPower) {
            setSwitch(switchEventRecord, deviceParams.getSdRecordType() == 0);
            setSwitch(switchDayRecord, deviceParams.getSdRecordType() == 1);
            if (deviceParams.getSdRecordType() == 0) {
                layoutRecordTime.setVisibility(View.VISIBLE);
            } else {
                layoutRecordTime.setVisibility(View.GONE);
            }
        }
        itemSelectAdapter.setItem(presenter.getSettingItemInfo());
        itemSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSetSdRecordVideoEnable(boolean isSuccess) {
        dismissLoading();
        // Redraws from the cache after both success and failure, so the switch shows whatever
        // value the cache now holds.
        initSdRecordEnable();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSwitchSdRecordType(boolean isSuccess) {
        dismissLoading();
        // initStatus puts both switches back in line with the cache, undoing the optimistic flip
        // made in the listener if the cache did not change.
        initStatus();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetEventRecordingTime(boolean isSuccess) {
        dismissLoading();
        initStatus();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * On success the capacity strings are written first, then initSdcardView may overwrite
     * tv_capacity depending on the status. On failure only a failure message stays visible.
     */
    @Override
    public void showGetSdCardData(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            SDCardInfo sdCardInfo = presenter.getSdCardInfo();
            int sdStatus = sdCardInfo.getSdStatus();
            String sdCapacity = sdCardInfo.getSdCapacity();
            String sdRemainingCapacity = sdCardInfo.getSdRemainingCapacity();
            tv_capacity.setText(sdCapacity);
            tv_remaining_capacity.setText(sdRemainingCapacity);
            initSdcardView(sdStatus, sdCapacity, sdRemainingCapacity);
        } else {
            tv_capacity.setText(getString(R.string.toast_get_sd_fail));
            layout_remaining_capacity.setVisibility(View.GONE);
            tv_warning.setVisibility(View.GONE);
            btn_format.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Updates the SD card section for the given status code.
     *
     * @param sdStatus              SD卡状态
     * @param sdCapacity            sd卡容量
     * @param sdRemainingCapacity   sd卡剩余容量
     */
    private void initSdcardView(int sdStatus, String sdCapacity, String sdRemainingCapacity) {
        // Every optional view is hidden first, so each case below only has to turn on what it
        // needs.
        dismissLoading();
        layout_remaining_capacity.setVisibility(View.GONE);
        tv_warning.setVisibility(View.GONE);
        btn_format.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        switch (sdStatus) {
            case 0:
                // Status 0 shows only the message, with no capacity, warning or format button.
                tv_capacity.setText(R.string.camera_setting_no_sdcard);
                break;
            case 1:
                tv_capacity.setText(sdCapacity);
                tv_remaining_capacity.setText(sdRemainingCapacity);
                layout_remaining_capacity.setVisibility(View.VISIBLE);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.VISIBLE);
                break;
            // Status 3 shows the progress bar instead of the format button and asks for the format
            // percent at once, with no delay, which starts the showFormatPercent polling loop.
            case 3:
                tv_capacity.setText(sdCapacity);
                tv_remaining_capacity.setText(sdRemainingCapacity);
                layout_remaining_capacity.setVisibility(View.VISIBLE);
                tv_warning.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                presenter.getFormatPercent();
                break;
            case 5:
                tv_capacity.setText(R.string.com_unknow);
                // On the first status-5 reply the card is queried again after 3000 ms with the
                // loading state shown; any later status-5 reply only shows a toast.
                if (isFirst) {
                    isFirst = false;
                    showLoading();
                    presenter.getSdCardDataDelay(3000);
                } else {
                    showToast(R.string.toast_setting_identify);
                }
                break;
            // Statuses 4 and 6 offer formatting. The dialog opens automatically only when the
            // presenter says the screen was not opened from preview.
            case 4:
            case 6:
                tv_capacity.setText(R.string.com_unknow);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.VISIBLE);
                if (!presenter.isFromPreview()) {
                    showUnknownDialog();
                }
                break;
            // Status 2 and any unlisted value fall through to the same plain unknown text.
            case 2:
            default:
                tv_capacity.setText(R.string.com_unknow);
                break;
        }
    }

    @Override
    public void showFormatSdCard(boolean isSuccess) {
        // On success the button is hidden and polling starts after 1000 ms. On failure the bar is
        // reset to 0 and hidden, and the button comes back so the user can retry.
        dismissLoading();
        if (isSuccess) {
            btn_format.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            presenter.getFormatPercentDelay(1000);
        } else {
            btn_format.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            showToast(R.string.toast_format_sd_fail);
        }
    }

    @Override
    public void showFormatPercent(int percent) {
        Logger.i("tag", "---->showFormatPercent11:" + percent);
        // Keeps the bar from moving backwards. With the bar at 40, a reply of 30 is ignored and
        // polled again, while 55 moves the bar to 55 and polls again. A reply of -1, 100 or above,
        // or any other negative value falls to the final branch, which ends polling and switches
        // the button to the done text.
        if (percent < progressBar.getProgress() && percent != -1) {
            presenter.getFormatPercentDelay(1000);
        } else if (percent >= 0 && percent < 100) {
            progressBar.setProgress(percent);
            presenter.getFormatPercentDelay(1000);
        } else {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            btn_format.setVisibility(View.VISIBLE);
            btn_format.setText(R.string.com_done);
        }
    }

    private DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.dismiss();

    /**
     * Shared by the unsupported-card dialog and the format confirmation, so both lead to
     * formatSdCard, whose reply arrives in showFormatSdCard.
     */
    private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            SdCardActivity.this.showLoading();
            SdCardActivity.this.presenter.formatSdCard();
        }
    };

    private void showUnknownDialog() {
        // The dialog is built once and kept, so later unknown-card statuses show the same instance
        // again instead of stacking new ones.
        if (mSdCardDlg == null) {
            mSdCardDlg = CommonUtils.showDlg(
                    this,
                    getString(R.string.tip_tips),
                    getString(R.string.alert_unsupported_sd_card),
                    getString(R.string.com_ok),
                    positiveListener,
                    getString(R.string.com_cancel),
                    cancelListener,
                    false);
        } else {
            mSdCardDlg.show();
        }
    }

    @OnClick(R.id.btn_format)
    public void onFormatSdClick() {
        // The button does two jobs: after showFormatPercent sets the done text, it closes the
        // screen; otherwise it opens a new confirmation dialog each time it is tapped, which is
        // not kept.
        if (btn_format.getText().toString().equals(getString(R.string.com_done))) {
            finish();
        } else {
            CommonUtils.showDlg(
                    this,
                    getString(R.string.tip_tips)
                    , getString(R.string.device_setting_format)
                    , getString(R.string.com_ok), positiveListener,
                    getString(R.string.com_cancel), cancelListener,
                    false);
        }
    }

    @Override
    public void finish() {
        // Every call to this finish returns RESULT_OK to the caller, whichever path led here.
        setResult(Activity.RESULT_OK);
        super.finish();
    }


}
