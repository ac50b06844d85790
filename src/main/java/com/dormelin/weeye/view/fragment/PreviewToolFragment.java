/*
 * Runs the playback toolbars over one camera's live preview, a portrait bar and a landscape bar,
 * whose snapshot, record, intercom, cloud, sound, full-screen and stream-quality controls call the
 * play presenter and the hosting activity's view contract. onCreateView binds the views and takes
 * the presenter from the activity when none is set. It then runs initData, which builds the
 * stream-quality list from the camera's capability fields and reads the stream saved for this
 * device serial, and after that initView, which applies that stream to the labels and hides
 * controls the camera lacks. Button state lives in view tags: a Boolean on the record, intercom
 * and sound buttons, and the selected VideoTypeInfo on both mode labels. Controls start disabled
 * until activationView enables them.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.pop.VideoTypePop;

import java.util.ArrayList;
import java.util.HashMap;

public class PreviewToolFragment extends BasePlayToolFragment implements VideoTypePop.VideoTypeCallback {

    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    @BindView(R.id.ll_tool)
    View ll_tool;
    @BindView(R.id.ll_tool_l)
    View ll_tool_l; //直播

    @BindView(R.id.tv_mode_l)
    TextView tv_mode_l;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l; //直播截图
    @BindView(R.id.iv_pronunciation_l)
    ImageView iv_pronunciation_l; //直播对讲
    @BindView(R.id.iv_cloud_l)
    ImageView iv_cloud_l; //直播云台
    @BindView(R.id.iv_record_l)
    ImageView iv_record_l; //直播录像
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.iv_full_screen)
    ImageView iv_full_screen; //全屏播放
    private SharedPreferences sp_voice_status;
    /**
     * Read from CustomUiManager in initData; the value 2 makes setVoiceView use the alternate
     * portrait sound drawables.
     */
    private int uiType;
    /**
     * Stream id of the chosen quality; starts as "1", is replaced by the saved preference, and
     * "HD"/"SD" are turned into "0"/"1" in getDefaultStreamId.
     */
    private String mVideoType = "1";
    private ArrayList<VideoTypeInfo> mVideoTypeLists;
    /**
     * Keyed by display name; filled only by the bitmask branch of initVideoList.
     */
    private HashMap<String, VideoTypeInfo> mVideoTypeHash;
    private SharedPreferences mVideoTypePreferences;
    private VideoTypePop mVideoTypePop;
    /**
     * True while the quality popup opened from a mode label is up; hideToolView returns early on
     * it so auto-hide leaves the bar in place, and dealToolsView and changeVideoType clear it.
     */
    private boolean isShowMode = false;

    /**
     * The mode argument is read into playMode in initView and then passed to the presenter's
     * record and screenshot calls.
     */
    public static PreviewToolFragment newInstance(int mode) {
        PreviewToolFragment fragment = new PreviewToolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = CustomUiManager.getPreviewToolView(this, inflater);
        ButterKnife.bind(this, view);
        // An injected presenter is kept; otherwise it comes from the activity's view contract, and
        // initData and initView both need it for camera info.
        if (getPlayPresenter() == null) {
            if (getActivity() instanceof SingleVideoPlayContract.View) {
                setViewContract((SingleVideoPlayContract.View) getActivity());
                setPlayPresenter(getViewContract().getPresenter());
            }
        }
        // initData must run first because initView looks up mVideoType in the list that initData
        // builds.
        initData();
        initView();
        return view;
    }

    private void initView() {
        playMode = getArguments().getInt("mode");
        // Both calls set the two labels and their tags; the second also writes the matched entry's
        // id back into mVideoType, so a saved id missing from the list becomes the first entry's
        // id.
        initVideoType(mVideoType);
        //为了刷新播放器的分辨率显示，此处需要判断
        initPlayVideoType(mVideoType);
        // Record and intercom buttons start disabled with a false tag; activationView later
        // enables them.
        showRecordView(false, false);
        initVoiceTalkView(false, false);

        iv_snap_l.setEnabled(false);
        iv_cloud_l.setEnabled(false);

        // The cloud button stays only when the camera reports ptz 1.
        if (getPlayPresenter().getCameraInfo().getPtz() != 1)
            iv_cloud_l.setVisibility(View.GONE);
        if (getPlayPresenter().getCameraInfo() != null) {
            // A vst 1 camera gets a single HD entry in initVideoList, so there is nothing to
            // choose and both mode labels are hidden.
            if (getPlayPresenter().getCameraInfo().getVst() == 1) {
                mVideoType = "HD";
                tv_mode.setVisibility(View.GONE);
                tv_mode_l.setVisibility(View.GONE);
            }
        }

        //实时音频
        if (getPlayPresenter().getCameraInfo().getVtk() == 0 ||
                getPlayPresenter().getCameraInfo().getVtk() == 1) {
            // Sound buttons are hidden for vtk 0 or 1, and the intercom button below for vtk 0 or
            // 2; so vtk 0 hides both, while 3 or 4 keep both.
            iv_voice.setVisibility(View.GONE);
            iv_voice_l.setVisibility(View.GONE);
        }

        if (getPlayPresenter().getCameraInfo().getVtk() == 0 ||
                getPlayPresenter().getCameraInfo().getVtk() == 2) {
            iv_pronunciation_l.setVisibility(View.GONE);
        }
    }

    private void initVoiceTalkView(boolean isEnable, boolean isSelected) {
        setVoiceTalkView(isEnable, isSelected);

        // vtk 4 uses tap-to-toggle two-way talk; any other value uses push-to-talk, where a long
        // press starts one-way talk and the touch listener stops it on release.
        if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
            iv_pronunciation_l.setOnClickListener(view -> {
                onVoiceTalkClick();
            });
        } else {
            iv_pronunciation_l.setOnLongClickListener(view -> {
                return onVoiceTalkLongClick();
            });
            iv_pronunciation_l.setOnTouchListener((view, event) -> {
                return onVoiceTouchClick(view, event);
            });
        }
    }

    /**
     * The tag records whether talk is active and is what onVoiceTalkClick toggles, so this must
     * run before the first click; initView calls it.
     */
    @Override
    public void setVoiceTalkView(boolean isEnable, boolean isSelected) {
        if (!isEnable) {//禁用，按钮为灰色
            iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_d);
            iv_pronunciation_l.setTag(false);
        } else {
            //启用状态
            if (isSelected) {//按下状态对讲
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_p);
                iv_pronunciation_l.setTag(true);
            } else {
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_n);
                iv_pronunciation_l.setTag(false);
            }
        }
    }

    /**
     * A tap on the picture toggles the bar for the current orientation and hides the other bar;
     * the back button is shown only with the landscape bar. When a bar ends up visible, the popup
     * flag is cleared and the contract is asked to start auto-hiding.
     */
    @Override
    public void dealToolsView() {
        // 处理工具栏显示逻辑,响应画面点击
        if (((SingleVideoPlayActivity) getActivity()).getCurrentOrientation()
                == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // 横屏（直播、调试）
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
        } else {//竖屏
            //竖屏（直播、调试）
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
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
            isShowMode = false;
            getViewContract().autoHideToolView();
        }
    }

    @Override
    public void hideToolView() {
        // While the quality popup is open this does nothing, so the popup is not left floating
        // over a hidden bar.
        if (isShowMode) return;
        ll_tool_l.setVisibility(View.GONE);
        ll_tool.setVisibility(View.GONE);
        getViewContract().showBackView(false);
        getViewContract().showPauseView(false);
        if (mVideoTypePop != null && mVideoTypePop.isShowing()) {
            mVideoTypePop.dismiss();
        }
    }


    @Override
    public boolean isRecording() {
        // Unboxes the Boolean tag that showRecordView sets; initView sets it to false first.
        return (boolean) iv_record_l.getTag();
    }

    @Override
    public int getCurVideoId() {
        // The label tag holds the VideoTypeInfo last applied; with no tag the result is 0,
        // otherwise the id string is parsed, e.g. "1" gives 1.
        VideoTypeInfo info = (VideoTypeInfo) tv_mode.getTag();
        if (info == null) return 0;
        return Integer.parseInt(info.getStreamId());
    }

    @Override
    public void activationView() {
        // The snapshot button's enabled state marks that activation already happened, so later
        // calls return here without resetting an active recording or talk icon.
        if (iv_snap_l.isEnabled()){
            return;
        }
        tv_mode.setEnabled(true);
        tv_mode_l.setEnabled(true);
        showRecordView(true, false);
        iv_snap_l.setEnabled(true);
        setVoiceTalkView(true, false);
        iv_cloud_l.setEnabled(true);
        iv_full_screen.setEnabled(true);
        iv_voice_l.setEnabled(true);
        iv_voice.setEnabled(true);
    }

    private void onVoiceTalkClick() {
        boolean isSelected = (boolean) iv_pronunciation_l.getTag();
        // The icon is flipped before the permission check; without permission it is flipped back
        // and a request is made, and no intercom starts.
        setVoiceTalkView(true, !isSelected);
        if (!isSelected) {
            if (!getViewContract().onCheckAudioPermissionClick()) {
                setVoiceTalkView(true, false);
                getViewContract().requestAudioPermissionClick();
                return;
            }
            if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
                // The bottom call bar exists only in layouts that place play controls at the
                // bottom.
                if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                    getViewContract().showBottomCall(true);
                }
                getPlayPresenter().startTwoWayIntercom();
            } else {
                //单向
                getPlayPresenter().startOneWayIntercom();
            }
        } else {
            if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
                if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                    getViewContract().showBottomCall(false);
                }
                getPlayPresenter().stopTwoWayIntercom();
            } else {
                //单向
                getPlayPresenter().stopOneWayIntercom();
            }
        }
    }

    /**
     * Returns false so the touch still reaches long-click detection, which starts talking; release
     * or cancel resets the icon, closes the dialog and stops one-way talk.
     */
    private boolean onVoiceTouchClick(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||        //松开
                action == MotionEvent.ACTION_CANCEL) {  //其他父控件响应
            setVoiceTalkView(true, false);
            getViewContract().showSpeedDialog(false);
            //关闭单向对讲
            getPlayPresenter().stopOneWayIntercom();
        }
        return false;
    }

    private void onVideoTypeClick(View view) {
        if (getPlayPresenter() == null || getPlayPresenter().getCameraInfo() == null)
            return;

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

    /**
     * uiType is read only while an activity is attached; otherwise it stays 0.
     */
    private void initData() {
        if (getActivity() != null) {
            uiType = CustomUiManager.getCustomUiType(getActivity());
        }

        mVideoTypeHash = new HashMap<>();
        // The list must exist before getDefaultStreamId, which takes its default from the list's
        // second entry.
        initVideoList();
        getDefaultStreamId();

        // Both sound tags mirror the presenter's sound flag, false when there is no presenter;
        // onVoiceClick reads the portrait tag.
        boolean voiceTag = getPlayPresenter() != null && getPlayPresenter().isEnableSound();
        System.out.println("isEnable voiceTag:" + voiceTag);
        if (voiceTag) {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);
        }
        iv_voice_l.setTag(voiceTag);
        iv_voice.setTag(voiceTag);
    }

    /**
     * Reads the id saved under the camera serial in the "videoType_Preference" store. With no
     * saved value the default is the second list entry's id when there are at least two entries,
     * else "1". For example, a list of id "0" then id "1" with nothing saved gives "1".
     */
    private void getDefaultStreamId() {
        if (getActivity() != null) {
            mVideoTypePreferences = getActivity().getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
            if (mVideoTypePreferences != null) {
                String defValue = (mVideoTypeLists == null || mVideoTypeLists.size() < 2)
                        ? "1" : mVideoTypeLists.get(1).getStreamId();
                String sncode = getPlayPresenter().getCameraInfo().getSnNum();
                mVideoType = mVideoTypePreferences.getString(sncode, defValue);
            }
        }

        // Name values are mapped to ids so that getVideoTypeByStreamId can match them.
        if (mVideoType.equals("HD")) {
            mVideoType = "0";
        } else if (mVideoType.equals("SD")) {
            mVideoType = "1";
        }
    }


    /**
     * Picks one of four sources: a single HD entry with id "0" when vst is 1; a list built from
     * the bps2 string when that string is non-empty; a bitmask from bps when bps is neither 0 nor
     * -1; otherwise the first two default entries.
     */
    private void initVideoList() {

        mVideoTypeLists = new ArrayList<>();
        if (getPlayPresenter().getCameraInfo().getVst() == 1) {
            VideoTypeInfo info = new VideoTypeInfo();
            info.setStreamId("0");
            info.setVideoTypeName(getString(R.string.device_preview_hd));
            mVideoTypeLists.add(info);
            return;
        }
        if (!TextUtils.isEmpty(getPlayPresenter().getCameraInfo().getBps2())) {//bps2 码流控制
            String[] array1 = getResources().getStringArray(R.array.device_video_type_name_bps2);
            String[] array2 = getResources().getStringArray(R.array.device_video_stream_id_bps2);

            mVideoTypeLists = CommonUtils.getVideoTypeListNew(array1, array2, getPlayPresenter().getCameraInfo().getBps2());
        } else if (getPlayPresenter().getCameraInfo().getBps() != 0 && getPlayPresenter().getCameraInfo().getBps() != -1) {
            String[] streamId = getResources().getStringArray(R.array.device_video_stream_type_cap);
            int ver = getPlayPresenter().getCameraInfo().getVer();
            String[] videoType;
            // Only the display names depend on ver; the stream ids come from the same array either
            // way.
            if (ver >= 23) {
                videoType = getResources().getStringArray(R.array.device_video_type_name);
            } else {
                videoType = getResources().getStringArray(R.array.device_video_type_cap);
            }

            ArrayList<VideoTypeInfo> videoTypeLists
                    = getVideoTypeList(videoType, streamId);

            int bps = getPlayPresenter().getCameraInfo().getBps();
            String binaryString = CommonUtils.decimalToBinary(bps);
            int binaryLength = binaryString.length();
            mVideoTypeHash.clear();

            // The last character is skipped, and character i maps to list position length-2-i. For
            // the string "1011": i=2 is '1', giving position 0; i=1 is '0', so position 1 is
            // skipped; i=0 is '1', giving position 2.
            for (int i = binaryString.length() - 2; i >= 0; i--) {
                int index = binaryLength - i - 2;
                if (index < 0) {
                    continue;
                }
                String bps_tag = String.valueOf(binaryString.charAt(i));
                if (bps_tag.equals("1")) {//有该码流类型
                    VideoTypeInfo infoType = videoTypeLists.get(index);
                    mVideoTypeLists.add(infoType);
                    mVideoTypeHash.put(infoType.getVideoTypeName(), infoType);
                }
            }
            //避免清晰度为空的时候
            if (mVideoTypeLists.size() == 0) {
                // When no bit selected an entry, the first two default entries are used so the
                // quality list is never empty here.
                String[] array1 = getResources().getStringArray(R.array.device_video_type);
                String[] array2 = getResources().getStringArray(R.array.device_video_stream_type);
                ArrayList<VideoTypeInfo> info = getVideoTypeList(array1, array2);
                mVideoTypeLists.add(info.get(0));
                mVideoTypeLists.add(info.get(1));
            }

        } else {

            String[] array1 = getResources().getStringArray(R.array.device_video_type);
            String[] array2 = getResources().getStringArray(R.array.device_video_stream_type);
            ArrayList<VideoTypeInfo> info = getVideoTypeList(array1, array2);
            mVideoTypeLists.add(info.get(0));
            mVideoTypeLists.add(info.get(1));
        }
    }


    /**
     * Pairs names and ids by position, so ids must be at least as long as types.
     */
    private ArrayList<VideoTypeInfo> getVideoTypeList(String[] types, String[] ids) {
        ArrayList<VideoTypeInfo> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            VideoTypeInfo info = new VideoTypeInfo();
            info.setStreamId(String.valueOf(ids[i]));
            info.setVideoTypeName(types[i]);
            list.add(info);
        }
        return list;
    }


    private void initVideoType(String id) {
        VideoTypeInfo info = getVideoTypeByStreamId(id);
        if (info == null) return;
        tv_mode.setText(info.getVideoTypeName());
        tv_mode.setTag(info);
        tv_mode_l.setText(info.getVideoTypeName());
        tv_mode_l.setTag(info);
    }

    private void initPlayVideoType(String id) {
        VideoTypeInfo info = getVideoTypeByStreamId(id);
        if (info == null) return;
        mVideoType = info.getStreamId();
        tv_mode_l.setText(info.getVideoTypeName());
        tv_mode_l.setTag(info);

        tv_mode.setText(info.getVideoTypeName());
        tv_mode.setTag(info);
    }

    /**
     * An unmatched id falls back to the first entry, which requires a non-empty list.
     */
    private VideoTypeInfo getVideoTypeByStreamId(String id) {
        for (VideoTypeInfo info : mVideoTypeLists) {
            if (info.getStreamId().equals(id)) {
                return info;
            }
        }
        return mVideoTypeLists.get(0);
    }

    /**
     * Both mode labels open the same quality popup and both sound buttons share one toggle.
     */
    @OnClick({R.id.iv_snap_l, R.id.iv_record_l, R.id.iv_full_screen,
            R.id.iv_voice, R.id.iv_voice_l,
            R.id.iv_cloud_l, R.id.tv_mode, R.id.tv_mode_l,
            2131297320
    })
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_snap_l: //快照
                onSnapClick();
                break;
            case R.id.iv_record_l://录像
                onRecordVideoClick();
                break;
            case R.id.tv_mode:
            case R.id.tv_mode_l://清晰度选择
                onShowVideoTypePopClick(v);
                break;
            case R.id.iv_cloud_l:
                ((SingleVideoPlayActivity) getActivity()).onCloudClick();
                break;
            case R.id.iv_voice:
            case R.id.iv_voice_l:
                onVoiceClick();
                break;
            case R.id.iv_full_screen://强制全屏
                onChangeScreenClick();
                break;
        }
    }

    private void onChangeScreenClick() {
        if (getViewContract() != null)
            getViewContract().onChangeScreen();
    }

    @Override
    public void onVoiceClick() {
        // setVoiceView and initData keep both sound tags equal, so reading the portrait one is
        // enough; the inverted value goes to the icons, the presenter and the contract.
        boolean isSelected = (boolean) iv_voice.getTag();
        setVoiceView(true, !isSelected);
        //关闭或打开播放音频
        getPlayPresenter().setEnableSound(!isSelected);
        getViewContract().setVoiceView(0, !isSelected);
    }

    /**
     * Stopping calls the presenter first and then updates the UI; starting updates the UI before
     * recording starts. This method does not change the button's tag itself.
     */
    private void onRecordVideoClick() {
        boolean isRecord = (boolean) iv_record_l.getTag();
        if (isRecord) {
            //录像中，点击停止录像
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                getViewContract().showBottomRecord(false);
            }
            getViewContract().showPlayRecordView(playMode, true, false);
        } else {
            //未录像，点击开始录像
            getViewContract().showRecordView(true);
            if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                getViewContract().showBottomRecord(true);
            }
            getViewContract().showPlayRecordView(playMode, true, true);
            //开始录制
            getPlayPresenter().startRecordVideo(playMode);
        }
    }

    /**
     * Sets both sound icons and stores isOpen in both tags, which keeps onVoiceClick's single read
     * valid.
     */
    public void setVoiceView(boolean isSwitchIc, boolean isOpen) {
        if (isOpen) {
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            if (uiType == 2) {
                iv_voice.setImageResource(R.drawable.ic_voice_close_n_2);
            } else {
                iv_voice.setImageResource(R.drawable.ic_voice_close_n);
            }
        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            if (uiType == 2) {
                iv_voice.setImageResource(R.drawable.ic_voice_open_n_2);
            } else {
                iv_voice.setImageResource(R.drawable.ic_voice_open_n);
            }
        }
        iv_voice.setTag(isOpen);
        iv_voice_l.setTag(isOpen);
    }

    @Override
    public void showRecordView(boolean isEnable, boolean isRecording) {
        iv_record_l.setEnabled(isEnable);
        iv_record_l.setTag(isRecording);
        if (isEnable) {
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
        if (getPlayPresenter() == null) {
            return;
        }
        // playMode selects which playback the presenter captures.
        getPlayPresenter().startScreenshot(playMode);
    }


    private void onShowVideoTypePopClick(View v) {
        // The popup is built once, using the list and mVideoType as they are at first open.
        if (mVideoTypePop == null) {
            mVideoTypePop = new VideoTypePop(getActivity(), getPlayPresenter().getCameraInfo(), this);
            mVideoTypePop.init(mVideoTypeLists, mVideoType);
        }

        if (!mVideoTypePop.isShowing()) {
            if (getContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                // In portrait the popup offset is half the label text's measured width at 14sp; in
                // landscape it is a fixed 50dp.
                Paint paint = new Paint();
                paint.setTextSize(DisplayUtil.sp2px(getActivity(), 14));
                int per = (int) paint.measureText(tv_mode.getText().toString().trim());
                mVideoTypePop.showUp(v, per / 2);
            } else {
                mVideoTypePop.showUp(v, DisplayUtil.dpToPx(getContext(), 50));
            }
            isShowMode = true;
        }
    }

    public boolean onVoiceTalkLongClick() {
        // Both paths return false, so the press is not consumed and the touch listener still
        // receives the release that stops talking.
        if (!getViewContract().onCheckAudioPermissionClick()) {
            getViewContract().requestAudioPermissionClick();
            return false;
        }
        //开启单向对讲
        getPlayPresenter().startOneWayIntercom();
        return false;
    }

    @Override
    public void changeVideoType(VideoTypeInfo info) {
        if (getPlayPresenter() == null) return;
        isShowMode = false;
        boolean isRecord = (boolean) iv_record_l.getTag();
        if (isRecord) {
            //录像中，点击停止录像
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            getViewContract().showPlayRecordView(playMode, true, false);
        }
        getViewContract().videoViewStatus(0);
        getViewContract().autoHideToolView();
        getViewContract().changePreviewVideo(Integer.parseInt(info.getStreamId()));
        tv_mode.setText(info.getVideoTypeName());
        tv_mode_l.setText(info.getVideoTypeName());
        tv_mode.setTag(info);
        tv_mode_l.setTag(info);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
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
    public void onResume() {
        super.onResume();
        // When returning to the screen, an enabled record button is reset to the not-recording
        // icon and tag, and the sound icons are resynced from the presenter.
        if (iv_record_l.isEnabled()) {
            showRecordView(true, false);
        }
        boolean isEnableSound = getPlayPresenter() != null && getPlayPresenter().isEnableSound();
        setVoiceView(true, isEnableSound);
    }

}
