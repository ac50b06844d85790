/*
 * Drives the toolbar shown over baby-camera playback, with record, snapshot, calendar, fullscreen
 * and sound buttons and one bar for landscape and one for portrait. The view tags of iv_record_l
 * and the two voice buttons hold the current recording and sound flags. Click handlers read these
 * tags, and showRecordView and setVoiceView write them. Actions go to the play presenter and view
 * contract inherited from BasePlayToolFragment, passing playMode from the fragment arguments. The
 * bars follow the activity's orientation and call autoHideToolView whenever one is left visible,
 * and newInstance must be used so the arguments exist before onCreateView.
 */
package com.dormelin.weeye.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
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
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.pop.VideoTypePop;

public class BabyPlaybackToolFragment extends BasePlayToolFragment implements VideoTypePop.VideoTypeCallback {

    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @BindView(R.id.ll_tool_l)
    View ll_tool_l;
    @BindView(R.id.ll_tool)
    View ll_tool;
    @BindView(R.id.iv_calendar)
    View iv_calendar;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;

    /**
     * Read from the arguments in onCreateView and passed to every presenter call that takes a
     * mode.
     */
    private int playMode;

    /**
     * The int is boxed and stored with putSerializable; getInt in onCreateView can still read it
     * because the stored object is an Integer.
     */
    public static BabyPlaybackToolFragment newInstance(int playType) {
        BabyPlaybackToolFragment playbackToolFragment = new BabyPlaybackToolFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", playType);
        playbackToolFragment.setArguments(args);
        return playbackToolFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_playback_baby, null);
        playMode = getArguments().getInt("type");
        // Binding must happen after inflation and before initView, which dereferences the bound
        // fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Leaves recording, snapshot and calendar disabled until activationView runs. It also seeds
     * both voice tags so that onVoiceClick and isRecording never read a missing tag.
     */
    private void initView() {
        showRecordView(false, false);
        iv_snap_l.setEnabled(false);
        iv_calendar.setEnabled(false);
        setVoiceView(true, getPlayPresenter() != null && getPlayPresenter().isEnableSound());
        // When the camera's getVtk() value is 0 or 1 both voice buttons are hidden. Their tags are
        // still set, so the stored sound flag matches the presenter.
        if(getPlayPresenter().getCameraInfo().getVtk() == 0 || getPlayPresenter().getCameraInfo().getVtk() == 1){
            iv_voice.setVisibility(View.GONE);
            iv_voice_l.setVisibility(View.GONE);
        }
        iv_voice_l.setTag(getPlayPresenter().isEnableSound());
        iv_voice.setTag(getPlayPresenter().isEnableSound());
    }

    /**
     * Toggles only the bar for the current orientation and forces the other bar off. For example,
     * in landscape with ll_tool_l gone, it shows ll_tool_l and the pause and back views, hides
     * ll_tool, then calls autoHideToolView. In portrait the back view is hidden on every call.
     */
    @Override
    public void dealToolsView() {
        if (((SingleVideoPlayActivity) getActivity()).getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ll_tool_l.setVisibility(View.GONE);
                getViewContract().showPauseView(false);
                getViewContract().showBackView(false);
            } else {
                ll_tool_l.setVisibility(View.VISIBLE);
                getViewContract().showPauseView(true);
                getViewContract().showBackView(true);
            }
            if (ll_tool.getVisibility() == View.VISIBLE) ll_tool.setVisibility(View.GONE);
        } else {
            getViewContract().showBackView(false);
            if (ll_tool_l.getVisibility() == View.VISIBLE) ll_tool_l.setVisibility(View.GONE);
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
                getViewContract().showPauseView(false);
            } else {
                ll_tool.setVisibility(View.VISIBLE);
                getViewContract().showPauseView(true);
            }
        }
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE)
            getViewContract().autoHideToolView();
    }

    @Override
    public void hideToolView() {
        ll_tool_l.setVisibility(View.GONE);
        ll_tool.setVisibility(View.GONE);
        getViewContract().showBackView(false);
        getViewContract().showPauseView(false);
    }

    /**
     * Reads the flag written by showRecordView; initView sets it to false, so the tag exists once
     * the view is created.
     */
    @Override
    public boolean isRecording() {
        return (boolean) iv_record_l.getTag();
    }

    @Override
    public void activationView() {
        Log.i("tag", "----激活视图:");
        showRecordView(true, false);
        iv_snap_l.setEnabled(true);
        iv_full_screen.setEnabled(true);
        iv_calendar.setEnabled(true);
    }

    /**
     * A click on ll_tool_l matches no case in the switch and triggers no action.
     */
    @OnClick({R.id.iv_record_l, R.id.iv_snap_l, R.id.iv_calendar, R.id.iv_full_screen, R.id.iv_voice
            , R.id.iv_voice_l, R.id.ll_tool_l})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_record_l:
                onRecordVideoClick();
                break;
            case R.id.iv_snap_l:
                onSnapClick();
                break;
            case R.id.iv_calendar:
                getPlayPresenter().showCalendar(playMode);
                break;
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            case R.id.iv_voice:
            case R.id.iv_voice_l:
                onVoiceClick();
                break;
        }

    }

    private void onChangeScreenClick() {
        if (getPlayPresenter() != null)
            getViewContract().onChangeScreen();
    }

    /**
     * Flips the flag held in iv_voice's tag. With the tag true, the icons switch to the open
     * drawables, the view contract and presenter both receive false, and both tags become false.
     */
    @Override
    public void onVoiceClick() {
        boolean enableSound = (boolean) iv_voice.getTag();
        setVoiceView(true, !enableSound);
        getViewContract().setVoiceView(playMode, !enableSound);
        getPlayPresenter().setEnableSound(!enableSound);
    }

    @Override
    public void setVoiceTalkView(boolean enabled, boolean isTalking) {

    }

    /**
     * Branches on the tag, which this method reads but never writes; it changes only through
     * showRecordView. When starting, the record indicators are shown before the presenter begins
     * recording. When stopping, recording ends before they are hidden.
     */
    private void onRecordVideoClick() {
        if ((Boolean) iv_record_l.getTag()) {
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            if(CustomUiManager.isPlayControlAtBottom(getContext())) getViewContract().showBottomRecord(false);
            getViewContract().showPlayRecordView(playMode,true,false);
        } else {
            getViewContract().showRecordView(true);
            getViewContract().showPlayRecordView(playMode,true,true);
            if(CustomUiManager.isPlayControlAtBottom(getContext())) getViewContract().showBottomRecord(true);
            getPlayPresenter().startRecordVideo(playMode);
        }
    }

    /**
     * The tag stores enableSound itself, while the icon shows the opposite action. Sound on shows
     * the close drawables and sound off shows the open ones.
     */
    public void setVoiceView(boolean enabled, boolean enableSound) {
        if(!enableSound){
            iv_voice_l.setImageResource(R.drawable.btn_voice_baby_open);
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        }else{
            iv_voice_l.setImageResource(R.drawable.btn_baby_voice_close);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);
        }
        iv_voice.setTag(enableSound);
        iv_voice_l.setTag(enableSound);
    }

    /**
     * Chooses one of three record icons: _d when disabled whatever isRecording says, _p while
     * recording, and _n when idle. The tag takes isRecording in every case.
     */
    @Override
    public void showRecordView(boolean ableRecord, boolean isRecording) {
        iv_record_l.setEnabled(ableRecord);
        iv_record_l.setTag(isRecording);
        if(ableRecord) {
            if (isRecording) {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_p);
            } else {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            }
        }else{
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_d);
        }
    }

    @Override
    public int getCurVideoId() {
        return 0;
    }

    @Override
    public void changeVideoType(VideoTypeInfo videoTypeInfo) {

    }

    private void onSnapClick() {
        if (getPlayPresenter() != null) {
            getPlayPresenter().startScreenshot(playMode);
        }
    }

    /**
     * On return, an enabled record button is reset to the idle icon with a false recording tag,
     * and the voice icons are rebuilt from the presenter, falling back to muted when there is
     * none.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (iv_record_l.isEnabled()) showRecordView(true,false);
        setVoiceView(true, getPlayPresenter() != null && getPlayPresenter().isEnableSound());
    }

    /**
     * Shows only the bar that matches the new orientation. Because one bar is made visible on both
     * branches, autoHideToolView is called on every change.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ll_tool.getVisibility() == View.VISIBLE) ll_tool.setVisibility(View.GONE);
            ll_tool_l.setVisibility(View.VISIBLE);
        } else {
            if (ll_tool_l.getVisibility() == View.VISIBLE) ll_tool_l.setVisibility(View.GONE);
            ll_tool.setVisibility(View.VISIBLE);
        }
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE)
            getViewContract().autoHideToolView();
    }

}
