/*
 * Shows one device's alarm messages for a chosen day in a pull-to-refresh list, with a horizontal
 * day strip and a year-month picker that set the day the presenter queries, plus an edit mode for
 * selecting, marking read and deleting messages. The fragment keeps the view state (edit flag,
 * select-all flag, selected count), while the injected presenter owns the list adapter, the paging
 * offset and page number, and the database and server calls. onRefresh restarts paging at offset 0
 * and page 1, and each next page adds 10 and 1. When the presenter passes in a camera,
 * showAlarmDialog may connect to the device, read its parameters and offer a one-click
 * optimization that moves the alarm interval one entry later in its list and the recording
 * duration one entry earlier, chained through SDK callbacks and finished on the UI thread.
 */
package com.dormelin.weeye.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.device.DaggerMessageDeviceComponent;
import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.MainContract;
import com.dormelin.weeye.presenter.device.MessageDeviceContract;
import com.dormelin.weeye.presenter.device.MessageDevicePresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.adapter.AlertMsgDateAdapter;
import com.dormelin.weeye.view.widget.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MessageDeviceFragment extends BaseRecyclerFragment<DeviceAlarmMessage> implements MessageDeviceContract.View,BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    private final static String TAG = MessageDeviceFragment.class.getSimpleName();

    private MainContract.View mCallback;

    /**
     * True while the list is in selection mode; onEditClick toggles it and onResumeDelStatus
     * clears it.
     */
    private boolean isEditStatus;

    @Inject
    MessageDevicePresenter presenter;

    /**
     * Select-all toggle state; each select_all click flips it, and onResumeDelStatus resets it to
     * false.
     */
    private boolean selectFlag;

    /**
     * Delete confirmation dialog, built on first use and reused afterwards.
     */
    private Dialog mPop;

    /**
     * Counter shown in the bottom bar: set to the adapter's item count on select all, 0 on cancel
     * or reset, and moved by one on each row toggle in selectItemView.
     */
    private int selectCount;

    /**
     * Position of the last message opened for playback, or -1 for none; onResume redraws that row
     * so its new read state shows.
     */
    private int refreshPosition = -1;

    /**
     * Set when the optimization flow writes a new interval or duration; the success dialog appears
     * only if at least one of the two is true.
     */
    private boolean setFrequency;
    private boolean setDuration;
    /**
     * Parameters read from the device; setAlarmFrequency updates the interval here so the duration
     * step and the success dialog see the new value.
     */
    private DeviceParams mDeviceParams;
    private CustomDialog mAlarmDialog;
    /**
     * Key for the per-device preference flag and timestamp that limit how often the optimization
     * prompt appears.
     */
    private String deviceId;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.cancel)
    TextView cancelTv;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.edit)
    TextView editTv;

    @BindView(R.id.select_all)
    TextView selectAllTv;

    @BindView(R.id.bottom_view)
    View bottomView;

    @BindView(R.id.selected_count)
    TextView selectedCountTv;

    @BindView(R.id.date_title)
    TextView dateTitle;

    @BindView(R.id.rv_day)
    RecyclerView dayRecyclerView;

    /**
     * Date shared by the day strip, the title and the picker; the picker writes into this same
     * instance rather than replacing it.
     */
    private Calendar currentCalendar;

    private TimePickerView timePickerView;

    private AlertMsgDateAdapter adapter;

    /**
     * Stored by showAlarmDialog, even when null, and read by every later optimization step.
     */
    private CameraInfo cameraInfo;

    public View mFragmentView;

    @BindView(R.id.pull_to_refresh_view)
    public PullToRefreshRecyclerView mPullToRefreshListView;

    /**
     * Puts the message status in the arguments under "msg"; onCreateView hands the whole arguments
     * bundle to presenter.initData.
     */
    public static MessageDeviceFragment newInstance(DeviceMessageStatus msg) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", msg);
        MessageDeviceFragment cont = new MessageDeviceFragment();
        cont.setArguments(bundle);
        return cont;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //定制：消息页面界面
        mFragmentView = CustomUiManager.setMsgDeviceView(this, inflater);
        // Injection must come before initData and initView, because both go through the presenter;
        // initView also needs the views bound on the next lines.
        DaggerMessageDeviceComponent.builder().messageDeviceModule(new MessageDeviceModule(this)).build().inject(this);
        initData(getContext(), getArguments());
        ButterKnife.bind(this, mFragmentView);
        initView();
        //定制：消息页面界面
        CustomUiManager.messageDeviceFragment(mFragmentView,inflater);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView has bound the views and set up the
        // presenter.
        onRefresh();
    }

    public void initView() {
        // The title may not run under the side buttons, so each side reserves the wider of the
        // "unselect all" and "edit" texts plus 25dp; e.g. a 120px text and 25dp = 50px give
        // marginLeft 170, so the max width is Constant.width - 340.
        int marginLeft;
        Rect bounds = new Rect();
        TextPaint textPaint = selectAllTv.getPaint();
        String unselectText = getString(R.string.msg_alarm_detail_unselect_all);
        String editStr = getString(R.string.com_edit);
        textPaint.getTextBounds(unselectText, 0, unselectText.length(), bounds);
        int rect1 = bounds.width();
        textPaint.getTextBounds(editStr, 0, editStr.length(), bounds);
        int paint = bounds.width();
        if (rect1 > paint) {
            marginLeft = rect1 + DisplayUtil.dpToPx(getActivity(), 25);
        } else {
            marginLeft = paint + DisplayUtil.dpToPx(getActivity(), 25);
        }
        titleTv.setMaxWidth(Constant.width - marginLeft * 2);
        titleTv.setTypeface(null, Typeface.BOLD);
        titleTv.setText(presenter.getMsgInfo().getDeviceName());

        // In BOTH mode, pulling down reloads from page 1 and pulling up loads the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onRefresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onNextPage();
            }
        });

        currentCalendar = Calendar.getInstance();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRecyclerView.setLayoutManager(layoutManager);
        // Tapping a day in the strip sends that calendar to the presenter, leaves edit mode and
        // reloads the list.
        adapter = new AlertMsgDateAdapter(currentCalendar, getActivity(), (calendar) -> {
            presenter.setCalendar(calendar);
            onResumeDelStatus();
            onRefresh();
        });
        dayRecyclerView.setAdapter(adapter);
        // Selects and scrolls to the current day in the strip before the year-month title is set.
        refreshDay();
        setDateTitle(currentCalendar);
        //默认显示未编辑状态
        showUnEditStatus();
    }

    private void showEditStatus() {
        backIv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.VISIBLE);
        editTv.setVisibility(View.GONE);
        selectAllTv.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }

    private void showUnEditStatus() {
        backIv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.GONE);
        editTv.setVisibility(View.VISIBLE);
        selectAllTv.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.setOffSet(0);
        presenter.setPageNum(1);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        presenter.getAlertMsghas();
        presenter.postDeviceAlarmMessageData();

    }

    @OnClick(R.id.date_title)
    public void selectDate() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        timePickerView = new TimePickerBuilder(getActivity(), (date, v1) -> {
            currentCalendar.setTime(date);
            adapter.setSelectDate(currentCalendar);
            refreshDay();
            setDateTitle(currentCalendar);
            onResumeDelStatus();
            onRefresh();
        })
                .setCancelText(getString(R.string.com_cancel))
                .setSubmitText(getString(R.string.com_ok))
                .setSubmitColor(getResources().getColor(R.color.font_main))
                .setCancelColor(Color.parseColor("#777777"))
                .setLabel("", "", "", "", "", "")
                .setItemVisibleCount(5)
                .setContentTextSize(22)
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(getResources().getColor(R.color.font_main))
                .setTextColorOut(Color.parseColor("#777777"))
                .setLineSpacingMultiplier(2.0f)
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .setDate(currentCalendar)
                .build();
        timePickerView.show();
    }

    private void refreshDay() {
        // The strip position is the day of month minus one, so the 15th selects position 14; the
        // presenter also gets the same calendar.
        presenter.setCalendar(currentCalendar);
        int position = currentCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        adapter.setSelectPosition(position);
        adapter.notifyDataSetChanged();
        dayRecyclerView.smoothScrollToPosition(position);
    }

    @SuppressLint("SetTextI18n")
    private void setDateTitle(Calendar calendar) {
        // The pattern comes from a string resource, but the locale is fixed to CHINA, so
        // formatting doesn't follow the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.com_format_ym), Locale.CHINA);
        String curDate =  sdf.format(calendar.getTime());
        dateTitle.setText(curDate);
    }

    @Override
    public void onEmptyClick(boolean clickable) {
        bindLoading();
        onRefresh();
    }

    @Override
    public void onNextPage() {
        super.onNextPage();
        presenter.setOffSet(presenter.getOffSet()+10);
        presenter.setPageNum(presenter.getPageNum()+1);
        postDeviceAlarmMessageData();
    }

    //请求获取数据
    public void postDeviceAlarmMessageData() {
        // Without a connection, the error view is shown and no request is sent.
        if(!NetUtil.isConnected(getContext())){
            bindError(getString(R.string.toast_network_error));
            return;
        }
        presenter.postDeviceAlarmMessageData();
    }

    @Override
    protected RecyclerView getListView() {
        RecyclerView view = mPullToRefreshListView.getRefreshableView();
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.setItemAnimator(null);
        return view;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return presenter.getMessageDeviceAdapter();
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.ic_error);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.toast_null_alert);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_back, R.id.edit, R.id.pps_message_mark_btn, R.id.btn_delete, R.id.cancel, R.id.select_all})
    @Override
    public void onClick(View v) {
        // edit and cancel share one handler because onEditClick toggles between the two states.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.edit:
            case R.id.cancel:
                onEditClick();
                break;
            case R.id.pps_message_mark_btn:
                onMessageMarkClick();
                break;
            case R.id.btn_delete:
                onMessageDetailDelClick();
                break;
            // Each tap flips between select-all and none, then refreshes the counter text.
            case R.id.select_all:
                selectFlag = !selectFlag;
                if (selectFlag) {
                    showSelectAllStatus();
                } else {
                    showCancelSelectAllStatus();
                }
                showSelectCount();
                break;
        }
    }

    /**
     * Passes status 2 to the presenter for all rows and sets the counter to every loaded row in
     * the adapter.
     */
    private void showSelectAllStatus() {
        setSelectStatus(2);
        selectAllTv.setText(R.string.msg_alarm_detail_unselect_all);
        selectCount = presenter.getMessageDeviceAdapter().getItemCount();
    }

    /**
     * Passes status 1 to the presenter and sets the counter back to 0.
     */
    private void showCancelSelectAllStatus() {
        setSelectStatus(1);
        selectAllTv.setText(R.string.com_select_all);
        selectCount = 0;
    }

    /**
     * 标记报警消息为已读
     */
    private void onMessageMarkClick() {
        // Needs a connection, because the change is posted to the server at the end.
        if(!NetUtil.isConnected(getActivity())){
            showToast(getString(R.string.toast_network_error));
            return;
        }
        presenter.getMessageDeviceAdapter().setMarkRead("Y");
        // Select-all updates every stored message for the day, while a partial selection updates
        // only the chosen rows; edit mode is then left before the adapter redraws.
        if(presenter.getMessageDeviceAdapter().isSelectAll())
            //全选时，按日期标记数据库中的消息为已读
            presenter.changeDbReadStatusByDate();
        else
            //非全选时，只标记选中的消息
            presenter.changeDbReadStatus();
        onResumeDelStatus();//标记完成后，退出编辑状态
        presenter.getMessageDeviceAdapter().notifyDataSetChanged();//刷新适配器
        presenter.onPostMarkAlertMsg();
    }

    @Override
    public void onEditClick() {
        isEditStatus = !isEditStatus;
        if (isEditStatus) {
            //编辑消息，状态改变
            setDeleteStatus(1);
            presenter.getMessageDeviceAdapter().changeStatus(1);
            showEditStatus();
        } else {
            onResumeDelStatus();
        }
    }

    /**
     * 删除消息
     */
    private void onMessageDetailDelClick() {
        // An empty selection only shows a toast; otherwise the confirmation dialog opens, and its
        // OK button runs onOkClick.
        if (presenter.getMessageDeviceAdapter().getSelectDeviceList().size() == 0) {
            showToast(getString(R.string.toast_unselect));
        } else {
            onDelPop();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released after the fragment's own teardown.
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        if(mPullToRefreshListView != null){
            setRefreshHint(mPullToRefreshListView);
            setLoadHints(mPullToRefreshListView);
        }
    }

    @Override
    public void setPullRefreshMode(PullToRefreshBase.Mode mode) {

    }

    /**
     * 0 leaves edit mode and re-enables pulling; any other value enters edit mode with pulling
     * disabled, so the list can't reload or page while rows are being selected.
     */
    public void setDeleteStatus(int status) {
        if (status == 0) {
            presenter.getMessageDeviceAdapter().setEditStatus(false);
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//打开下拉加载
        } else {
            presenter.getMessageDeviceAdapter().setEditStatus(true);
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);//关闭下拉加载
        }
    }

    public void setSelectStatus(int status) {
        presenter.setSelectStatus(status);
    }

    @Override
    public void startPlay(int position) {
        DeviceAlarmMessage deviceAlarmMessage = getDataSource().get(position);
        CameraInfo info = presenter.getCameraInfo();
        Intent intent = new Intent();
        intent.setClass(getActivity(), SingleVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        if (info.getCloudStatus() == 3 && !info.isAsFriend()) {
            FenrofenUser.getInstance().setCameraInfo(info);
            bundle.putInt("type", 2);
        } else {
            bundle.putInt("type", 1);
            //设备类型4、5且无中继许可时，先远程唤醒设备
            if(info.getRelayLicenseID().isEmpty() && (info.getDevTypeID() == 4 || info.getDevTypeID() == 5)) {
                FenrofenUser.getInstance().remoteWakeUp(presenter.getCameraInfo().getDeviceID(), new IResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errorCode, String desc) {
                    }
                });
            }
        }
        bundle.putBoolean("isFromMessage", true);
        bundle.putString("time", deviceAlarmMessage.getCreateDate());
        bundle.putSerializable("cameraInfo", info);
        intent.putExtras(bundle);
        startActivity(intent);
        // Marks the row read in memory now, saves its position for the redraw in onResume, and
        // then saves the read state through the presenter.
        getDataSource().get(position).setIsRead("Y");
        refreshPosition = position;
        presenter.changeDbStatus(deviceAlarmMessage);
    }

    @Override
    public void bindErrorView(String message) {
        super.bindError(message);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void selectItemView(View view, int position) {
        ImageView selectedImg = view.findViewById(R.id.select_img);
        DeviceAlarmMessage deviceAlarmMessage = getDataSource().get(position);
        if(deviceAlarmMessage.getDelMsgFlag() == 1) {
            //未选中
            selectedImg.setImageResource(R.drawable.icon_alert_selected);
            deviceAlarmMessage.setDelMsgFlag(2);
            selectCount++;
        } else {
            //选中
            deviceAlarmMessage.setDelMsgFlag(1);
            selectedImg.setImageResource(R.drawable.icon_alert_no_select);
            selectCount--;
        }
        showSelectCount();
        presenter.getMessageDeviceAdapter().isSelectAll();
    }

    @SuppressLint("SetTextI18n")
    private void showSelectCount() {
        selectedCountTv.setText(getString(R.string.msg_alarm_detail_selected) + selectCount);
    }

    @Override
    public void bindEmptyView() {
        // Presenter callbacks can arrive after the fragment has been detached, and getString
        // throws in that case, so nothing runs then; when attached, it also hides edit and turns
        // pulling back on.
        if(isAdded()) {
            bindEmpty(getString(R.string.toast_null_alert));
            editTv.setVisibility(View.GONE);
            setDeleteStatus(0);
        }
    }

    @Override
    public void showDeleteView(boolean show) {
        // The presenter decides whether there is anything to edit.
        editTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoadingView(String msg, boolean show) {
        // true opens the progress dialog with the given message, and false closes it.
        if(show)
            startProgressDialog(msg);
        else
            stopProgressDialog();
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showAlarmDialog(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        if (cameraInfo == null) {
            return;
        }
        //如果是分享的摄像机，则不弹出提示框
        if (cameraInfo.isAsFriend()) {
            return;
        }
        //如果不是低功耗设备，则不弹出提示框
        if (!FenrofenDeviceUtil.isLowPowerDevice(cameraInfo)) {
            return;
        }
        //如果设备不支持报警间隔和录制时长，则不弹出提示框
        if (!hasCapability()) {
            return;
        }
        deviceId = cameraInfo.getDeviceID();
        if (PreferenceUtils.getInstance().init(getContext()).getShowAlarmDialog(deviceId)) {
            //之前弹过弹框，检测是否大于3天后再弹
            long time = PreferenceUtils.getInstance().getShowAlarmDialogTime(deviceId);
            long gap =  System.currentTimeMillis() - time;
            if (gap > 3 * 24 * 60 * 60 * 1000) {
                getDeviceParams();
            }
        } else {
            getDeviceParams();
        }
    }

    @Override
    public void showPoints(List<Integer> list) {
        // Passes the day list to the strip and redraws it.
        adapter.setMsgDaysList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAlertMsgHas(List<String> list) {
        // Sets the strip's data without notifying, so it shows on the strip's next redraw, such as
        // in refreshDay or showPoints.
        adapter.setMsgHasMap(list);
    }

    private void showTipDialog() {
        // The first call creates the dialog through CommonUtils.showDlg, and later calls show the
        // same instance. Both paths save the shown flag and the current time that showAlarmDialog
        // uses for its 3-day wait.
        if(mAlarmDialog == null) {
            mAlarmDialog = CommonUtils.showDlg(getContext(), getString(R.string.alert_message_oneclick_optimization),
                    getString(R.string.alert_message_optimization_des),
                    getString(R.string.com_ok), positiveListener,
                    getString(R.string.com_cancel),
                    cancelListener, false);
        }else {
            mAlarmDialog.show();
        }
        PreferenceUtils.getInstance().setShowAlarmDialog(deviceId, true);
        PreferenceUtils.getInstance().setShowAlarmDialogTime(deviceId, System.currentTimeMillis());
    }

    private void getDeviceParams() {
        // The new controller is registered with FenrofenUser before connecting, because the later
        // parameter calls go through FenrofenUser. A failure in the connect or read step ends the
        // flow with no prompt.
        FenrofenDeviceController controller = new FenrofenDeviceController(cameraInfo);
        FenrofenUser.getInstance().setController(controller);
        controller.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String relayId) {
                FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                    @Override
                    public void onSuccess(DeviceParams params) {
                        mDeviceParams = params;
                        if (isNeedOptimization(params)) {
                            // The SDK callback posts the dialog to the UI thread, and is skipped
                            // if the fragment is no longer attached.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> showTipDialog());
                            }
                        }

                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }
                });
            }

            @Override
            public void onFailed(String relayId) {

            }
        });
    }

    private boolean hasCapability() {
        // One of the two capabilities is enough to offer the prompt.
        return FenrofenDeviceUtil.isSupportAlarmFrequency(cameraInfo) || FenrofenDeviceUtil.isSupportSdRecordingDuration(cameraInfo);
    }

    private boolean isNeedOptimization(DeviceParams deviceParams) {
        // An interval needs changing when it matches an entry that isn't the last, and a duration
        // when it matches an entry that isn't the first; e.g. a duration at index 1 of [a, b, c]
        // returns true. A value not found in its list adds nothing.
        boolean res = false;
        if (getContext() != null) {
            List<SettingItemInfo> frequencyList = CommonUtils.getAlarmFrequencyList(getContext(), cameraInfo);
            int frequency = deviceParams.getAlarmFrequency();
            for (int i = 0; i < frequencyList.size(); i++) {
                SettingItemInfo itemInfo = frequencyList.get(i);
                if (itemInfo.getValue() == frequency) {
                    if (i < frequencyList.size() - 1) {
                        //报警间隔不是列表最后一项，需要优化
                        res = true;
                    }
                }
            }
        }

        if (getContext() != null) {
            List<SettingItemInfo> durationList = CommonUtils.getSdRecordDurationList(getContext(), cameraInfo);
            int duration = deviceParams.getSdRecordDuration();
            for (int i = 0; i < durationList.size(); i++) {
                SettingItemInfo itemInfo = durationList.get(i);
                if (itemInfo.getValue() == duration) {
                    if (i > 0) {
                        //时长不是列表第一项，需要优化
                        res = true;
                    }
                }
            }
        }

        Logger.i("tag", "--->Optimization: " + res);
        return res;
    }

    /**
     * Starts the write chain with the parameters saved by getDeviceParams.
     */
    private DialogInterface.OnClickListener positiveListener = (dialogInterface, i) -> {
        dialogInterface.dismiss();
        optimizationFrequency(mDeviceParams);
    };

    private DialogInterface.OnClickListener cancelListener = (dialogInterface, i) -> {
        dialogInterface.dismiss();
    };

    private void optimizationFrequency(DeviceParams params) {
        // The progress dialog opened here is closed in showOptimization, on either success or
        // failure.
        startProgressDialog();
        if(FenrofenDeviceUtil.isSupportAlarmFrequency(cameraInfo) && getContext() != null) {
            List<SettingItemInfo> frequencyList = CommonUtils.getAlarmFrequencyList(getContext(), cameraInfo);
            int frequency = params.getAlarmFrequency();
            for (int i = 0; i < frequencyList.size(); i++) {
                SettingItemInfo itemInfo = frequencyList.get(i);
                // Writes the next entry in the list, e.g. index 1 of 4 writes index 2, then
                // returns; the duration step continues from setAlarmFrequency's success callback.
                if (itemInfo.getValue() == frequency) {
                    if (i < frequencyList.size() - 1) {
                        setFrequency = true;
                        Logger.i("tag","--->Optimization: 优化间隔");
                        setAlarmFrequency(frequencyList.get(i + 1));
                        return;
                    }
                }
            }

            // No interval change is needed, so the chain goes straight to the duration step.
            optimizationDuration(params);
        } else {
            optimizationDuration(params);
        }

    }

    private void setAlarmFrequency(SettingItemInfo itemInfo) {
        // On success it updates the cached interval and moves on to the duration step. On failure
        // it stops the progress dialog with no result, so the duration is left unchanged.
        FenrofenUser.getInstance().setAlarmFrequency(itemInfo.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                mDeviceParams.setAlarmFrequency(itemInfo.getValue());
                optimizationDuration(mDeviceParams);
                Logger.i("tag","--->Optimization: 优化间隔成功");
            }

            @Override
            public void onFailed(int code, String error) {
                showOptimization(false);
                Logger.i("tag","--->Optimization: 优化间隔失败");

            }
        });
    }

    private void optimizationDuration(DeviceParams params) {
        // Moves the duration one entry earlier, e.g. index 2 writes index 1. If no change is
        // needed or the device doesn't support duration, the flow ends as a success.
        if(FenrofenDeviceUtil.isSupportSdRecordingDuration(cameraInfo) && getContext() != null) {
            List<SettingItemInfo> durationList = CommonUtils.getSdRecordDurationList(getContext(), cameraInfo);
            int duration = params.getSdRecordDuration();
            for (int i = 0; i < durationList.size(); i++) {
                SettingItemInfo itemInfo = durationList.get(i);
                if (itemInfo.getValue() == duration) {
                    if (i > 0) {
                        setDuration = true;
                        Logger.i("tag","--->Optimization: 优化时长");
                        setRecordingDuration(durationList.get(i - 1));
                        return;
                    }
                }
            }
            showOptimization(true);
        } else {
            //不修改时长，直接提示结果
            showOptimization(true);
        }
    }

    private void setRecordingDuration(SettingItemInfo itemInfo) {
        // The current record type comes from the cached parameters, so only the duration changes.
        if(mDeviceParams == null) return;
        FenrofenUser.getInstance().setPlaybackRecordVideo(mDeviceParams.getSdRecordType(), itemInfo.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                Logger.i("tag","--->Optimization: 优化时长成功");
                showOptimization(true);
            }

            @Override
            public void onFailed(int code, String error) {
                Logger.i("tag","--->Optimization: 优化时长失败");
                showOptimization(false);
            }
        });
    }

    private void showOptimization(boolean suc) {
        // Runs on the UI thread because it is reached from SDK callbacks; it always closes the
        // progress dialog and shows the summary only after a success that changed something.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                stopProgressDialog();
                if (suc) {
                    if (setFrequency || setDuration) {
                        showSuccessDialog();
                    }
                }
            });
        }
    }

    private void showSuccessDialog() {
        // Builds an HTML body with one line, ended by <br>, for each changed setting, followed by
        // the reset note in grey; the interval text uses the cached value that setAlarmFrequency
        // updated.
        String frequencyStr = "";
        if (setFrequency) {
            String frequency = CommonUtils.getAlarmFrequencyTime(getContext(), cameraInfo, mDeviceParams.getAlarmFrequency());
            frequencyStr = getString(R.string.alert_message_alarm_changeinterval) + frequency + "<br>";
        }

        String durationStr = "";
        if (setDuration) {
            String duration = CommonUtils.getSdRecordDurationTime(getContext(), cameraInfo, mDeviceParams.getSdRecordDuration());
            durationStr = getString(R.string.alert_message_sdcard_time) + duration + "<br>";
        }

        String update = "<font color=\"#999999\">" + getString(R.string.alert_message_oneclick_reset) + "</font>";
        Spanned spanned = Html.fromHtml(frequencyStr + durationStr + update);
        CommonUtils.showDlg(getContext(), getString(R.string.alert_message_oneclick_success), spanned,
                getString(R.string.com_ok),
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                },
                null, null, false);
    }

    private void onOkClick() {
        // With select-all, a background task deletes the day's stored messages while the presenter
        // posts the server delete. Otherwise, only the selected msgIDs are deleted, edit mode is
        // left, and an empty list triggers a reload with edit hidden.
        startProgressDialog(getString(R.string.alert_is_deleting));//开启加载中(正在删除)
        if (presenter.getMessageDeviceAdapter().isSelectAll()) {
            //全选时，按日期清除数据库中的消息
            new DeleteMessageTask().execute();
            presenter.postDeleteDeviceServerMessage();
        } else {
            //非全选时，数据库对应记录根据msgIDs清除
            List<DeviceAlarmMessage> list = presenter.getMessageDeviceAdapter().getSelectDeviceList();
            List<Long> msgIdList = new ArrayList<>();
            for (DeviceAlarmMessage msg : list) {
                msgIdList.add(msg.getMsgID());
            }
            presenter.deleteAlertMsgIsRead(msgIdList);
            stopProgressDialog();
            onResumeDelStatus();
            if (getDataSource() == null || getDataSource().size() <= 0) {
                bindLoading();
                onRefresh();
                editTv.setVisibility(View.GONE);
            }
            showToast(getString(R.string.toast_delete_success));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the next page unless the view is in PULL_FROM_START mode.
        if (!mPullToRefreshListView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
            onNextPage();
        }
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        presenter.initData(getContext(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list returned under "alarmtype" replaces all of the adapter's data.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            //报警类型选择
            Bundle bundle = data.getExtras();
            List list = (List) bundle.getSerializable("alarmtype");
            getListAdapter().setNewData(list);
        }
    }

    /**
     * The single reset for leaving edit mode, used after a day change, a date pick, marking and
     * deleting. It clears both flags and the counter, restores pulling, and shows edit only if the
     * adapter has rows.
     */
    public void onResumeDelStatus() {
        setDeleteStatus(0);
        isEditStatus = false;
        selectFlag = false;
        showUnEditStatus();
        showCancelSelectAllStatus();
        presenter.getMessageDeviceAdapter().changeStatus(0);
        selectCount = 0;
        showSelectCount();
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        if(presenter.getMessageDeviceAdapter() !=null && presenter.getMessageDeviceAdapter().getData().size() > 0)
            editTv.setVisibility(View.VISIBLE);
        else
            editTv.setVisibility(View.GONE);
        presenter.getMessageDeviceAdapter().notifyDataSetChanged();
    }

    /**
     * Closes the confirmation before the delete starts, so the progress dialog from onOkClick is
     * the one left on screen.
     */
    DialogInterface.OnClickListener positiveClick = (dialog, id) -> {
        dialog.dismiss();
        onOkClick();
    };

    DialogInterface.OnClickListener negativeClick = (dialog, id) -> dialog.dismiss();

    private void onDelPop() {

        // Built once with the shared click listeners, and shown again on each delete request.
        if(mPop == null){
            mPop = CommonUtils.showDlg(getActivity(), getString(R.string.tip_tips),
                    getString(R.string.alert_delete),
                    getString(R.string.com_ok),
                    positiveClick, getString(R.string.com_cancel),
                    negativeClick, false);
        }
        mPop.show();
    }


    //删除所有消息【用作任务在后台线程执行】
    class DeleteMessageTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            //长任务在此处理
            presenter.deleteAlertMsgByDate();
            return null;
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(refreshPosition != -1) {
            presenter.getMessageDeviceAdapter().notifyItemChanged(refreshPosition);
        }
    }
}
