/*
 * Drives one camera tile in a multi-view grid: it decides the device's capabilities and stream
 * list from its CameraInfo, builds a PlayVideoControl that does the streaming, and turns the
 * controller's status callbacks into loading, sleep, refresh and battery UI. The hosting screen
 * first injects the views through the setters, then calls setPreviewContainer to install touch
 * handling, setPlayNotifyListener to receive tile events, and onResume, onPause and onDestroy to
 * follow the lifecycle. State shared across paths includes index versus currentPreview, which
 * picks the selected tile, and mIsBackground, which blocks status updates while paused. Touch
 * gestures are mapped to tile selection, enlarge toggling, opening a full-screen activity, and
 * pan-tilt moves posted through MoveHandler.
 */
package com.dormelin.weeye.play;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.peferences.PromptSharedPreferences;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.DeviceVersionActivity;
import com.dormelin.weeye.view.adapter.MultiVideoAdapter;
import com.dormelin.weeye.view.widget.ChrysanthemumView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements PlayOwner so that PlayVideoControl can report back into this tile; many of the
 * interface's playback-timeline callbacks do nothing here.
 */
public class SingleVideoPlay implements PlayOwner {
    private Context context;
    TextView border;
    private PPSGLSurfaceView surfaceView;
    private LinearLayout ll_video_view;
    private LinearLayout ll_rec;
    private CameraInfo cameraInfo;
    private ChrysanthemumView loadingView;
    private ImageView btn_refresh;
    private ImageView iv_electricity;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    private String seekTime;
    private TextView tvLoadingProgress;
    private View rl_time_progress;
    /**
     * Reset to 0 in initData; getType returns a fixed 0 and does not read this field.
     */
    private int type;
    private boolean isBabyMonitor;
    private View preview_container;
    private CheckBox chk_playback_playing;
    /**
     * Position of this tile in the grid; it is compared with currentPreview to decide the border,
     * audio and tap behaviour.
     */
    private int index;
    private boolean isShowedDlg;
    private AlphaAnimation mAnimation;
    private PlayVideoControl playVideoMode;
    private boolean liveRecordState;
    private boolean isOpenIntercom;
    private PlayNotifyListener playNotifyListener;
    private TextView text_sleep;
    private ImageView img_black;
    private SharedPreferences soundPreferences;
    private PromptSharedPreferences guidePreferences;
    /**
     * Set true only by status 3 in videoViewStatus; every other status, onPause, onResume and a
     * surface rebind reset it to false.
     */
    private boolean isPlaying;
    private boolean isLowPowerDevice;
    private boolean isIotHub;
    private IotPropertyInfo iotPropertyInfo;
    /**
     * While true, connectFailed, videoViewStatus and dealPlayVideoView return early so a paused
     * tile does not touch its views; onPause sets it and onResume and setPlayControllerVideoView
     * clear it.
     */
    private boolean mIsBackground;
    private SharedPreferences mVideoTypePreferences;
    private MultiVideoAdapter myAdapter;
    private HashMap<String, VideoTypeInfo> mVideoTypeHash;
    private ArrayList<VideoTypeInfo> mVideoTypeLists;
    private boolean isPause;
    private boolean isEnableProgress;
    private boolean isEnlarge = false;
    private ScaleGestureDetector mScaleGestureDetector;
    private float mSpan;
    /**
     * Fake loading-percentage timer from startLoadingProgress; every path that ends or replaces
     * loading cancels it and sets it to null so no stale tick can change the views later.
     */
    private CountDownTimer countDownTimer;
    private DeviceUpgradeInfo deviceUpgradeInfo;
    private GestureDetector mGestureDetector;
    /**
     * Marks a placeholder tile: initData, setSleepView, the gesture handlers, onPause, finish and
     * onDestroy skip their real work when it is set.
     */
    private boolean isFake = false;
    /**
     * Index of the tile that is selected in the grid; it defaults to 0 so tile 0 starts as the
     * selected one.
     */
    private int currentPreview = 0;
    private float moveY;
    private float moveX;
    /**
     * Guards against posting a new move runnable while a pan-tilt move is active; moveCamera sets
     * it and stopMoveRunnable clears it.
     */
    private boolean isPtzControl;
    public boolean isPlaySuccess = false;
    private MoveHandler moveHandler = MoveHandler.newMoveHandler();
    /**
     * Current digital zoom factor, kept in the range 1 to 8 by scaleRunnable and passed to the
     * device controller's zoomVideo.
     */
    private float mScale = 1.0f;
    /**
     * Stream id of the chosen quality; initPlayVideoType overwrites this default from saved
     * preferences, and dealPlayVideoView parses it back to an int.
     */
    private String mVideoType = "1";
    private TextView tv_reconnection_des;
    private TextView tv_time;
    private boolean isEnableSound = true;

    /**
     * Posted through moveHandler when the finger lifts, so the pan-tilt stop command is queued
     * behind any pending move command instead of racing it.
     */
    private MoveHandler.MoveRunnable stopMoveRunnable = new MoveHandler.MoveRunnable() {
        @Override
        public void run() {
            isPtzControl = false;
            if (playVideoMode != null && getDeviceController() != null) {
                playVideoMode.stopPTZControl();
            }
        }

        @Override
        public boolean isMove() {
            return false;
        }
    };
    private Thread scaleThread;

    /**
     * initData is skipped when cameraInfo is null, so playVideoMode stays null and every
     * controller-backed method below becomes a no-op until setSurfaceView runs initData with a
     * camera set.
     */
    public SingleVideoPlay(Context context, CameraInfo cameraInfo, PPSGLSurfaceView surfaceView) {
        this.context = context;
        this.cameraInfo = cameraInfo;
        this.surfaceView = surfaceView;
        if (cameraInfo != null) {
            initData();
        }
    }

    public boolean isFake() {
        return isFake;
    }

    public void setIsFake(boolean fake) {
        isFake = fake;
    }

    public int getIndex() {
        return index;
    }

    public void setIsEnLarge(boolean isEnlarge) {
        this.isEnlarge = isEnlarge;
    }

    public boolean isEnlarge() {
        return isEnlarge;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isOpenIntercom() {
        return isOpenIntercom;
    }

    public ArrayList<VideoTypeInfo> getVideoTypeLists() {
        return mVideoTypeLists;
    }
    public String getVideoType() {
        return mVideoType;
    }
    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public PPSGLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public PlayVideoControl getPlayVideoMode() {
        return playVideoMode;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only the selected tile shows its border; for example with index 2, setCurrentPreview(2)
     * shows it and any other value hides it. The value is stored even when no border is attached
     * yet.
     */
    public void setCurrentPreview(int currentPreview) {
        this.currentPreview = currentPreview;
        if (border == null) return;
        if (index != currentPreview) {
            border.setVisibility(View.INVISIBLE);
        } else {
            border.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectedBorder(TextView border) {
        this.border = border;
    }

    public TextView getSelectedBorder() {
        return border;
    }

    public void setLoadingView(ChrysanthemumView loadingView) {
        this.loadingView = loadingView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setTvLoadingProgress(TextView tvLoadingProgress) {
        this.tvLoadingProgress = tvLoadingProgress;
    }

    public void setTvReconnectionDes(TextView reconnectionDes) {
        this.tv_reconnection_des = reconnectionDes;
    }

    /**
     * Must be called after the context and listeners exist, because it creates the GestureDetector
     * that receives every touch on this container.
     */
    public void setPreviewContainer(View previewContainer) {
        this.preview_container = previewContainer;
        mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
        // Returning true consumes the whole touch stream, which GestureDetector needs in order to
        // see the down, move and up events that make up taps, double taps and long presses.
        this.preview_container.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:

                    break;
                // Any lift or cancel queues a pan-tilt stop, so a move started by moveCamera ends
                // when the finger leaves the screen.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopCamera();
                    break;
            }
            mGestureDetector.onTouchEvent(event);
            return true;
        });
    }

    public View getPreviewContainer() {
        return preview_container;
    }

    public void setLlVideoView(LinearLayout llVideoView) {
        if (llVideoView == null) return;
        this.ll_video_view = llVideoView;
    }

    public LinearLayout getLlVideoView() {
        return ll_video_view;
    }

    /**
     * Adds stopMoveRunnable to moveHandler, whose queue orders it after any pending move runnable.
     */
    public void stopCamera() {
        moveHandler.addRunnable(stopMoveRunnable);
    }

    public void setIvBlack(ImageView imgBlack) {
        this.img_black = imgBlack;
    }

    public void setTvSleep(TextView textSleep) {
        this.text_sleep = textSleep;
    }

    /**
     * Tapping the refresh button asks the controller to restart the stream through onRefreshClick.
     */
    public void setIvRefresh(ImageView btnRefresh) {
        this.btn_refresh = btnRefresh;
        this.btn_refresh.setOnClickListener(v -> onRefreshClick());
    }

    public void setChkPlaybackPlaying(CheckBox checkBox) {
        this.chk_playback_playing = checkBox;
    }

    public void setLlRec(LinearLayout llRec) {
        this.ll_rec = llRec;
    }

    public void setIvElectricity(ImageView ivElectricity) {
        this.iv_electricity = ivElectricity;
    }

    public void setTvTime(TextView tvTime) {
        this.tv_time = tvTime;
    }

    public void setRlTimeProgress(View rlTimeProgress) {
        this.rl_time_progress = rlTimeProgress;
    }

    public String getSeekTime() {
        return seekTime;
    }

    /**
     * Returns null until initData has created playVideoMode; callers such as the move and zoom
     * runnables check for null before they send commands.
     */
    public FenrofenDeviceController getDeviceController() {
        if (playVideoMode != null) {
            return playVideoMode.getDeviceController();
        }
        return null;
    }

    /**
     * Each call runs initData again, which builds a new PlayVideoControl and registers its
     * broadcast receiver again; cameraInfo must be set before this call because initData
     * dereferences it.
     */
    public void setSurfaceView(PPSGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        initData();
    }

    public void setAdapter(MultiVideoAdapter adapter) {
        this.myAdapter = adapter;
    }

    /**
     * Derives the power and hub flags from CameraInfo, resets the seek time to today's date,
     * creates the controller bound to surfaceView, and chooses the stream list and the starting
     * stream id.
     */
    void initData() {
        if (isFake) return;
        int devType = cameraInfo.getDevTypeID();
        int ver = cameraInfo.getVer();
        // Devices reporting ver 6 or later flag low power through pwm greater than 0; older ones
        // are recognised by device type 4 or 5.
        if (ver >= 6) {
            isLowPowerDevice = cameraInfo.getPwm() > 0;
        } else {
            isLowPowerDevice = devType == 4 || devType == 5;
        }
        int protocolVersion = cameraInfo.getProtocolVersion();
        // With protocol 4 or later and ver 15 or later, the hub flag comes from bit 0 of spp: spp
        // 2 gives true, spp 3 gives false, and -1 counts as true. With protocol 4 or later and an
        // older ver, every device that is not low power counts as a hub.
        if (protocolVersion >= 4) {
            if (cameraInfo.getVer() >= 15) {
                int spp = cameraInfo.getSpp();
                isIotHub = spp == -1 || (spp & 1) != 1;
            } else {
                isIotHub = !isLowPowerDevice;
            }
        } else {
            isIotHub = false;
        }
        if (iotPropertyInfo == null) {
            iotPropertyInfo = new IotPropertyInfo();
        }
        // An empty seekTime makes initTime fill only year, month and day from the current
        // calendar.
        type = 0;
        seekTime = "";
        initTime(seekTime);
        guidePreferences = new PromptSharedPreferences();
        soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        // The controller keeps a reference to this object and calls back through the PlayOwner
        // methods for status, sleep, battery and talk updates.
        playVideoMode = new PlayVideoControl(this, context, 2);
        playVideoMode.setVideoView(surfaceView);
        boolean devCloudEnable = CustomUiManager.getCloudStorageEnable(context) == 1;
        if (devCloudEnable && cameraInfo.getCst() == 1 && !TextUtils.isEmpty(seekTime)) {
            seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second);
        }
        playVideoMode.initBroadcastReceiver();
        if (cameraInfo != null) {
            isBabyMonitor = cameraInfo.getDevTypeID() == 3;
        }
        // The hash must exist before initVideoList, whose bitmask branch clears and fills it.
        mVideoTypeHash = new HashMap<>();
        initVideoList();
        initPlayVideoType(mVideoType);
        // For vst 1 the only list entry has stream id "0", so "HD" matches nothing and
        // getVideoTypeByStreamId falls back to that first entry; dealPlayVideoView then starts
        // stream 0.
        if (cameraInfo != null && cameraInfo.getVst() == 1) {
            mVideoType = "HD";
        }
    }
    /**
     * Rebinds an existing controller to a new surface without rebuilding it, and clears the
     * playing and background flags so the next status callbacks update this tile again.
     */
    public void setPlayControllerVideoView(PPSGLSurfaceView fenrofenGLSurfaceView) {
        if (playVideoMode != null) {
            surfaceView = fenrofenGLSurfaceView;
            playVideoMode.setVideoView(surfaceView);
            isPlaying = false;
            mIsBackground = false;
        }
    }
    /**
     * The listener receives the enlarge state from before the toggle, for example false on the
     * first double tap, and the flag is flipped only after the listener returns.
     */
    public void handleChangePreviewSize() {
        playNotifyListener.switchMode(isEnlarge, index);
        isEnlarge = !isEnlarge;
    }

    /**
     * Builds the selectable stream list with this precedence: a single HD entry when vst is 1,
     * else a list parsed from bps2, else the first two default entries when bps is 0 or -1, else
     * entries chosen by the bits of bps.
     */
    private void initVideoList() {
        mVideoTypeLists = new ArrayList<>();
        if (cameraInfo.getVst() == 1) {
            VideoTypeInfo videoTypeInfo = new VideoTypeInfo();
            videoTypeInfo.setStreamId("0");
            videoTypeInfo.setVideoTypeName(CommonUtils.getString(R.string.device_preview_hd));
            mVideoTypeLists.add(videoTypeInfo);
        } else if (!TextUtils.isEmpty(cameraInfo.getBps2())) {
            mVideoTypeLists = CommonUtils.getVideoTypeListNew(context.getResources().getStringArray(R.array.device_video_type_name_bps2),
                    context.getResources().getStringArray(R.array.device_video_stream_id_bps2), cameraInfo.getBps2());
        } else if (cameraInfo.getBps() == 0 || cameraInfo.getBps() == -1) {
            ArrayList<VideoTypeInfo> videoTypeList = getVideoTypeList(context.getResources().getStringArray(R.array.device_video_type),
                    context.getResources().getStringArray(R.array.device_video_stream_type));
            mVideoTypeLists.add(videoTypeList.get(0));
            mVideoTypeLists.add(videoTypeList.get(1));
        } else {
            ArrayList<VideoTypeInfo> videoTypeList = getVideoTypeList(context.getResources().getStringArray(R.array.device_video_type_cap),
                    context.getResources().getStringArray(R.array.device_video_stream_type_cap));
            // Example: if the binary string is "1011" (length 4), index runs from 2 down to 0 and
            // maps character position 2 to entry 0, position 1 to entry 1 and position 0 to entry
            // 2; positions 2 and 0 hold '1', so entries 0 and 2 are added, and the last character
            // is never read.
            String bpsBinary = CommonUtils.decimalToBinary(cameraInfo.getBps());
            int bpsSize = bpsBinary.length();
            mVideoTypeHash.clear();
            for (int index = bpsBinary.length() - 2; index >= 0; index--) {
                int i = bpsSize - index - 2;
                if (i >= 0 && String.valueOf(bpsBinary.charAt(index)).equals("1")) {
                    VideoTypeInfo info = videoTypeList.get(i);
                    mVideoTypeLists.add(info);
                    mVideoTypeHash.put(info.getVideoTypeName(), info);
                }
            }
            // If no bit selected an entry, the list falls back to the first two default entries so
            // that mVideoTypeLists.get(0) in initPlayVideoType has an element.
            if (mVideoTypeLists.size() == 0) {
                ArrayList<VideoTypeInfo> videoTypeList1 = getVideoTypeList(context.getResources().getStringArray(R.array.device_video_type),
                        context.getResources().getStringArray(R.array.device_video_stream_type));
                mVideoTypeLists.add(videoTypeList1.get(0));
                mVideoTypeLists.add(videoTypeList1.get(1));
            }
        }
    }

    /**
     * Pairs each display name with the stream id at the same position, so the stream array must be
     * at least as long as the name array.
     */
    private ArrayList<VideoTypeInfo> getVideoTypeList(String[] videoType, String[] videoStreamType) {
        ArrayList<VideoTypeInfo> videoTypeLists = new ArrayList<>();
        for (int i = 0; i < videoType.length; i++) {
            VideoTypeInfo videoTypeInfo = new VideoTypeInfo();
            videoTypeInfo.setStreamId(String.valueOf(videoStreamType[i]));
            videoTypeInfo.setVideoTypeName(videoType[i]);
            videoTypeLists.add(videoTypeInfo);
        }
        return videoTypeLists;
    }

    /**
     * The saved stream id is stored per device under its serial number; without a saved value the
     * first entry of the list is used.
     */
    private void initPlayVideoType(String videoType) {
        mVideoTypePreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
        if (mVideoTypePreferences != null) {
            mVideoType = mVideoTypePreferences.getString(cameraInfo.getSnNum(), mVideoTypeLists.get(0).getStreamId());
        }
        // Normalises the saved id: an id no longer in the list is replaced by the first entry's
        // id, so mVideoType always names a listed stream after this point.
        VideoTypeInfo videoTypeByStreamId = getVideoTypeByStreamId(mVideoType);
        if (videoTypeByStreamId == null) return;
        mVideoType = videoTypeByStreamId.getStreamId();
    }

    /**
     * Returns the matching entry, the first entry when none matches, and null only when the list
     * is null or empty.
     */
    public VideoTypeInfo getVideoTypeByStreamId(String videoStreamId) {
        if (mVideoTypeLists == null || mVideoTypeLists.size() == 0) return null;
        for (VideoTypeInfo info : mVideoTypeLists) {
            if (info.getStreamId().equals(videoStreamId)) {
                return info;
            }
        }
        return mVideoTypeLists.get(0);
    }

    /**
     * Accepts a date-time such as "yyyy-MM-dd HH:mm:ss": spaces, dashes and colons are removed to
     * leave 14 digits, which are sliced as 4 for the year and then 2 each for month, day, hour,
     * minute and second. A shorter string makes substring throw.
     */
    public void initTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            String current = time.replace(" ", "").replace("-", "").replace(":", "");
            year = Integer.valueOf(current.substring(0, 4));
            month = Integer.valueOf(current.substring(4, 6));
            day = Integer.valueOf(current.substring(6, 8));
            hour = Integer.valueOf(current.substring(8, 10));
            minute = Integer.valueOf(current.substring(10, 12));
            second = Integer.valueOf(current.substring(12, 14));
        } else {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1; hour, minute and second keep their
            // previous values on this path.
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
        }
    }
    public void onResumePreview() {
        if (playVideoMode != null) {
            playVideoMode.onResumePreview(1);
        }
    }

    @Override
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    @Override
    public boolean isIotHub() {
        return isIotHub;
    }

    @Override
    public IotPropertyInfo getIotPropertyInfo() {
        return iotPropertyInfo;
    }

    public void setEnableSound(boolean enableSound) {
        isEnableSound = enableSound;
    }

    @Override
    public boolean isEnableSound() {
        return isEnableSound;
    }
    /**
     * Ignored while paused. Error -15 shows the sleep overlay with the device-offline text (type
     * 9); every other code goes to the failed state through videoViewStatus(-1).
     * getCurrentPosition here always returns 0, so the check against 2 always passes.
     */
    @Override
    public void connectFailed(int error) {
        if (mIsBackground) {
            return;
        }
        if (error == -15) {
            if (getCurrentPosition() != 2) {
                setSleepView(9);
            }
        } else if (error == -5) {

            if (getCurrentPosition() != 2) {
                videoViewStatus(-1);
            }
        } else if (error == -2) {
            if (getCurrentPosition() != 2) {
                videoViewStatus(-1);
            }
        } else {
                if (getCurrentPosition() != 2) {
                    videoViewStatus(-1);
                }
        }
    }

    /**
     * Requires the context to be an Activity; any other context makes this cast throw, and
     * videoViewStatus, playSuccess and playFailed all call it.
     */
    boolean isFinishing(){
        return ((Activity) context).isFinishing();
    }
    /**
     * Maps controller status codes to the tile UI: 0 loading, -1 failed with a toast, 1 stopped
     * with a refresh button, 2 start the preview, 3 playing, and 4 hide all overlays. Other codes
     * are ignored.
     */
    @Override
    public void videoViewStatus(int status) {
        System.out.println("isFinishing：" + isFinishing());
        System.out.println("isBackground：" + mIsBackground);
        if (isFinishing() || mIsBackground) {
            return;
        }
        switch (status) {
            // Restarts the fake percentage from 1 each time; when the controller is reconnecting
            // the percentage line is swapped for the reconnection description.
            case 0:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                loadingView.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                text_sleep.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation();
                startLoadingProgress();
                if (playVideoMode.isReconnecting()) {
                    tvLoadingProgress.setVisibility(View.GONE);
                    tv_reconnection_des.setVisibility(View.VISIBLE);
                }
                isPlaying = false;
                break;
            // The overlay change is delayed 150 ms and re-checks finishing and background, because
            // the activity may close or pause in between; the failure toast and listener call
            // happen at once.
            case -1:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing() || mIsBackground) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvLoadingProgress.setVisibility(View.GONE);
                    tv_reconnection_des.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);


                CommonUtils.showToast(R.string.toast_video_fail);
                isPlaying = false;
                playFailed(0);
                break;
            // Same delayed switch to the refresh button as -1, but with no toast, no listener
            // call, and no background check inside the delay.
            case 1:
                System.out.println("status_refresh:" + index);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvLoadingProgress.setVisibility(View.GONE);
                    tv_reconnection_des.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
                isPlaying = false;
                break;
            // Begins streaming the chosen quality; the loading UI is left as it is, to be replaced
            // by a later status.
            case 2:
                dealPlayVideoView();
                break;
            // Hides every overlay at once, the refresh button included, with no delay.
            case 4:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                loadingView.setVisibility(View.GONE);
                tvLoadingProgress.setVisibility(View.GONE);
                tv_reconnection_des.setVisibility(View.GONE);
                loadingView.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                isPlaying = false;
                break;
            // Shows 100% and keeps it visible for 150 ms before hiding the loading views, then
            // removes the black cover and reports success, which also applies the audio rule in
            // playSuccess.
            case 3:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                btn_refresh.setVisibility(View.GONE);
                loadingView.stopAnimation();
                tvLoadingProgress.setText(CommonUtils.getString(R.string.com_device_loading) + " 100%");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvLoadingProgress.setVisibility(View.GONE);
                    tv_reconnection_des.setVisibility(View.GONE);
                }, 150);
                img_black.setVisibility(View.GONE);
                isPlaying = true;
                playSuccess(0);
                break;
            default:
                break;
        }
    }

    /**
     * Fake percentage shown during loading; it counts up from 1 and is not tied to real download
     * progress.
     */
    private int loadingProgress = 1;

    /**
     * Creates a 100 s timer that ticks once per second; the caller must cancel any earlier timer
     * first, as videoViewStatus does, because this assignment overwrites the field.
     */
    void startLoadingProgress() {
        loadingProgress = 1;
        tvLoadingProgress.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 1 to 5 per tick, since the expression ranges from 1.0 up to but not
                // including 6.0; from 1 it reaches 100 after 20 ticks at the fastest and 99 ticks
                // at the slowest.
                int random = (int) (1.0 + Math.random() * 5);
                loadingProgress += random;
                // Hitting 100% before the real stream starts ends the loading state and offers the
                // refresh button instead of showing 100%.
                if (loadingProgress >= 100) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    loadingView.stopAnimation();
                    loadingView.setVisibility(View.GONE);
                    tvLoadingProgress.setVisibility(View.GONE);
                    tv_reconnection_des.setVisibility(View.GONE);
                    btn_refresh.setVisibility(View.VISIBLE);
                } else {
                    tvLoadingProgress.setText(CommonUtils.getString(R.string.com_device_loading) + " " + loadingProgress + "%");
                }
            }

            // Covers the case where the 100 s run ends before the percentage reaches 100.
            @Override
            public void onFinish() {
                countDownTimer = null;
                loadingView.stopAnimation();
                loadingView.setVisibility(View.GONE);
                tvLoadingProgress.setVisibility(View.GONE);
                tv_reconnection_des.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Parses the stream id into the int passed to startPreview3; for example the id "1" starts
     * stream type 1, and type stays 0 when no entry is found.
     */
    void dealPlayVideoView() {
        if (!mIsBackground) {
            int type = 0;
            VideoTypeInfo info = getVideoTypeByStreamId(mVideoType);
            if (info != null) {
                type = Integer.parseInt(info.getStreamId());
            }
            if (playVideoMode != null) {
                playVideoMode.startPreview3(surfaceView, type);
            }
        }
    }

    /**
     * Blinks the recording indicator: alpha goes from 1 to 0 over 300 ms and reverses, without
     * end, until clearAnimation.
     */
    private void initAnimation() {
        mAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * liveRecordState is what isRecording reports and what onPause checks to stop an active
     * recording.
     */
    public void startRecordVideo(int playType) {
        if (playVideoMode != null) {
            liveRecordState = true;
            playVideoMode.startRecordVideo(playType);
        }
    }

    /**
     * Clears the flag and hides the blinking indicator right away; the playType argument is not
     * passed to the controller.
     */
    public void stopRecordVideo(int playType) {
        if (playVideoMode != null) {
            liveRecordState = false;
            playVideoMode.stopRecordVideo();
            showRecordView(false);
        }
    }

    /**
     * Two-way talk is tracked in isOpenIntercom so that onPause can close it and update the
     * listener's icon.
     */
    public void startTwoWayIntercom() {
        if (playVideoMode != null) {
            isOpenIntercom = true;
            playVideoMode.startVoiceTalk(2);
        }
    }

    public void stopTwoWayIntercom() {
        if (playVideoMode != null) {
            isOpenIntercom = false;
            playVideoMode.stopVoiceTalk(2);
        }
    }

    /**
     * One-way talk is not tracked in any field, so onPause does not stop it.
     */
    public void startOneWayIntercom() {
        if (playVideoMode != null) {
            playVideoMode.startVoiceTalkDelay();
        }
    }

    public void stopOneWayIntercom() {
        if (playVideoMode != null) {
            playVideoMode.stopVoiceTalk(1);
        }
    }

    /**
     * Example: x=25, y=5 goes past the 10-unit threshold and, if no move is active and a
     * controller exists, posts moveMoveRunnable and blocks further posts until stopMoveRunnable
     * clears the flag.
     */
    public void moveCamera(float x, float y) {
        boolean isEffectiveSliding;
        this.moveX = x;
        this.moveY = y;
        isEffectiveSliding = isEffectiveSliding(x, y);
        if (getDeviceController() != null &&
                isEffectiveSliding && !isPtzControl) {
            moveHandler.addRunnable(moveMoveRunnable);
            isPtzControl = true;
        }
    }

    /**
     * True when either axis moves by more than MOVE_DISTANCE; both sides are strict, so exactly 10
     * does not count.
     */
    private boolean isEffectiveSliding(float distanceX, float distanceY) {
        return Math.abs(distanceY) > MOVE_DISTANCE || Math.abs(distanceX) >
                MOVE_DISTANCE;
    }

    /**
     * Updates only the in-memory stream id; initPlayVideoType reads the stored preference on the
     * next initData and does not read this value.
     */
    public void changePreviewVideo(int videoType) {
        if (playVideoMode != null) {
            mVideoType = String.valueOf(videoType);
            playVideoMode.changePreviewVideo(videoType);
        }
    }

    /**
     * Only the selected tile with sound enabled is unmuted, so at most the selected tile in the
     * grid plays audio.
     */
    @Override
    public void playSuccess(int playType) {
        if (isFinishing()) return;
        if (index == currentPreview && isEnableSound) {
            playVideoMode.enableMute(false, 0);
        } else {
            playVideoMode.enableMute(true, 0);
        }
        if (playNotifyListener != null) {
            playNotifyListener.videoPlaySuccess(index);
        }
    }

    @Override
    public void playFailed(int playType) {
        if (isFinishing()) return;
        if (playNotifyListener != null) {
            playNotifyListener.videoPlayFail(index);
        }
    }

    @Override
    public void showPlayToast(String toast) {
        ToastUtils.getInstance().showToast(toast, 1);
    }

    @Override
    public void setIotPropertyInfo(IotPropertyInfo info) {
        iotPropertyInfo = info;
    }

    /**
     * The alpha animation is created lazily on the first show and reused after that; hiding clears
     * it so the view stops blinking.
     */
    @Override
    public void showRecordView(boolean show) {
        if (show) {
            ll_rec.setVisibility(View.VISIBLE);
            if (mAnimation == null) {
                initAnimation();
            }
            ll_rec.startAnimation(mAnimation);
        } else {
            ll_rec.setVisibility(View.GONE);
            ll_rec.clearAnimation();
        }
    }

    @Override
    public void setTalkVoiceVolume(int decibel) {
        if (playNotifyListener != null) {
            playNotifyListener.setTalkVoiceVolume(decibel);
        }
    }

    /**
     * Placeholder tiles only hide the text. Types 6 to 9 choose the message; any other type keeps
     * the previous text but still makes it visible. Then loading and refresh are cleared and the
     * black cover is shown over the video.
     */
    @Override
    public void setSleepView(int alarmType) {
        if (isFake) {
            text_sleep.setVisibility(View.INVISIBLE);
            return;
        }

        if (text_sleep != null) {
            switch (alarmType) {
                case 6:
                    text_sleep.setText(R.string.device_setting_sleepmode_lens_Off_time);
                    break;
                case 7:
                    text_sleep.setText(R.string.device_setting_sleepmode_lens_Off_geog);
                    break;
                case 8:
                    text_sleep.setText(R.string.device_preview_sleep);
                    break;
                case 9:
                    text_sleep.setText(R.string.toast_device_offline);
                    break;
            }
            text_sleep.setVisibility(View.VISIBLE);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        btn_refresh.setVisibility(View.GONE);
        loadingView.stopAnimation();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        loadingView.setVisibility(View.GONE);
        tvLoadingProgress.setVisibility(View.GONE);
        tv_reconnection_des.setVisibility(View.GONE);
        img_black.setVisibility(View.VISIBLE);
    }
    /**
     * Undoes setSleepView's text and black cover; the loading and refresh views are left
     * unchanged.
     */
    @Override
    public void stopSleepView() {
        if (text_sleep != null) {
            text_sleep.setVisibility(View.GONE);
        }
        img_black.setVisibility(View.GONE);
    }
    /**
     * The mic icon is attached only when the panel goes from hidden to shown for a send; for a
     * receive the panel is hidden, and the icon stays set on the text view.
     */
    @Override
    public void showDoubleTalkView(boolean send, String text) {
        tv_time.setText(text);
        if (rl_time_progress.getVisibility() == View.GONE && send) {
            Drawable mic = context.getResources().getDrawable(R.drawable.ic_mic);
            tv_time.setCompoundDrawablesWithIntrinsicBounds(mic, null, null, null);
        }
        if (send) {
            if (rl_time_progress.getVisibility() == View.GONE) {
                rl_time_progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_time_progress.getVisibility() == View.VISIBLE) {
                rl_time_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The recordType argument is ignored; a single flag covers every recording type.
     */
    @Override
    public boolean isRecording(int recordType) {
        return liveRecordState;
    }
    private boolean mInitElectricity = false;
    /**
     * Buckets the percentage into five icons: below 20, below 45, below 70, below 90, and the
     * rest. Example: 50 gives the 60 icon, or the charging 60 icon while charging.
     */
    @Override
    public void setBatteryPercent(boolean canShow, boolean isCharging, int batteryPercent) {
        System.out.println("batteryPercent：" + batteryPercent);
        mInitElectricity = true;
        if (isCharging) {
            if (batteryPercent < 20)
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_20);
            else if (batteryPercent < 45)
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_40);
            else if (batteryPercent < 70)
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_60);
            else if (batteryPercent < 90)
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_80);
            else
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_100);
        } else {
            if (batteryPercent < 20)
                iv_electricity.setImageResource(R.drawable.battery_ico_20);
            else if (batteryPercent < 45)
                iv_electricity.setImageResource(R.drawable.battery_ico_40);
            else if (batteryPercent < 70)
                iv_electricity.setImageResource(R.drawable.battery_ico_60);
            else if (batteryPercent < 90)
                iv_electricity.setImageResource(R.drawable.battery_ico_80);
            else
                iv_electricity.setImageResource(R.drawable.battery_ico_100);
        }
        // The low-power toast appears only below 20% when not charging and when the battery may be
        // shown.
        if (batteryPercent < 20 && !isCharging && canShow) {
            CommonUtils.showToast(R.string.toast_low_power_charge);
        }
        if (canShow) iv_electricity.setVisibility(View.VISIBLE);
        else iv_electricity.setVisibility(View.GONE);
    }
    @Override
    public void freshDoubleTalkView(String text) {
        tv_time.setText(text);
    }

    /**
     * Refresh is delegated to the controller, which reports the new state back through
     * videoViewStatus.
     */
    @Override
    public void onRefreshClick() {
        if (playVideoMode != null) {
            playVideoMode.onRefreshClick();
        }
    }

    @Override
    public DeviceParams getCachedDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    /**
     * Shot type 2 shows the recording-saved toast; every other type shows the screenshot toast.
     * The uri is not used.
     */
    @Override
    public void showScreenShotImage(Uri uri, int shotType) {
        if (shotType == 2) {
            ToastUtils.getInstance().showToast(R.string.toast_recording_successful);
        } else {
            ToastUtils.getInstance().showToast(R.string.toast_screenshot_successful);
        }
    }
    /**
     * Skipped when a BaseActivity host is already finishing; a host that is not a BaseActivity
     * always reaches the controller.
     */
    public void stopPlay(int playType) {
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) return;
        }
        if (playVideoMode != null) {
            playVideoMode.stopPlay(playType);
        }
    }
    public void stopPlay(int playType, FenrofenDeviceListener listener) {
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) return;
        }
        if (playVideoMode != null) {
            playVideoMode.stopPlay(playType, listener);
        }
    }

    /**
     * Threshold shared by isEffectiveSliding and moveMoveRunnable; the cross-axis limit in the
     * runnable is three times this value, 30.
     */
    private final int MOVE_DISTANCE = 10;
    private MoveHandler.MoveRunnable moveMoveRunnable = new MoveHandler.MoveRunnable() {
        @Override
        public void run() {
            // Directions are checked in the order right, left, down, up, and each requires the
            // other axis to stay under 30. Example: x=25, y=40 fails right and left and matches
            // down because |x| < 30; x=40, y=40 matches none and sends nothing.
            if (moveX > MOVE_DISTANCE && Math.abs(moveY) < (MOVE_DISTANCE * 3)) {
                if (playVideoMode != null && getDeviceController() != null) {
                    playVideoMode.startPTZControl("right");
                }
            } else if (moveX < -MOVE_DISTANCE && Math.abs(moveY) < (MOVE_DISTANCE * 3)) {
                if (playVideoMode != null && getDeviceController() != null) {
                    playVideoMode.startPTZControl("left");
                }
            } else if (moveY > MOVE_DISTANCE && Math.abs(moveX) < (MOVE_DISTANCE * 3)) {
                if (playVideoMode != null && getDeviceController() != null) {
                    playVideoMode.startPTZControl("down");
                }
            } else if (moveY < -MOVE_DISTANCE && Math.abs(moveX) < (MOVE_DISTANCE * 3)) {
                if (playVideoMode != null && getDeviceController() != null) {
                    playVideoMode.startPTZControl("up");
                }
            }
        }

        @Override
        public boolean isMove() {
            return true;
        }
    };
    /**
     * onScale returns false, so the detector does not treat the event as handled and keeps
     * measuring the factor against the last handled span. Each call therefore gets a cumulative
     * factor, which is damped before it is applied.
     */
    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getCurrentPosition always returns 0 here, so this return never happens for this
            // class.
            if (getCurrentPosition() == 2) return false;
            mSpan = detector.getScaleFactor();
            // Damps zoom-in more than zoom-out: factor 1.3 becomes 1.02, and 0.8 becomes 0.98.
            if (mSpan > 1) {
                mSpan = (mSpan - 1) / 15 + 1;
            } else {
                mSpan = (mSpan - 1) / 10 + 1;
            }
            // Each scale event starts a new thread; the previous one is interrupted, and the short
            // runnable may already have finished by then.
            if (scaleThread != null) {
                scaleThread.interrupt();
            }
            scaleThread = new Thread(scaleRunnable);
            scaleThread.start();
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };
    /**
     * Runs off the UI thread; it multiplies the shared mScale by the latest damped factor, clamps
     * it to 1 to 8, and sends the result to the device controller when one exists.
     */
    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            mScale *= mSpan;
            if (mScale > 8) {
                mScale = 8f;
            } else if (mScale < 1) {
                mScale = 1f;
            }
            if (getDeviceController() != null) {
                getDeviceController().zoomVideo(mScale);
            }
        }
    };
    private final double EPSINON = 0.000001;
    /**
     * Interprets taps and long presses on the preview container for tile selection, enlarging and
     * opening the single-camera screen.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown is what lets GestureDetector go on to report taps, double
        // taps and long presses for this touch sequence.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        // Fires only after the double-tap timeout rules out a double tap; a tap on a tile that is
        // not selected first asks the listener to select it, then reports the click.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            System.out.println("onSingleTap:" + isFake);
            if (isFake) return true;
            if (cameraInfo != null) {
                if (index != currentPreview) {
                    if (playNotifyListener != null) {
                        playNotifyListener.switchPreview(index);
                    }
                }
            }
            if (playNotifyListener != null) {
                playNotifyListener.onVideoClick(index);
            }
            return super.onSingleTapConfirmed(e);
        }

        // Selects the tile if needed and toggles enlarge through handleChangePreviewSize; a tile
        // whose cameraInfo is null ignores double taps.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isFake) {
                return super.onDoubleTap(e);
            }
            if (cameraInfo != null) {
                if (index != currentPreview) {
                    if (playNotifyListener != null) {
                        playNotifyListener.switchPreview(index);
                    }
                }
                handleChangePreviewSize();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // Notifies the listener, then opens SingleVideoPlayActivity for this camera; the context
        // must be a BaseActivity, because the cast is not checked.
        @Override
        public void onLongPress(MotionEvent e) {
            if (isFake) {
                super.onLongPress(e);
                return;
            }
            if (playNotifyListener != null) {
                playNotifyListener.onLongPress(index);
            }
            Intent intent = new Intent(context, SingleVideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            bundle.putInt("type", 0);
            bundle.putBoolean("fromMultiView", true);
            // Request code 10 identifies this launch in the host's onActivityResult.
            intent.putExtras(bundle);
            ((BaseActivity) context).startActivityForResult(intent, 10);
            super.onLongPress(e);
        }
    };

    /**
     * Dismisses the upgrade dialog; it reads deviceUpgradeInfo, which must be set before the
     * dialog is shown.
     */
    public DialogInterface.OnClickListener mNegativeOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // a forced upgrade that is declined closes the connection
            if (deviceUpgradeInfo.getUpgradeStatus() == 1 && deviceUpgradeInfo.isForceUpgrade()) {
                finish();
            }
        }
    };

    /**
     * Opens the version screen with the pending upgrade's version, description, URL and status,
     * plus the camera and setting info, under request code 39.
     */
    public DialogInterface.OnClickListener mPositiveOnClickListener = (dialog, which) -> {
        Bundle bundle = new Bundle();
        bundle.putString("devVersionID", deviceUpgradeInfo.getNewVersion());
        bundle.putString("versionDesc", deviceUpgradeInfo.getUpgradeDescription());
        bundle.putString("devUrl", deviceUpgradeInfo.getUpgradeUrl());
        bundle.putInt("type", 10);
        bundle.putInt("isUpgrade", deviceUpgradeInfo.getUpgradeStatus());
        bundle.putSerializable("cameraInfo", cameraInfo);
        bundle.putSerializable("settingInfo", playVideoMode.getSettingInfo());
        // Also stores the camera on the user singleton, so the version screen can reach it outside
        // the bundle.
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).start2ActivityForResult(DeviceVersionActivity.class, bundle, 39);
        }
        dialog.dismiss();
    };

    /**
     * This and the following empty PlayOwner overrides cover playback timelines, alarms, sensors,
     * date fields and extra status views, and do nothing in this tile.
     */
    @Override
    public void addAlarmTime(int length, ArrayList<VideoTimeRecord> times) {

    }

    @Override
    public void refreshAlarmList(int channel, ArrayList<VideoTimeRecord> times) {

    }

    @Override
    public void clearAlarmTime() {

    }

    @Override
    public void setDelayedChangeProgressRule() {

    }

    @Override
    public void postUpDataDevice(String timestamp) {

    }

    @Override
    public void hiddenScreenShotImage() {

    }

    @Override
    public void loadScreenShotImage(String path) {

    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> datas) {

    }

    @Override
    public void clearVideoTime() {

    }

    @Override
    public void startShowSirenTimeView(int progress) {

    }

    @Override
    public void showPlayRecordView(int type, boolean iconVisible, boolean refreshVisible) {

    }

    @Override
    public void showPlayToast(int type, String str) {

    }

    @Override
    public void showToast(int result) {

    }

    @Override
    public void showAlarmList(int length, boolean isScrollToRight) {

    }

    @Override
    public void showLoadingView(boolean isShow) {

    }

    @Override
    public void setDay(int day) {

    }

    @Override
    public void setYear(int year) {

    }

    @Override
    public void setMonth(int month) {

    }

    @Override
    public void setHour(int hour) {

    }

    @Override
    public void setMinute(int minute) {

    }

    @Override
    public void setSecond(int second) {

    }

    @Override
    public void setPirAlarmView(boolean show, boolean on) {

    }

    @Override
    public void setMotionView(boolean show, boolean on) {

    }

    @Override
    public void setLightSwitchView(boolean show, boolean on) {

    }

    @Override
    public void setBitRateView(String bitRate) {

    }

    @Override
    public void setNetworkStrengthView(int rssi, String ssid) {

    }

    @Override
    public void freshCurPlayTime(int year, int month, int day, int seconds) {

    }

    @Override
    public void setPauseView(int type, boolean visible) {

    }

    @Override
    public void setCharmView(boolean show, boolean on) {

    }

    @Override
    public void setNetworkStrengthViewIot(int networkStrength) {

    }

    @Override
    public void setHumidity(int humidity) {

    }

    @Override
    public void setTemperature(int temperature) {

    }

    /**
     * Always reports false to the controller; this tile tracks its paused state itself in
     * mIsBackground and checks it locally.
     */
    @Override
    public boolean isBackground() {
        return false;
    }

    @Override
    public void setVoiceTalkView(boolean show, boolean on) {

    }

    @Override
    public void setSdcardStatus(int status) {

    }

    @Override
    public void setVoiceView(int alarmType, boolean on) {

    }

    @Override
    public void resetRulerViewRecord() {

    }

    /**
     * A constant 0, which makes every "!= 2" check in connectFailed and onScale pass.
     */
    @Override
    public int getCurrentPosition() {
        return 0;
    }


    @Override
    public void setSettingInfo(SettingInfo settingInfo) {

    }

    @Override
    public SettingInfo getSettingInfo() {
        return null;
    }

    @Override
    public int getDay() {
        return 0;
    }

    @Override
    public int getYear() {
        return 0;
    }

    @Override
    public int getMonth() {
        return 0;
    }

    @Override
    public int getHour() {
        return 0;
    }

    @Override
    public int getMinute() {
        return 0;
    }

    @Override
    public int getSecond() {
        return 0;
    }

    /**
     * Cancels loading and marks the tile as in the background before it stops playback, so late
     * controller callbacks are ignored. Active recording and two-way talk are closed, and each is
     * reported to the listener before it stops so the host can reset that tile's icon.
     */
    public void onPause() {
        if (isFake) return;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mIsBackground = true;
        isPause = true;
        isPlaying = false;
        stopPlay(0);
        if (liveRecordState) {
            if (playNotifyListener != null) {
                playNotifyListener.handleChangeRecordICON(index);
            }
            stopRecordVideo(0);
        }
        if (isOpenIntercom) {
            if (playNotifyListener != null) {
                playNotifyListener.handleChangeTalkICON(index);
            }
            stopTwoWayIntercom();
        }
    }

    /**
     * Flags are cleared before the preview resumes, because while mIsBackground is still true
     * videoViewStatus would drop the status updates the resumed preview sends.
     */
    public void onResume() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isPlaying = false;
        mIsBackground = false;
        isPause = false;
        onResumePreview();
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views keep their layout space; every view
     * must already be injected, because none is null-checked.
     */
    public void cleanContent() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        loadingView.setVisibility(View.INVISIBLE);
        tvLoadingProgress.setVisibility(View.INVISIBLE);
        tv_reconnection_des.setVisibility(View.INVISIBLE);
        text_sleep.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes the device connection when a controller exists; the success and failure callbacks
     * only log.
     */
    public void finish() {
        if (isFake) return;
        if (playVideoMode != null && getDeviceController() != null) {
            getDeviceController().stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String operation) {
                    Logger.i("tag","deviceController-关闭洞成功:"+getDeviceController());
                }

                @Override
                public void onFailed(String errorMsg) {
                    Logger.i("tag","deviceController-关闭洞失败:"+getDeviceController());
                }
            });
        }
    }

    /**
     * Closes the connection, lets the controller release its resources, empties the video
     * container, and stops rendering only when the surface has a renderer; the surface reference
     * is then dropped, so later surface calls need a new setSurfaceView.
     */
    public void onDestroy() {
        if (isFake) return;
        finish();
        if (playVideoMode != null) {
            playVideoMode.onDestroy();
        }
        if (ll_video_view != null) {
            ll_video_view.removeAllViews();
        }
        if (surfaceView != null && surfaceView.getRender() != null) {
            surfaceView.stopRendering();
            surfaceView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and null turns off every
     * tile event.
     */
    public void setPlayNotifyListener(PlayNotifyListener playNotifyListener) {
        this.playNotifyListener = playNotifyListener;
    }

    /**
     * Callbacks to the grid host, keyed by tile index, for icon resets, selection, enlarge
     * toggling, play results, clicks, long presses and talk volume.
     */
    public interface PlayNotifyListener {
        void handleChangeRecordICON(int index);

        void handleChangeTalkICON(int index);

        void switchPreview(int index);

        void handleOtherPreview(int currentPreview, boolean state);

        void videoPlaySuccess(int index);

        void videoPlayFail(int index);

        void switchMode(boolean isEnlarge, int index);

        void onVideoClick(int index);

        void onLongPress(int index);

        void setTalkVoiceVolume(int decibel);
    }

}
