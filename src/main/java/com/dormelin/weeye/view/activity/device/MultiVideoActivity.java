/*
 * Plays the live video of several cameras in a paged two-by-two grid. One SingleVideoPlay is built
 * per camera that has video, and the list is padded with fake tiles to a multiple of four before
 * the adapter gets it. The adapter reports selection, playback results and icon changes through
 * NotifyActivityListener. current holds the selected index, and reports about it end in
 * refreshControls, which copies that video's state into the control row. Every control acts on
 * currentVideo only. Pausing and resuming touch only tiles attached to the window, while onDestroy
 * releases every entry.
 */
package com.dormelin.weeye.view.activity.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.play.SingleVideoPlay;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.MultiVideoAdapter;
import com.dormelin.weeye.view.pop.VideoTypePop;
import com.dormelin.weeye.view.widget.MultiVideoRecyclerView;
import com.dormelin.weeye.view.widget.gridpagersnaphelper.GridPagerSnapHelper;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The live video of all the user's cameras, four to a page ("deviceList" from the device list). Tapping a video
 * selects it (its sound plays, the controls below act on it), a double tap shows it alone, a long press opens it in
 * the single live view.
 */
public class MultiVideoActivity extends BaseActivity implements MultiVideoAdapter.NotifyActivityListener,
        VideoTypePop.VideoTypeCallback {
    /**
     * Tiles per page, matching the 2 rows by 2 columns set on the snap helper.
     */
    private static final int PAGE = 4;

    @BindView(R.id.rv_multi_video)
    MultiVideoRecyclerView rvMultiVideo;
    @BindView(R.id.ll_controls)
    View llControls;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    @BindView(R.id.tv_video_type)
    TextView tvVideoType;
    @BindView(R.id.iv_snapshot)
    ImageView ivSnapshot;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_talk)
    ImageView ivTalk;
    @BindView(R.id.pb_talk_volume)
    ProgressBar pbTalkVolume;

    /**
     * Real cameras come first, padding tiles after. Each entry's index equals its position in this
     * list.
     */
    private final List<SingleVideoPlay> videos = new ArrayList<>();
    private MultiVideoAdapter adapter;
    private VideoTypePop videoTypePop;
    /**
     * Starts at 0, the first tile, which is a padding tile when no camera has video.
     */
    private int current;
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_video);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // With no extras or no "deviceList", the list stays empty. An element that is not a
        // CameraInfo throws ClassCastException in the loop.
        ArrayList<?> devices = bundle == null ? null : (ArrayList<?>) bundle.getSerializable("deviceList");
        if (devices != null) {
            for (Object device : devices) {
                CameraInfo cameraInfo = (CameraInfo) device;
                // chimes (9) and audio doorbells (6) have no video
                if (cameraInfo.getDevTypeID() != 9 && cameraInfo.getDevTypeID() != 6) {
                    SingleVideoPlay video = new SingleVideoPlay(this, cameraInfo, null);
                    // The index is set before add, so it equals the entry's position.
                    video.setIndex(videos.size());
                    videos.add(video);
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.multi_view_title));
        // Counts real cameras only, taken before padding. It goes to the adapter and decides the
        // no-camera toast.
        int count = videos.size();
        // the pages are always full: empty places hold stand-in tiles
        while (videos.isEmpty() || videos.size() % PAGE != 0) {
            // With 5 cameras, three padding tiles are added, making 8. With none, the isEmpty test
            // keeps the loop going until 4, so one page still shows.
            SingleVideoPlay empty = new SingleVideoPlay(this, null, null);
            empty.setIsFake(true);
            empty.setIndex(videos.size());
            videos.add(empty);
        }
        // Two spans on a horizontal grid give two rows, and items fill column by column. The snap
        // helper then pages by 2x2 blocks.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        rvMultiVideo.setLayoutManager(layoutManager);
        GridPagerSnapHelper helper = new GridPagerSnapHelper().setRow(2).setColumn(2);
        helper.attachToRecyclerView(rvMultiVideo);
        adapter = new MultiVideoAdapter(this, rvMultiVideo, videos, layoutManager, helper, count);
        adapter.setListener(this);
        rvMultiVideo.setAdapter(adapter);
        // Controls stay disabled until the selected video reports that it plays.
        setControlsEnabled(false);
        if (count == 0) {
            showToast(R.string.multi_view_no_camera);
        }
    }

    private SingleVideoPlay currentVideo() {
        // The list is never empty after initView, so index 0 is always valid.
        return videos.get(current);
    }

    private void setControlsEnabled(boolean enabled) {
        for (View v : new View[]{ivSound, tvVideoType, ivSnapshot, ivRecord, ivTalk}) {
            v.setEnabled(enabled);
            // Disabled controls are dimmed to 40% so their state is visible.
            v.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /** Shows the controls as the selected video's state is. */
    private void refreshControls() {
        SingleVideoPlay video = currentVideo();
        // Enabled only for a real video that is playing. The icons below are still updated either
        // way.
        setControlsEnabled(!video.isFake() && video.isPlaying());
        ivSound.setImageResource(video.isEnableSound() ? R.drawable.ic_voice_open_n : R.drawable.ic_voice_close_n);
        ivRecord.setSelected(video.isRecording(0));
        ivTalk.setSelected(video.isOpenIntercom());
        pbTalkVolume.setVisibility(video.isOpenIntercom() ? View.VISIBLE : View.GONE);
        // Padding tiles, or a stream id with no matching type, show an empty label.
        VideoTypeInfo info = video.isFake() ? null : video.getVideoTypeByStreamId(video.getVideoType());
        tvVideoType.setText(info == null ? "" : info.getVideoTypeName());
    }

    @OnClick({R.id.iv_sound, R.id.tv_video_type, R.id.iv_snapshot, R.id.iv_record, R.id.iv_talk, R.id.iv_full_screen})
    public void onControlClick(View view) {
        SingleVideoPlay video = currentVideo();
        // Full screen is handled before the guard below, so it works even when a padding tile is
        // selected.
        if (view.getId() == R.id.iv_full_screen) {
            setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return;
        }
        // The other controls need a real video with a play mode. Otherwise the click is ignored
        // and the controls are not refreshed.
        if (video.isFake() || video.getPlayVideoMode() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_sound:
                // The flag is flipped first, then mute is set to its opposite. Turning sound on
                // calls enableMute(false, 0).
                video.setEnableSound(!video.isEnableSound());
                video.getPlayVideoMode().enableMute(!video.isEnableSound(), 0);
                break;
            case R.id.tv_video_type:
                // The popup is kept in a field so onDestroy can dismiss it. The chosen type comes
                // back through changeVideoType.
                videoTypePop = new VideoTypePop(this, video.getCameraInfo(), this);
                videoTypePop.init(video.getVideoTypeLists(), video.getVideoType());
                videoTypePop.showUp(tvVideoType, tvVideoType.getWidth() / 2);
                break;
            case R.id.iv_snapshot:
                video.getPlayVideoMode().onScreenshot(0);
                break;
            case R.id.iv_record:
                if (video.isRecording(0)) {
                    video.stopRecordVideo(0);
                } else {
                    video.startRecordVideo(0);
                }
                break;
            case R.id.iv_talk:
                // Stopping talk needs no permission. break leads to the refreshControls below.
                if (video.isOpenIntercom()) {
                    video.stopTwoWayIntercom();
                    break;
                }
                // The grant can arrive after the refreshControls below has already run, so the
                // callback refreshes again once talk has started.
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        video.startTwoWayIntercom();
                        refreshControls();
                    }

                    @Override
                    public void permissionDenied() {
                        showToast(R.string.toast_need_permission);
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;
        }
        refreshControls();
    }

    @Override
    public void changeVideoType(VideoTypeInfo info) {
        SingleVideoPlay video = currentVideo();
        // Stores the chosen stream per camera serial number in "videoType_Preference". The stream
        // id must parse as an int, or parseInt below throws.
        getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE).edit()
                .putString(video.getCameraInfo().getSnNum(), info.getStreamId()).apply();
        video.changePreviewVideo(Integer.parseInt(info.getStreamId()));
        refreshControls();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The toolbar is hidden in landscape, and the adapter is told so it can lay the tiles out
        // again.
        toolbarLayout.setVisibility(landscape ? View.GONE : View.VISIBLE);
        adapter.setIsLandScape(landscape);
    }

    @Override
    public void switchPreview(int preview, VideoTypeInfo info) {
        // The adapter decides the selected tile. Only its index is kept here.
        current = preview;
        refreshControls();
    }

    @Override
    public void videoPlaySuccess(int preview) {
        // Results for tiles other than the selected one do not change the controls.
        if (preview == current) {
            refreshControls();
        }
    }

    @Override
    public void videoPlayFail(int preview) {
        if (preview == current) {
            refreshControls();
        }
    }

    /** In landscape a tap shows or hides the controls over the videos. */
    @Override
    public void onVideoClick(int preview) {
        if (isLandscape()) {
            // Toggles between visible and gone; in portrait the tap does nothing here.
            llControls.setVisibility(llControls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setTalkVoiceVolume(int volume) {
        pbTalkVolume.setProgress(volume);
    }

    /** The single live view opens: the selected video stops recording and talking first. */
    @Override
    public void onLongPress(int preview) {
        SingleVideoPlay video = currentVideo();
        // Acts on the selected video. refreshControls afterwards shows the stopped state.
        if (video.isRecording(0)) {
            video.stopRecordVideo(0);
        }
        if (video.isOpenIntercom()) {
            video.stopTwoWayIntercom();
        }
        refreshControls();
    }

    @Override
    public void resetScreen(int preview) {
        // Portrait keeps an 8dp bottom padding, and landscape has none.
        rvMultiVideo.setPadding(0, 0, 0, isLandscape() ? 0 : DisplayUtil.dip2px(this, 8));
        refreshControls();
    }

    @Override
    public void handleChangeRecordICON(int preview) {
        if (preview == current) {
            // Only the icon is reset; the video's own recording state is not touched here.
            ivRecord.setSelected(false);
        }
    }

    @Override
    public void handleChangeTalkICON(int preview) {
        if (preview == current) {
            ivTalk.setSelected(false);
            pbTalkVolume.setVisibility(View.GONE);
        }
    }

    private boolean isShown(SingleVideoPlay video) {
        // Padding tiles and tiles whose view is not attached to the window are skipped by onPause
        // and onResume.
        return !video.isFake() && video.getLlVideoView() != null && video.getLlVideoView().isAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes after onPause has run, so the first onResume after creation does nothing
        // here.
        if (paused) {
            paused = false;
            for (SingleVideoPlay video : videos) {
                if (isShown(video)) {
                    video.onResume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        for (SingleVideoPlay video : videos) {
            if (isShown(video)) {
                video.onPause();
            }
        }
        // Refreshing after pausing makes the controls show the paused video's state.
        refreshControls();
    }

    @Override
    protected void onDestroy() {
        // An open popup is dismissed before the activity goes, so its window does not outlive the
        // activity.
        if (videoTypePop != null && videoTypePop.isShowing()) {
            videoTypePop.dismiss();
        }
        // Every entry, padding tiles included, gets onDestroy.
        for (SingleVideoPlay video : videos) {
            video.onDestroy();
        }
        super.onDestroy();
    }
}
