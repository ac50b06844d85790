/*
 * Runs one playback tab of the video screen, picked by an integer type given at creation, and
 * sends control-bar actions such as screenshot, record, calendar and the alarm list to a shared
 * presenter with that type. setUserVisibleHint and the onResume/onPause lifecycle together start
 * and stop playback. Before playback stops on hide or pause, any running recording is stopped
 * first. The isPause flag stops a switch to this tab from resuming video while the fragment is
 * paused. For type 2 the camera's cloud status decides whether the playback pager or a status
 * panel shows. The panel's button opens an activity whose returned camera data is merged back into
 * the presenter's camera.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;
import com.dormelin.weeye.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.view.widget.playcontrolview.CalendarOpenView;
import com.dormelin.weeye.view.widget.playcontrolview.PictureVideoView;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlImp;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.view.widget.playcontrolview.RecordVideoView;

/**
 * Implements PlayControlImp so the shared control views can call back into this fragment.
 */
public class PlaybackSdFragment extends PlaybackFragment implements PlayControlImp {

    @BindView(R.id.tv_cloud_des)
    public TextView tv_cloud_des;
    @BindView(R.id.tv_open_cloud)
    public TextView tv_open_cloud;
    @BindView(R.id.rv_alarm_list)
    public RecyclerView rv_alarm_list;
    @BindView(R.id.tv_alarm_time)
    public TextView tv_alarm_time;
    @BindView(R.id.rl_cloud_status)
    public RelativeLayout rlCloudStatus;
    /**
     * Tab type read from the arguments in onCreateView: 1 and 2 pick different branches, and it is
     * compared with getCurrentPosition, so it must equal this tab's position.
     */
    private int mType;
    /**
     * True from onPause until the next onResume.
     */
    private boolean isPause;

    /**
     * Only the type goes into the arguments Bundle; the presenter is set straight on the new
     * instance. The type is stored as an autoboxed Integer, which getInt reads back in
     * onCreateView.
     */
    public static PlaybackSdFragment newInstance(SingleVideoPlayPresenter presenter, int type) {
        PlaybackSdFragment fragment = new PlaybackSdFragment();
        fragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback, null);
        // Read before initView and the lifecycle callbacks, which all branch on mType.
        mType = getArguments().getInt("type");
        // Kept so setUserVisibleHint can tell whether the view exists yet.
        fragmentView = view;
        ButterKnife.bind(this, view);
        initView(inflater, this);
        // Picks the status panel background: the black control theme wins, then custom UI type 2
        // uses the main colour, and any other case uses the line drawable.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            rlCloudStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_play_control_pop_black));
        }else {
            if (CustomUiManager.getCustomUiType(getActivity()) == 2){
                rlCloudStatus.setBackground(getResources().getDrawable(R.color.bg_color_main));
            }else {
                rlCloudStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_play_control_line));
            }
        }
        return view;
    }

    @OnClick({R.id.rl_alarm, R.id.tv_open_cloud})
    public void onClickView(View _view) {
        switch (_view.getId()) {
            //告警列表关闭
            case R.id.iv_close:
                showAlarmList(rl_alarm, false);
                break;
            // Opens the cloud status screen; its result is handled in onActivityResult.
            case R.id.tv_open_cloud:
                goOpenCloudActivity();
                break;
        }
    }

    /**
     * Passes the presenter's camera info under "cameraInfo" and uses request code 41, the same
     * code onActivityResult checks.
     */
    private void goOpenCloudActivity() {
        Intent intent = new Intent(getActivity(), CloudStatus2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        intent.putExtras(bundle);
        startActivityForResult(intent, 41);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls before onCreateView has set fragmentView only reach super, so nothing here touches
        // unbound views.
        if (fragmentView == null){
            return;
        }
        // Records one statistics event per type; other types record nothing.
        if (isVisibleToUser){
            if (mType == 1){
                StatInterface.getInstance().addData(null,"030301");
            }else if (mType == 2){
                StatInterface.getInstance().addData(null,"030401");
            }
        }
        if (isVisibleToUser) {
            ((SingleVideoPlayActivity) getActivity()).setMagicIndicator();
            ((SingleVideoPlayActivity) getActivity()).resetData(mType);
            // While paused, switching to this tab does not resume video; onResume does it later if
            // the tab is still visible.
            if (presenter != null && !isPause) {
                // Type 2 redraws the cloud panel and resumes only when the status is 3. Type 1 and
                // every other type resume at once.
                if (mType == 2){
                    initCloudStatusView();
                    int status = presenter.getCameraInfo().getCloudStatus();
                    if (status == 3){
                        getViewCallback().videoViewStatus(0);
                        presenter.onResumePlaybackVideo(mType, true);
                    }
                }else {
                    presenter.onResumePlaybackVideo(mType, true);
                }
            }
            if (getViewCallback() != null) {
                getViewCallback().autoHideToolView();
            }
        } else {
            // Hiding resets the control views, then stops any recording and restores the record UI
            // before playback stops.
            invalidAllView();
            if (isRecording()){
                presenter.stopRecordVideo(mType);
                getViewCallback().showRecordView(false);
                getViewCallback().showPlayRecordView(mType,true,false);
            }
            presenter.stopPlay(mType);
        }
    }

    /**
     * Example: status 4 shows the panel, hides the pager and shows the expired text; status 3 does
     * the reverse; any other status shows the panel with the unopened text. Device type 3 also
     * gets a yellow open button.
     */
    private void initCloudStatusView(){
        if (presenter.getCameraInfo().getDevTypeID() == 3){
            tv_open_cloud.setBackgroundResource(R.drawable.btn_common_big_yellow);
        }
        int status = presenter.getCameraInfo().getCloudStatus();
        if (status == 3){
            rlCloudStatus.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.vp_playback).setVisibility(View.VISIBLE);
        }else {
            rlCloudStatus.setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.vp_playback).setVisibility(View.GONE);
            if (status == 4){
                tv_cloud_des.setText(R.string.cloud_service_status_expired);
            }else {
                tv_cloud_des.setText(R.string.cloud_service_status_unopened);
            }
        }
    }

    @Override
    public void setEventTimeView() {
        tv_alarm_time.setText(presenter.getEventTime());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from goOpenCloudActivity with RESULT_OK and data counts; a missing extras
        // Bundle or camera info leaves state unchanged.
        if (requestCode == 41 && resultCode == Activity.RESULT_OK && data != null){
            Bundle extras = data.getExtras();
            if (extras == null){
                return;
            }
            CameraInfo cameraInfo = (CameraInfo)extras.getSerializable("cameraInfo");
            if (cameraInfo == null){
                return;
            }
            // Copies the two fields into the presenter's existing camera object rather than
            // replacing it, so any holder of that object sees the new values.
            presenter.getCameraInfo().setCloudStatus(cameraInfo.getCloudStatus());
            presenter.getCameraInfo().setCloudSupport(cameraInfo.getCloudSupport());
            initCloudStatusView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        invalidAllView();
        ((SingleVideoPlayActivity) getActivity()).setMagicIndicator();
        if (!getUserVisibleHint()) {
            return;
        }
        if (mType == 1){
            if (presenter != null && getViewCallback().getCurrentPosition() == 1) {
                // Resets the ruler's record data before resuming; unlike setUserVisibleHint, this
                // resume passes false.
                presenter.resetRulerViewRecord(mType);
                presenter.onResumePlaybackVideo(mType, false);
                if (getViewCallback() != null) {
                    getViewCallback().autoHideToolView();
                }
            }
        }else {
            if (getViewCallback() != null && getViewCallback().getCurrentPosition() == 2) {
                int status = presenter.getCameraInfo().getCloudStatus();
                if (status == 3){
                    getViewCallback().videoViewStatus(0);
                    ((SingleVideoPlayActivity)getActivity()).resetData(mType);
                    presenter.onResumePlaybackVideo(mType, false);
                }else {
                    rlCloudStatus.setVisibility(View.VISIBLE);
                    if (status == 4){
                        tv_cloud_des.setText(R.string.cloud_service_status_expired);
                    }else {
                        tv_cloud_des.setText(R.string.cloud_service_status_unopened);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (isRecording()){
            presenter.stopRecordVideo(mType);
            getViewCallback().showRecordView(false);
            getViewCallback().showPlayRecordView(mType,true,false);
        }
        if (getUserVisibleHint() && getViewCallback().getCurrentPosition() == mType) {
            presenter.stopPlay(mType);
        }
    }

    @Override
    public RecyclerView getAlarmRecyclerView() {
        return rv_alarm_list;
    }

    public void showAlarm() {
        // With no alarm data a toast is shown and the list stays closed.
        if (getAlarmDataCount()==0){
            getViewCallback().showPlayToast(getString(R.string.toast_null_alert));
            return;
        }
        showAlarmList(rl_alarm, true);
    }

    @Override
    public void activationCommonView() {
        // Turns on the common controls based on the presenter's camera info.
        PlayControlViewUtil.activationCommonView(featuresViews, presenter.getCameraInfo());
    }

    @Override
    public boolean startTwoWayIntercom() {
        return false;
    }

    @Override
    public void stopTwoWayIntercom() {

    }

    @Override
    public void activationAllView() {

    }


    @Override
    public void showHumitureView() {

    }

    @Override
    public void invalidAllView() {
        PlayControlViewUtil.invalidAllView(featuresViews);
        for (BasePlayControlView view : featuresViews) {
            if (view instanceof RecordVideoView) {
                ((RecordVideoView) view).deactivationView();
            }
            if (view instanceof CalendarOpenView) {
                ((CalendarOpenView) view).activationView();
            }
            if (view instanceof PictureVideoView){
                ((PictureVideoView) view).activationView();
            }
        }
    }

    @Override
    public void startScreenshot() {
        presenter.startScreenshot(mType);
    }

    @Override
    public void startRecordVideo() {
        // The presenter starts recording before the record UI is shown. stopRecordVideo hides the
        // UI first and ends in the same state as the stop done on hide or pause.
        presenter.startRecordVideo(mType);
        getViewCallback().showRecordView(true);
        getViewCallback().showPlayRecordView(mType,true,true);
    }

    @Override
    public void stopRecordVideo(){
        getViewCallback().showRecordView(false);
        getViewCallback().showPlayRecordView(mType,true,false);
        presenter.stopRecordVideo(mType);
    }

    @Override
    public void showCalendarView() {
        // Passes the tab type so the presenter opens the calendar for this tab.
        presenter.showCalendar(mType);
    }

    @Override
    public void showAlarmEventList() {
        // Goes through showAlarm, so an empty alarm list gives a toast instead of opening.
        showAlarm();
    }

    @Override
    public void showPtzControlView() {

    }

    @Override
    public void setFlightSwitch(boolean open) {

    }

    @Override
    public void onPictureVideoViewClick() {
        // Does nothing while the fragment has no activity; otherwise opens the screenshots screen
        // for the presenter's device ID.
        if (getActivity() != null){
            Intent intent = new Intent(getActivity(), ScreenShotsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceID", presenter.getCameraInfo().getDeviceID());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void setMotionAlarm(boolean enable) {

    }

    @Override
    public void sendPirAlarmData(boolean isOpen) {

    }

    @Override
    public void showLightBrightnessView() {

    }

    @Override
    public void startLightSchedule() {

    }

    @Override
    public void startSiren() {

    }

    @Override
    public void onCloseSirenClick() {

    }

    @Override
    public void startMusicPlay() {

    }

    @Override
    public void sendChimeReminderData(boolean isOpen) {

    }

    @Override
    public void startOneWayIntercom() {

    }

    @Override
    public void stopOneWayIntercom() {

    }
}
