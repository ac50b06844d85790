/*
 * Builds and drives the playback toolbar for a live camera preview: a portrait strip (ll_tool) and
 * a landscape strip (ll_tool_l) that hold matching controls and are shown or hidden together.
 * onCreateView binds the views, then initData reads the "mode" argument, builds the list of
 * selectable streams from the camera info and loads the saved stream id for that camera's serial,
 * and only then does initView draw the controls in their disabled state. activationView later
 * enables them. Button state lives in view tags: Boolean on/off flags on the record, sound and
 * talk buttons, and the chosen VideoTypeInfo on both mode labels. Clicks are passed on to the play
 * presenter and the view contract from the base class.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.pop.VideoTypePop;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预览时的toolFragment
 */
public class BabyMonitorPreviewToolFragment extends BasePlayToolFragment implements VideoTypePop.VideoTypeCallback {

    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    @BindView(R.id.iv_full_screen)
    ImageView iv_full_screen;   //全屏
    @BindView(R.id.iv_voice)
    ImageView iv_voice;         //声音开关
    @BindView(R.id.tv_mode)
    TextView tv_mode;           //高清、标清模式切换
    @BindView(R.id.ll_tool)
    View ll_tool;               //竖屏

    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;    //录像
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;        //抓拍
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;       //声音开关
    @BindView(R.id.iv_pronunciation_l)
    ImageView iv_pronunciation_l;   //对讲
    @BindView(R.id.tv_mode_l)
    TextView tv_mode_l;         //高清、标清模式切换
    @BindView(R.id.iv_cloud_l)
    ImageView iv_cloud_l;       //云台
    @BindView(R.id.ll_tool_l)
    View ll_tool_l;             //横屏

    private VideoTypePop mVideoTypePop;

    /**
     * Stream id of the chosen video type as a string. It starts as "0", is replaced from
     * preferences in initData, is rewritten to the matched list entry's id by initVideoType, and
     * is set to "HD" in initView when the camera reports vst 1.
     */
    private String mVideoType = "0";

    /**
     * Stream types offered in the picker, in display order. They are built once by initVideoList
     * and handed to the popup when it is first created.
     */
    private ArrayList<VideoTypeInfo> mVideoTypeLists;
    /**
     * Keyed by stream type name. Only the bitmask branch of initVideoList fills it.
     */
    private HashMap<String, VideoTypeInfo> mVideoTypeHash;
    private SharedPreferences mVideoTypePreferences;

    /**
     * The fragment must be created here so that initData finds the "mode" argument it reads into
     * playMode.
     */
    public static BabyMonitorPreviewToolFragment newInstance(int mode) {
        BabyMonitorPreviewToolFragment playBackToolFragment = new BabyMonitorPreviewToolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        playBackToolFragment.setArguments(bundle);
        return playBackToolFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_tools_preview_baby, null);
        // Binding has to come before initData and initView because both touch bound views.
        // initData has to run before initView because initView looks up entries in mVideoTypeLists
        // by mVideoType.
        ButterKnife.bind(this, contentView);
        initData();
        initView();
        return contentView;
    }

    private void initView() {
        // Both calls write the same entry's name and tag to both mode labels. Only initVideoType
        // also replaces mVideoType with that entry's stream id.
        initVideoType(mVideoType);
        initPlayVideoType(mVideoType);
        // Record and talk start disabled with a false tag. This keeps isRecording and the talk
        // toggle from reading a missing tag before activationView runs.
        showRecordView(false, false);

        initVoiceTalkView(false, false);

        iv_snap_l.setEnabled(false);
        iv_cloud_l.setEnabled(false);

        if (getPlayPresenter().getCameraInfo() != null) {
            if (getPlayPresenter().getCameraInfo().getVst() == 1) { //仅高清
                mVideoType = "HD";
                tv_mode.setVisibility(View.GONE);
                tv_mode_l.setVisibility(View.GONE);
            }
        }
        // The sound buttons stay clickable from the start, and their state mirrors the presenter's
        // current sound flag.
        boolean isEnableSound = getPlayPresenter() != null && getPlayPresenter().isEnableSound();
        setVoiceView(true, isEnableSound);

        // By vtk value: 0 hides both sound and talk, 1 hides only the sound buttons, 2 hides only
        // the talk button, and any other value keeps both.
        if (getPlayPresenter().getCameraInfo().getVtk() == 0 || getPlayPresenter().getCameraInfo().getVtk() == 1) {
            iv_voice.setVisibility(View.GONE);
            iv_voice_l.setVisibility(View.GONE);
        }
        if (getPlayPresenter().getCameraInfo().getVtk() == 0 || getPlayPresenter().getCameraInfo().getVtk() == 2) {
            iv_pronunciation_l.setVisibility(View.GONE);
        }

    }

    /**
     * With vtk 4, talk is a tap toggle. Otherwise it is press-and-hold: a long press starts
     * one-way intercom and releasing or cancelling the touch stops it. For vtk 4 the lambda set
     * here replaces the click listener ButterKnife attached during bind.
     */
    private void initVoiceTalkView(boolean isShow, boolean isOn) {
        setVoiceTalkView(isShow, isOn);
        if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
            iv_pronunciation_l.setOnClickListener(v -> onVoiceTalkClick());
        } else {
            iv_pronunciation_l.setOnLongClickListener(v -> onVoiceTalkLongClick());
            iv_pronunciation_l.setOnTouchListener((v, event) -> onVoiceTouchClick(v, event));
        }
    }

    @Override
    public void setVoiceTalkView(boolean isShow, boolean isOn) {
        if (!isShow) {
            iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_d);
            iv_pronunciation_l.setTag(false);
        } else {
            if (isOn) {
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_y);
                iv_pronunciation_l.setTag(true);
            } else {
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_n);
                iv_pronunciation_l.setTag(false);
            }
        }
    }

    @Override
    public void dealToolsView() {
        // The cast requires the host activity to be SingleVideoPlayActivity. In landscape, the
        // landscape bar and back button toggle together and the portrait bar is forced hidden. In
        // portrait, the back button and landscape bar are hidden and the portrait bar toggles.
        if (((SingleVideoPlayActivity) getActivity()).getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ll_tool_l.setVisibility(View.GONE);
                getViewContract().showBackView(false);
            } else {
                ll_tool_l.setVisibility(View.VISIBLE);
                getViewContract().showBackView(true);
            }
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            }
        } else {
            getViewContract().showBackView(false);
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ll_tool_l.setVisibility(View.GONE);
            }
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            } else {
                ll_tool.setVisibility(View.VISIBLE);
            }
        }
        // Auto-hide is scheduled only when this call has left a bar on screen.
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
            getViewContract().autoHideToolView();
        }
    }


    @Override
    public void hideToolView() {
        ll_tool_l.setVisibility(View.GONE);
        ll_tool.setVisibility(View.GONE);
        getViewContract().showBackView(false);
        getViewContract().showPauseView(false);
        // The stream popup is anchored to a mode label, so it is closed along with the bars to
        // avoid leaving it floating.
        if (mVideoTypePop != null && mVideoTypePop.isShowing()) {
            mVideoTypePop.dismiss();
        }
    }

    @Override
    public boolean isRecording() {
        // Reads the tag that showRecordView always sets. initView calls showRecordView first, so
        // the tag exists before any caller gets here.
        return (boolean) iv_record_l.getTag();
    }

    @Override
    public int getCurVideoId() {
        // Returns the chosen stream id as an int, parsed from the label's tag. For example, a tag
        // with stream id "1" gives 1. With no tag set yet, it gives 0.
        VideoTypeInfo videoTypeInfo = (VideoTypeInfo) tv_mode.getTag();
        if (videoTypeInfo == null) {
            return 0;
        }
        return Integer.parseInt(videoTypeInfo.getStreamId());
    }

    private void onVoiceTalkClick() {
        // Toggles talk. The icon flips first and is set back to off if audio permission is
        // missing. In that case permission is requested and no intercom starts, so the user has to
        // tap again after granting.
        Boolean isOn = (Boolean) iv_pronunciation_l.getTag();
        setVoiceTalkView(true, !isOn);
        if (!isOn) {
            if (!getViewContract().onCheckAudioPermissionClick()) {
                setVoiceTalkView(true, false);
                getViewContract().requestAudioPermissionClick();
                return;
            }
            if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
                getPlayPresenter().startTwoWayIntercom();
            } else {
                getPlayPresenter().startOneWayIntercom();
            }
        } else {
            if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
                getPlayPresenter().stopTwoWayIntercom();
            } else {
                getPlayPresenter().stopOneWayIntercom();
            }
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the long-press that starts talking is still
     * detected. On release or cancel, the icon goes back to off, the speed dialog closes and
     * one-way intercom stops.
     */
    private boolean onVoiceTouchClick(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setVoiceTalkView(true, false);
            getViewContract().showSpeedDialog(false);
            getPlayPresenter().stopOneWayIntercom();
        }
        return false;
    }

    private void onVideoTypeClick(View view) {
        if (getPlayPresenter() == null || getPlayPresenter().getCameraInfo() == null) {
            return;
        }

        // The popup is created once, with the stream list and mVideoType as they are at that
        // moment. A second call closes it if it is showing.
        if (mVideoTypePop == null) {
            mVideoTypePop = new VideoTypePop(getActivity(), getPlayPresenter().getCameraInfo(), this);
            mVideoTypePop.init(mVideoTypeLists, mVideoType);
        }
        if (!mVideoTypePop.isShowing()) {
            mVideoTypePop.showUp(tv_mode, DisplayUtil.dpToPx(getActivity(), 50));
        } else {
            mVideoTypePop.dismiss();
        }
    }

    private void initData() {
        // getArguments is non-null only when the fragment was made through newInstance.
        playMode = getArguments().getInt("mode");

        mVideoTypeHash = new HashMap<>();
        initVideoList();

        // The saved stream id is keyed by the camera serial number and defaults to "1". Stored
        // values "HD" and "SD" are turned into "0" and "1" so they can match numeric stream ids.
        mVideoTypePreferences = getActivity().getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
        if (mVideoTypePreferences != null) {
            mVideoType = mVideoTypePreferences.getString(getPlayPresenter().getCameraInfo().getSnNum(), "1");
        }
        if (mVideoType.equals("HD")) {
            mVideoType = "0";
        } else if (mVideoType.equals("SD")) {
            mVideoType = "1";
        }
    }

    @Override
    public void activationView() {
        // The snap button doubles as an "already activated" flag. Repeated calls therefore do not
        // reset record or talk state once the controls are live.
        if (iv_snap_l.isEnabled()) {
            return;
        }

        tv_mode.setEnabled(true);
        tv_mode_l.setEnabled(true);
        showRecordView(true, false);
        iv_snap_l.setEnabled(true);

        setVoiceTalkView(true, false);

        iv_cloud_l.setEnabled(true);
        iv_full_screen.setEnabled(true);
    }

    /**
     * Fills mVideoTypeLists from the camera's bps value. If bps is 0 or -1, the first two entries
     * of the default arrays are used. Otherwise bps is taken as a bitmask, with the name array
     * chosen by firmware ver.
     */
    private void initVideoList() {
        mVideoTypeLists = new ArrayList<>();
        if (getPlayPresenter() == null || getPlayPresenter().getCameraInfo() == null) {
            return;
        }
        if (getPlayPresenter().getCameraInfo().getBps() == 0 ||
                getPlayPresenter().getCameraInfo().getBps() == -1) {
            ArrayList<VideoTypeInfo> videoList = getVideoTypeList(getResources().getStringArray(R.array.device_video_type),
                    getResources().getStringArray(R.array.device_video_stream_type));
            mVideoTypeLists.add(videoList.get(0));
            mVideoTypeLists.add(videoList.get(1));
        } else {
            String[] videoStreamName = getResources().getStringArray(R.array.device_video_stream_type_cap);
            ArrayList<VideoTypeInfo> videoList;
            if (getPlayPresenter().getCameraInfo().getVer() >= 23) {
                videoList = getVideoTypeList(getResources().getStringArray(R.array.device_video_type_name), videoStreamName);
            } else {
                videoList = getVideoTypeList(getResources().getStringArray(R.array.device_video_type_cap), videoStreamName);
            }
            // The loop skips the rightmost character and maps the next ones leftward to list
            // positions 0, 1, 2 and so on. For "1011" (length 4): i=2 gives '1' and adds pos 0,
            // i=1 gives '0' and is skipped, i=0 gives '1' and adds pos 2. The result is [entry0,
            // entry2].
            String binaryStr = CommonUtils.decimalToBinary(getPlayPresenter().getCameraInfo().getBps());
            int length = binaryStr.length();

            mVideoTypeHash.clear();

            // 从第二位开始，忽略第一位；index 倒着读
            for (int i = binaryStr.length() - 2; i >= 0; i--) {
                int pos = length - i - 2;
                if (pos < 0) {
                    continue;
                }
                String c = String.valueOf(binaryStr.charAt(i));
                if (c.equals("1")) {
                    VideoTypeInfo videoTypeInfo = videoList.get(pos);
                    mVideoTypeLists.add(videoTypeInfo);
                    mVideoTypeHash.put(videoTypeInfo.getVideoTypeName(), videoTypeInfo);
                }
            }

            // If no bit selected a stream, the same two default entries as the bps 0/-1 branch are
            // used, so the picker is never left empty here.
            if (mVideoTypeLists.size() == 0) {//容错，使用默认列表
                ArrayList<VideoTypeInfo> videoList1 = getVideoTypeList(getResources().getStringArray(R.array.device_video_type),
                        getResources().getStringArray(R.array.device_video_stream_type));
                mVideoTypeLists.add(videoList1.get(0));
                mVideoTypeLists.add(videoList1.get(1));
            }
        }
    }

    /**
     * Pairs names and stream ids by index. streamType must be at least as long as videoName.
     */
    private ArrayList<VideoTypeInfo> getVideoTypeList(String[] videoName, String[] streamType) {
        ArrayList<VideoTypeInfo> videoList = new ArrayList<>();
        for (int i = 0; i < videoName.length; i++) {
            VideoTypeInfo videoTypeInfo = new VideoTypeInfo();
            videoTypeInfo.setStreamId(String.valueOf(streamType[i]));
            videoTypeInfo.setVideoTypeName(videoName[i]);
            videoList.add(videoTypeInfo);
        }
        return videoList;
    }


    private void initVideoType(String streamId) {
        VideoTypeInfo videoTypeInfo = getVideoTypeByStreamId(streamId);
        if (videoTypeInfo == null) {
            return;
        }
        mVideoType = videoTypeInfo.getStreamId();
        tv_mode.setText(videoTypeInfo.getVideoTypeName());
        tv_mode.setTag(videoTypeInfo);

        tv_mode_l.setText(videoTypeInfo.getVideoTypeName());
        tv_mode_l.setTag(videoTypeInfo);
    }

    private void initPlayVideoType(String streamId) {
        VideoTypeInfo videoTypeInfo = getVideoTypeByStreamId(streamId);
        if (videoTypeInfo == null) {
            return;
        }
        tv_mode_l.setText(videoTypeInfo.getVideoTypeName());
        tv_mode_l.setTag(videoTypeInfo);

        tv_mode.setText(videoTypeInfo.getVideoTypeName());
        tv_mode.setTag(videoTypeInfo);
    }

    /**
     * Returns the first entry whose stream id matches. With no match it falls back to the first
     * list entry, so an unknown saved id shows the first stream.
     */
    private VideoTypeInfo getVideoTypeByStreamId(String streamId) {
        for (VideoTypeInfo item : mVideoTypeLists) {
            if (item.getStreamId().equals(streamId)) {
                return item;
            }
        }
        return mVideoTypeLists.get(0);
    }

    @OnClick({R.id.iv_full_screen, R.id.tv_mode, R.id.iv_voice, R.id.tv_mode_l, R.id.iv_snap_l, R.id.iv_voice_l, R.id.iv_record_l, R.id.iv_pronunciation_l})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_record_l:
                onRecordVideoClick();
                break;
            case R.id.iv_snap_l:
                onSnapClick();
                break;
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            case R.id.tv_mode:
            case R.id.tv_mode_l:
                onShowVideoTypePopClick(view);
                break;
            case R.id.iv_voice_l:
            case R.id.iv_voice:
                onVoiceClick();
                break;
        }
    }

    private void onChangeScreenClick() {
        if (getViewContract() != null) {
            getViewContract().onChangeScreen();
        }
    }

    @Override
    public void onVoiceClick() {
        // setVoiceView keeps both sound buttons' tags equal, so the portrait button's tag stands
        // for both. The new state goes to the icons, the view contract and the presenter.
        Boolean isOn = (Boolean) iv_voice.getTag();
        setVoiceView(true, !isOn);
        getViewContract().setVoiceView(0, !isOn);
        getPlayPresenter().setEnableSound(!isOn);
    }

    private void onRecordVideoClick() {
        // When stopping, the presenter stops before the UI updates. When starting, the UI updates
        // before recording begins. This handler never changes the record button's own tag; only
        // showRecordView does.
        boolean isRecording = (boolean) iv_record_l.getTag();
        if (isRecording) {   //停止录像
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                getViewContract().showBottomRecord(false);
            }
            // 改变底部预览的录像按钮状态
            getViewContract().showPlayRecordView(playMode, true, false);
        } else {
            getViewContract().showRecordView(true);
            getViewContract().showPlayRecordView(playMode, true, true);
            if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                getViewContract().showBottomRecord(true);
            }
            getPlayPresenter().startRecordVideo(playMode);
        }
    }

    /**
     * 设置声音图标
     *
     * @param isEnable 是否可点击
     * @param isOn     是否开启状态
     */
    public void setVoiceView(boolean isEnable, boolean isOn) {
        // Both orientations' buttons get the same enabled flag and tag, so either can be read for
        // the current state.
        iv_voice_l.setEnabled(isEnable);
        iv_voice_l.setTag(isOn);
        iv_voice.setEnabled(isEnable);
        iv_voice.setTag(isOn);
        if (isOn) {
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);

        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        }
    }


    @Override
    public void showRecordView(boolean isEnable, boolean isRecord) {
        // The tag is written even when disabled, so isRecording always has a value to read. A
        // disabled button shows the disabled icon whatever isRecord is.
        iv_record_l.setEnabled(isEnable);
        iv_record_l.setTag(isRecord);
        if (isEnable) {
            if (isRecord) {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_baby_l_p);
            } else {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            }
        } else {
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_d);
        }
    }

    private void onSnapClick() {
        if (getPlayPresenter() != null) {
            getPlayPresenter().startScreenshot(playMode);
        }
    }

    /**
     * The popup is created once and opens only when it is not already showing. It anchors to the
     * tapped label. In portrait, the offset is half the width of the current mode text measured at
     * 14sp. In landscape, it is a fixed 50dp.
     */
    private void onShowVideoTypePopClick(View view) {
        if (mVideoTypePop == null) {
            mVideoTypePop = new VideoTypePop(getActivity(), getPlayPresenter().getCameraInfo(), this);
            mVideoTypePop.init(mVideoTypeLists, mVideoType);
        }
        if (!mVideoTypePop.isShowing()) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Paint paint = new Paint();
                paint.setTextSize(DisplayUtil.sp2px(getActivity(), 14.0F));
                int strWidth = (int) paint.measureText(tv_mode.getText().toString().trim());
                mVideoTypePop.showUp(view, strWidth / 2);
            } else {
                mVideoTypePop.showUp(view, DisplayUtil.dpToPx(getContext(), 50));
            }
        }
    }

    public boolean onVoiceTalkLongClick() {
        // Returns false in both paths, so the long press is not consumed. Without audio permission
        // it only asks for it.
        if (!getViewContract().onCheckAudioPermissionClick()) {
            getViewContract().requestAudioPermissionClick();
            return false;
        }
        //开启单向对讲
        getPlayPresenter().startOneWayIntercom();
        return false;
    }


    @Override
    public void changeVideoType(VideoTypeInfo videoTypeInfo) {
        if (getPlayPresenter() == null) {
            return;
        }
        getViewContract().videoViewStatus(0);
        getViewContract().changePreviewVideo(Integer.parseInt(videoTypeInfo.getStreamId()));
        tv_mode.setText(videoTypeInfo.getVideoTypeName());
        tv_mode_l.setText(videoTypeInfo.getVideoTypeName());

        tv_mode.setTag(videoTypeInfo);
        tv_mode_l.setTag(videoTypeInfo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bar for the new orientation is always shown and the other is hidden, so the
        // auto-hide timer below always starts.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            }
            ll_tool_l.setVisibility(View.VISIBLE);
        } else {
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ll_tool_l.setVisibility(View.GONE);
            }
            ll_tool.setVisibility(View.VISIBLE);
        }
        if ((ll_tool_l.getVisibility() == View.VISIBLE) || (ll_tool.getVisibility() == View.VISIBLE)) {
            getViewContract().autoHideToolView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the controls are active, returning to the screen resets the record button to
        // not-recording. The sound buttons are then re-synced with the presenter's flag.
        if (iv_record_l.isEnabled()) {
            showRecordView(true, false);
        }
        boolean isOn = getPlayPresenter() != null && getPlayPresenter().isEnableSound();
        setVoiceView(true, isOn);
    }
}
