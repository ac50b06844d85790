/*
 * Drives the playback control bars of the video play screen: ll_tool, and ll_tool_l, which
 * onConfigurationChanged shows for landscape. onCreateView inflates the layout chosen by
 * CustomUiManager and reads the play mode from the arguments. If the hosting activity implements
 * SingleVideoPlayContract.View and no presenter is set, it takes the presenter from the activity.
 * Controls start disabled and are enabled by activationView. Taps go to the presenter, which acts
 * on playMode, and to the view contract, which updates the activity. Sound and recording state are
 * kept as Boolean tags on the voice and record buttons.
 */
package com.dormelin.weeye.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.pop.VideoTypePop;

public class PlaybackToolFragment extends BasePlayToolFragment implements VideoTypePop.VideoTypeCallback {

    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;
    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;
    //声音
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    //竖屏 横屏
    @BindView(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @BindView(R.id.ll_tool)
    View ll_tool;
    @BindView(R.id.ll_tool_l)
    View ll_tool_l;
    //日历
    @BindView(R.id.iv_calendar)
    View iv_calendar;

    //区分SD卡回放 一路回放、两路回放、云回放
    private int playMode;
    /**
     * Read from CustomUiManager in onCreateView; the value 2 makes setVoiceView use the alternate
     * _2 icons for iv_voice.
     */
    private int uiType;

    /**
     * Instances should come from here, because onCreateView reads the "type" argument
     * unconditionally; the boxed int stored by putSerializable is read back there with getInt.
     */
    public static PlaybackToolFragment newInstance(int type) {
        PlaybackToolFragment instance = new PlaybackToolFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = CustomUiManager.getPlaybackToolView(this,inflater);
        playMode = getArguments().getInt("type");
        uiType = CustomUiManager.getCustomUiType(getActivity());
        ButterKnife.bind(this, view);
        // Attaches only when no presenter was set beforehand; initView below reads the presenter,
        // so it has to be available by this point.
        if (getPlayPresenter() == null && getActivity() instanceof SingleVideoPlayContract.View) {
            setViewContract((SingleVideoPlayContract.View) getActivity());
            setPlayPresenter(getViewContract().getPresenter());
        }
        initView();
        return view;
    }

    private void initView() {
        // Disables the record button and sets its tag to false, so the boolean casts in
        // isRecording and onRecordVideoClick find a value from the start.
        showRecordView(false, false);
        iv_snap_l.setEnabled(false);
        iv_calendar.setEnabled(false);
        if (getPlayPresenter().isEnableSound()) {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);
        }
        // onVoiceClick flips these tags, so they have to start out equal to the presenter's sound
        // state.
        iv_voice_l.setTag(getPlayPresenter().isEnableSound());
        iv_voice.setTag(getPlayPresenter().isEnableSound());
        if (getPlayPresenter().getCameraInfo().getVtk() == 0
                || getPlayPresenter().getCameraInfo().getVtk() == 1){
            iv_voice.setVisibility(View.GONE);
            iv_voice_l.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealToolsView() {
        // In orientation 2 a tap toggles ll_tool_l together with the pause and back views and
        // keeps ll_tool hidden. In any other orientation it toggles ll_tool with the pause view
        // while the back view stays hidden.
        if (((SingleVideoPlayActivity) getActivity()).getCurrentOrientation() == 2) {
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ll_tool_l.setVisibility(View.GONE);
                getViewContract().showPauseView(false);
                getViewContract().showBackView(false);
            } else {
                ll_tool_l.setVisibility(View.VISIBLE);
                getViewContract().showPauseView(true);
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
                getViewContract().showPauseView(false);
            } else {
                ll_tool.setVisibility(View.VISIBLE);
                getViewContract().showPauseView(true);
            }
        }
        // Whenever a bar ends up visible, the contract is asked to hide it again later.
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
    }

    @Override
    public boolean isRecording() {
        return (boolean) iv_record_l.getTag();
    }

    @Override
    public void activationView() {
        showRecordView(true, false);
        iv_snap_l.setEnabled(true);
        iv_full_screen.setEnabled(true);
        iv_calendar.setEnabled(true);
        iv_voice_l.setEnabled(true);
        iv_voice.setEnabled(true);
        // Replaces the listener set through @OnClick on iv_full_screen; taps still end in
        // onChangeScreenClick.
        iv_full_screen.setOnClickListener(v -> onChangeScreenClick());
    }

    @OnClick({R.id.iv_full_screen, R.id.iv_voice, R.id.iv_voice_l,
            R.id.iv_snap_l, R.id.iv_record_l, R.id.iv_calendar, R.id.iv_wheel_style})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            case R.id.iv_voice:
            case R.id.iv_voice_l:
                onVoiceClick();
                break;
            case R.id.iv_record_l:
                onRecordVideoClick();
                break;
            case R.id.iv_snap_l:
                onSnapClick();
                break;
            case R.id.iv_calendar:
                getPlayPresenter().showCalendar(playMode);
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
        // Flips the state stored in iv_voice's tag: a tag of true leads to setVoiceView(true,
        // false), setEnableSound(false) and the contract's setVoiceView(playMode, false). iv_voice
        // is read even when iv_voice_l was tapped, which works because setVoiceView writes the
        // same value to both tags.
        boolean isEnableSound = (boolean) iv_voice.getTag();
        setVoiceView(true,!isEnableSound);
        getPlayPresenter().setEnableSound(!isEnableSound);
        getViewContract().setVoiceView(playMode,!isEnableSound);
    }

    private void onRecordVideoClick() {
        // The tag holds the isRecording value from the last showRecordView call. When stopping,
        // the presenter stops first and the contract's indicators are cleared afterwards. When
        // starting, the indicators are shown before the presenter begins recording.
        if ((boolean) iv_record_l.getTag()) {
            //停止录像
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                getViewContract().showBottomRecord(false);
            }
            getViewContract().showPlayRecordView(playMode,true,false);
        } else {
            getViewContract().showRecordView(true);
            getViewContract().showPlayRecordView(playMode,true,true);
            if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                getViewContract().showBottomRecord(true);
            }
            getPlayPresenter().startRecordVideo(playMode);
        }
    }

    public void setVoiceView(boolean isPlayback, boolean isEnableSound) {
        iv_voice_l.setTag(isEnableSound);
        iv_voice.setTag(isEnableSound);
        // true selects the close icons and false the open icons; uiType 2 swaps only iv_voice to
        // its _2 variants.
        if (isEnableSound) {
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);
            if (uiType == 2){
                iv_voice.setImageResource(R.drawable.ic_voice_close_n_2);
            }else {
                iv_voice.setImageResource(R.drawable.ic_voice_close_n);
            }
        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            if (uiType == 2){
                iv_voice.setImageResource(R.drawable.ic_voice_open_n_2);
            }else {
                iv_voice.setImageResource(R.drawable.ic_voice_open_n);
            }
        }
    }

    @Override
    public void showRecordView(boolean enabled, boolean isRecording) {
        iv_record_l.setEnabled(enabled);
        iv_record_l.setTag(isRecording);
        // A disabled button always shows the _d icon whatever isRecording says, although the tag
        // still stores isRecording.
        if (enabled) {
            if (isRecording) {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_p);
            } else {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            }
        } else {
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_d);
        }
    }

    private void onSnapClick() {
        //截图
        if (getPlayPresenter() != null) {
            getPlayPresenter().startScreenshot(playMode);
        }
    }

    @Override
    public void changeVideoType(VideoTypeInfo videoTypeInfo) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Exactly one bar is made visible in either branch, so autoHideToolView below is requested
        // after every configuration change.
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
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
            getViewContract().autoHideToolView();
        }
    }

    @Override
    public void setVoiceTalkView(boolean isPlayback, boolean isEnableTalk) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets a usable record button to the idle icon and a false tag. The voice icons are then
        // redrawn from the presenter, or drawn as sound off when there is no presenter.
        if (iv_record_l.isEnabled()) {
            showRecordView(true, false);
        }
        setVoiceView(true,getPlayPresenter() == null ? false : getPlayPresenter().isEnableSound());
    }

    @Override
    public int getCurVideoId() {
        return 0;
    }
}
