/*
 * Runs one camera's screen for live preview, SD-card playback and cloud playback. initData reads
 * the launch Bundle and creates one PlayVideoControlMode, which positions 0 and 1 share. It
 * creates a PlaybackCloudControlMode for position 2 only when cloud storage is enabled and the
 * camera reports it. Most view actions go to the mode that getCurPlayMode picks for a position,
 * with null checks for modes that may not exist, so initData must run before these forwarding
 * calls. Pan-tilt drags are queued on a MoveHandler as a move runnable and a stop runnable, and
 * SDK callbacks for firmware checks and alarm areas report back through dialogs and a Handler.
 */
package com.dormelin.weeye.presenter.device;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.peferences.PromptSharedPreferences;
import com.dormelin.weeye.play.MoveHandler;
import com.dormelin.weeye.play.PlayVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.setting.DeviceVersionActivity;
import com.dormelin.weeye.view.adapter.PlayModeAdapter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 实时预览实现
 */
public class SingleVideoPlayPresenter implements SingleVideoPlayContract.Presenter {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * 是否需要远程唤醒设备
     */
    public static final String KEY_NEED_WAKEUP = "KEY_NEED_WAKEUP";

    /**
     * Set by the constructor when the view is itself a Context, and replaced later by initData or
     * setContext.
     */
    private Context context;

    /**
     * Camera being shown, read from the "cameraInfo" Bundle entry in initData; when that entry is
     * absent the activity is finished before anything else is set up.
     */
    private CameraInfo cameraInfo;

    /**
     * Private "SOUNDINFOS" preferences that hold one sound-on flag per camera, keyed by its serial
     * number.
     */
    private SharedPreferences soundPreferences;

    /**
     * Launch mode from the Bundle "type" entry, 0 by default; any nonzero value turns the pop
     * mechanical option off, and 2 also passes the seek time to cloud playback.
     */
    private int type;

    /**
     * One mode object serves positions 0 and 1; it is created in initData, so a call that reaches
     * it before then sees null.
     */
    private PlayVideoControlMode playVideoMode;

    /**
     * Stays null unless the UI settings enable cloud storage and the camera's cst value is 1, so
     * every position-2 path depends on that condition.
     */
    private PlaybackCloudControlMode cloudPlayVideoMode;

    /**
     * 移动存储卡状态信息
     */
    private int sdcardStatus;

    /**
     * Drag threshold: an offset must exceed it on one axis to count as a slide, and the other axis
     * must stay below three times it for a direction to be chosen.
     */
    private final int MOVE_DISTANCE = 10;

    /**
     * Latest drag offsets, written on every moveCamera call and read only when the queued move
     * runnable runs.
     */
    private float moveX, moveY;

    /**
     * Built in initData only when the context is a BaseActivity; otherwise it stays null unless
     * setPlayModeAdapter supplies one.
     */
    private PlayModeAdapter playModeAdapter;

    /*************************************************移动卡片**************************/
    private boolean isPtzControl;

    /**
     * Takes both the move runnable and the stop runnable below through addRunnable.
     */
    private MoveHandler moveHandler = MoveHandler.newMoveHandler();

    /**
     * 是否播放成功
     */
    public boolean isPlaySuccess = false;

    /**
     * Target of every UI callback; when it is a Context it also serves as the initial context.
     */
    private final SingleVideoPlayContract.View view;

    /**
     * Launch arguments kept from initData for getBundle; null until initData runs.
     */
    private Bundle bundle = null;

    /**
     * The value may be the compact yyyyMMddHHmmss form that initData rebuilds when cloud playback
     * is set up, rather than the raw Bundle string.
     */
    public String getSeekTime() {
        return seekTime;
    }

    public SingleVideoPlayContract.View getView() {
        return view;
    }

    /**
     * Read from the SDK user singleton, not from this presenter.
     */
    public DeviceParams getCachedDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    public FenrofenDeviceController getDeviceController() {
        return FenrofenUser.getInstance().getController();
    }

    /**
     * Injected with the view; an Activity view also becomes the context until initData sets one
     * explicitly.
     */
    @Inject
    public SingleVideoPlayPresenter(SingleVideoPlayContract.View view) {
        if (view instanceof Context) {
            context = ((Context) view);
        }
        this.view = view;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Forwards straight to playVideoMode, so it may only be called after initData has created it.
     */
    public void setPopMechanical(final boolean isPopMechanical) {
        playVideoMode.setPopMechanical(isPopMechanical);
    }

    public void setNeedRemoteWakeup(final boolean isNeedRemoteWakeup) {
        playVideoMode.setNeedRemoteWakeUp(isNeedRemoteWakeup);
    }

    /**
     * Types 0 and 1 both return the shared mode; any other value returns the cloud mode, which can
     * be null.
     */
    public PlayVideoMode getPlayVideoMode(int type) {
        if (type == 0) {
            return playVideoMode;
        } else if (type == 1) {
            return playVideoMode;
        }
        return cloudPlayVideoMode;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Order matters here: the time fields are parsed before the cloud seek time is rebuilt from
     * them, and playVideoMode exists before its pop-mechanical and wake-up flags are set.
     */
    @Override
    public void initData(final Context context, final Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");

        if (cameraInfo == null) {
            view.finishActivity();
            return;
        }

        type = bundle.getInt("type", 0);
        seekTime = bundle.getString("time", "");
        // Fills year through second from the seek time; an empty string gives today's date and
        // leaves hour, minute and second unchanged.
        this.init(seekTime);    //初始化默认时间
        // Wake-up defaults to true when the launching screen does not say otherwise.
        final boolean isNeedRemoteWakeup = bundle.getBoolean(KEY_NEED_WAKEUP, true);

        guidePreferences = new PromptSharedPreferences();

        soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        // Sound is off by default for a camera with no stored flag.
        isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);

        // Created before setPopMechanical and setNeedRemoteWakeup, which both forward to it.
        playVideoMode = new PlayVideoControlMode(this, view, context, 2);

        // Only type 0 keeps the default pop mechanical setting.
        if (type != 0) {
            setPopMechanical(false);
        }

        setNeedRemoteWakeup(isNeedRemoteWakeup);

        if (context instanceof BaseActivity) {
            BaseActivity activity = ((BaseActivity) context);

            playModeAdapter = new PlayModeAdapter(activity.getSupportFragmentManager(), this, activity.getResources().getStringArray(R.array.play_mode_cloud_list), cameraInfo);
        }

        boolean haveCloudStore = CustomUiManager.getCloudStorageEnable(context) == 1;
        if (haveCloudStore && cameraInfo.getCst() == 1) {
            // Normalises a non-empty seek time from the parsed fields, e.g. "2017-06-22 22:10:10"
            // parses to 2017, 6, 22, 22, 10, 10 and is rebuilt as "20170622221010".
            if (!TextUtils.isEmpty(seekTime)) {
                seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                        year, month, day, hour, minute, second);
            }

            // The seek time reaches cloud playback only when the screen was opened with type 2;
            // every other type starts it with null.
            cloudPlayVideoMode = new PlaybackCloudControlMode(this, view, context,
                    type == 2 ? seekTime : null, view.getCloudVideoView());
        }

        // The broadcast receiver is set up on a new thread, so initData returns without waiting
        // for it.
        final Thread initThread = new Thread(() -> playVideoMode.initBroadcastReceiver());
        initThread.start();
    }

    /**
     * @param time eg.20170622221010    默认当前时间
     */
    public void init(String time) {
        // Spaces, dashes and colons are stripped first, so both "2017-06-22 22:10:10" and
        // "20170622221010" work; at least 14 digits must remain, or substring or Integer.valueOf
        // throws.
        if (!TextUtils.isEmpty(time)) {
            time = time.replace(" ", "").replace("-", "").replace(":", "");
            year = Integer.valueOf(time.substring(0, 4));
            month = Integer.valueOf(time.substring(4, 6));
            day = Integer.valueOf(time.substring(6, 8));
            hour = Integer.valueOf(time.substring(8, 10));
            minute = Integer.valueOf(time.substring(10, 12));
            second = Integer.valueOf(time.substring(12, 14));
        } else {
            // Calendar.MONTH is zero-based, hence the +1 so that month keeps the same 1-12 range
            // as the parsed branch.
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Override
    public boolean isLowPowerDevice() {
        // 仅低功耗设备判断是否打开过超低功耗开关
        if ((cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5)) {
            // For device types 4 and 5, any nonzero pwm value counts as low power; every other
            // device type returns false.
            return cameraInfo.getPwm() != 0;
        }

        return false;
    }

    @Override
    public void setVideoView(final PPSGLSurfaceView ppsglSurfaceView) {
        playVideoMode.setVideoView(ppsglSurfaceView);
    }

    /**
     * 2.提示
     */
    public PromptSharedPreferences getGuidePreferences() {
        return guidePreferences;
    }

    /**
     * Created in initData; null before then.
     */
    private PromptSharedPreferences guidePreferences;

    /*******************************************回调***************************************/

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnableSound() {
        return isEnableSound;
    }

    /**
     * Updates the flag in memory and persists it under the camera serial with apply, which writes
     * in the background; soundPreferences exists only after initData.
     */
    public void setEnableSound(boolean enable) {
        this.isEnableSound = enable;
        soundPreferences.edit().putBoolean(cameraInfo.getSnNum(), enable).apply();
    }

    private boolean isEnableSound;

    /**
     * Positions 0 and 1 give the shared mode and 2 gives the cloud mode; any other position
     * returns null, and so does 2 when cloud playback was not created.
     */
    public PlayVideoMode getCurPlayMode(int position) {
        PlayVideoMode playVideoMode = null;

        if (position == 0) {
            playVideoMode = this.playVideoMode;
        } else if (position == 1) {
            playVideoMode = this.playVideoMode;
        } else if (position == 2) {
            playVideoMode = cloudPlayVideoMode;
        }

        return playVideoMode;
    }

    /**
     * 再次回到前台预览，按当前码流重新开始预览
     */
    @Override
    public void onResumePreview() {

        // Restarts preview with the stream id currently chosen in the preview fragment, or with 0
        // when there is no fragment.
        if (playVideoMode != null) {
            if (view.getPreviewFragment() != null) {
                BasePlayToolFragment previewFragment = view.getPreviewFragment();
                previewFragment.showRecordView(true, false);
                int videoID = previewFragment.getCurVideoId();

                playVideoMode.onResumePreview(videoID);
            } else {
                playVideoMode.onResumePreview(0);
            }

        }
    }

    /**
     * 设置当前模式
     */
    public void setPlayMode(int position) {

        // Only 0 and 1 pass through unchanged; any other position, including cloud position 2,
        // sets the controller's play mode to 0.
        if (playVideoMode == null || getDeviceController() == null) {
            return;
        }

        switch (position) {
            case 0:
                getDeviceController().setPlayMode(0);

                break;

            case 1:
                getDeviceController().setPlayMode(1);
                break;

            default:
                getDeviceController().setPlayMode(0);
                break;
        }

    }

    public void showToast(int resId) {
        view.showToast(resId);
    }

    public void addAlarmTime(int type, ArrayList<VideoTimeRecord> alarmTimes) {
        view.addAlarmTime(type, alarmTimes);
    }

    public boolean isBackground() {
        return view.isBackground();
    }

    public void startPreview3(PPSGLSurfaceView ppsglSurfaceView, int playMode) {
        if (playVideoMode != null) {
            playVideoMode.startPreview3(ppsglSurfaceView, playMode);
        }
    }

    @Override
    public void clearVideoTime() {

    }

    /**
     * Ends both modes: the shared mode is told whether playback succeeded, and the cloud mode is
     * stopped as position 2.
     */
    public void finish() {
        if (playVideoMode != null) {
            playVideoMode.finish(isPlaySuccess);
        }

        if (cloudPlayVideoMode != null) {
            cloudPlayVideoMode.stopPlay(2);
        }
    }

    //关闭洞
    private void stopConnect(FenrofenDeviceController deviceController) {

        // Closes the device connection and only logs whether it succeeded or failed; no caller is
        // notified.
        if (deviceController != null) {
            Logger.i(TAG, "deviceController-开始关洞" + deviceController);

            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Logger.i(TAG, "deviceController-关闭洞成功:" + deviceController);
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-关闭洞失败:" + deviceController);
                }
            });
        }

    }

    /**
     * 截图
     */
    @Override
    public void startScreenshot(int position) {
        // Positions 0 and 1 go to the shared mode and 2 to the cloud mode, with other values
        // ignored; position 2 expects cloudPlayVideoMode to exist.
        switch (position) {
            case 0:
            case 1:
                playVideoMode.onScreenshot(position);
                break;

            case 2:
                cloudPlayVideoMode.onScreenshot(position);
                break;
        }
    }

    @Override
    public void startOneWayIntercom() {
        // Without audio permission, only a permission request is made and talk does not start on
        // this call.
        if (!view.onCheckAudioPermissionClick()) {
            view.requestAudioPermissionClick();

        } else {
            if (playVideoMode != null) {
                // Talk begins through a delayed start, and the speed dialog is shown in this
                // branch whether or not the mode exists.
                playVideoMode.startVoiceTalkDelay();
            }

            view.showSpeedDialog(true);
        }
    }

    @Override
    public void stopOneWayIntercom() {
        if (playVideoMode != null) {
            // One-way talk stops with 1, while two-way talk starts and stops with 2.
            playVideoMode.stopVoiceTalk(1);
        }
    }

    @Override
    public void startTwoWayIntercom() {
        if (playVideoMode != null) {
            playVideoMode.startVoiceTalk(2);
        }
    }

    @Override
    public void stopTwoWayIntercom() {
        if (playVideoMode != null) {
            playVideoMode.stopVoiceTalk(2);
        }
    }

    /*************************************************录制*************************************************/

    @Override
    public void startRecordVideo(final int position) {
        // Ignores a request for a position other than the one the view currently shows.
        if (this.view.getCurrentPosition() != position) {
            return;
        }

        final PlayVideoMode playMode = getCurPlayMode(position);
        if (playMode != null) {
            playMode.startRecordVideo(position);
        }
    }

    @Override
    public void stopRecordVideo(int position) {

        // Same position mapping as screenshots; position 2 expects cloudPlayVideoMode to exist.
        switch (position) {
            case 0:
            case 1:
                playVideoMode.stopRecordVideo();
                break;

            case 2:
                cloudPlayVideoMode.stopRecordVideo();
                break;
        }
    }


    public PlayModeAdapter getPlayModeAdapter() {
        return playModeAdapter;
    }

    public void setPlayModeAdapter(PlayModeAdapter playModeAdapter) {
        this.playModeAdapter = playModeAdapter;
    }

    /*************************************************移动卡片****************************************/

    private MoveHandler.MoveRunnable stopMoveRunnable = new MoveHandler.MoveRunnable() {
        @Override
        public void run() {
            // Clearing the flag lets the next valid drag in moveCamera queue a new move.
            isPtzControl = false;
            if (playVideoMode != null && getDeviceController() != null) {
                playVideoMode.stopPTZControl();
            }

        }

        @Override
        public boolean isMove() {
            // False marks this runnable as the stop entry, and the move runnable below returns
            // true.
            return false;
        }
    };

    public void stopCamera() {
        // The stop goes through the same handler as the move instead of calling stopPTZControl
        // directly.
        moveHandler.addRunnable(stopMoveRunnable);
    }

    public void moveCamera(float offsetX, float offsetY) {
        moveX = offsetX;
        moveY = offsetY;

        // Offsets are stored on every call, but a move is queued only once per gesture, because
        // isPtzControl stays true until the stop runnable clears it. For example, (5, 8) queues
        // nothing, while (15, 4) queues a move.
        final boolean isChange = isEffectiveSliding(offsetX, offsetY);

        if (getDeviceController() != null && isChange && !isPtzControl) {
            moveHandler.addRunnable(moveMoveRunnable);
            isPtzControl = true;
        }
    }

    /**
     * 发送滑动事件
     */
    private MoveHandler.MoveRunnable moveMoveRunnable = new MoveHandler.MoveRunnable() {
        @Override
        public void run() {
            // Reads the offsets when it runs, so it sees the latest moveCamera values, and
            // horizontal is tested first. For example, (15, 20) gives right, (15, 40) gives down,
            // and (40, 40) fails every test and sends nothing.
            if (moveX > MOVE_DISTANCE && Math.abs(moveY) < MOVE_DISTANCE * 3) {
                if (playVideoMode != null && getDeviceController() != null) {
                    playVideoMode.startPTZControl("right");

                }
            } else if (moveX < -MOVE_DISTANCE && Math.abs(moveY) < MOVE_DISTANCE * 3) {
                if (playVideoMode != null && getDeviceController() != null) {
                    playVideoMode.startPTZControl("left");

                }
            } else if (moveY > MOVE_DISTANCE && Math.abs(moveX) < MOVE_DISTANCE * 3) {
                if (playVideoMode != null && getDeviceController() != null) {
                    playVideoMode.startPTZControl("down");
                }
            } else if (moveY < -MOVE_DISTANCE && Math.abs(moveX) < MOVE_DISTANCE * 3) {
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


    private CameraPlayerListener mMoveCameraLister = new CameraPlayerListener() {
        @Override
        public void PPSuccessHandler(String s) {
        }

        @Override
        public void PPFailureError(String s) {
        }
    };

    /**
     * 判断是否是有效滑动
     */
    private boolean isEffectiveSliding(float i_iX, float i_iY) {
        // The comparison is strict, so (10, -10) is not a slide but (11, 0) is.
        if (Math.abs(i_iY) > MOVE_DISTANCE || Math.abs(i_iX) > MOVE_DISTANCE) {
            return true;
        }

        return false;
    }


    @Override
    public void startPTZControl(String type) {
        if (playVideoMode == null) {
            return;
        }

        // Only the four direction strings reach the mode; any other value does nothing.
        switch (type) {
            case "left":
                playVideoMode.startPTZControl("left");
                break;

            case "right":
                playVideoMode.startPTZControl("right");
                break;

            case "up":
                playVideoMode.startPTZControl("up");
                break;

            case "down":
                playVideoMode.startPTZControl("down");
                break;

        }
    }

    @Override
    public void stopPTZControl() {
        if (playVideoMode == null) {
            return;
        }

        playVideoMode.stopPTZControl();
    }

    /***************************************************开启关闭输入输出设备*********************************************************/

    @Override
    public void setMotionAlarm(boolean isMotionDetection) {
        if (playVideoMode != null) {
            playVideoMode.setMotionAlarm(isMotionDetection);
        }

    }

    @Override
    public void clearAlarmTime() {

    }

    @Override
    public void onResumePlaybackVideo(int type, final boolean isRestartPlay) {
        // Type 1 resumes SD-card playback, and only for a camera with no NVR UUID; any other type
        // resumes cloud playback when it exists.
        final boolean isPlaybackActivieMessageCall = type == 1;

        if (isPlaybackActivieMessageCall) {
            // 仅对非NVR的单设备回放生效
            if (TextUtils.isEmpty(cameraInfo.getNvrUUID())) {
                if (playVideoMode != null) {
                    playVideoMode.onResumePlaybackVideo(false, isRestartPlay);
                }

            }
        } else if (cloudPlayVideoMode != null) {
            cloudPlayVideoMode.onResumeCloudVideo(isRestartPlay);
        }
    }

    @Override
    public void stopPlay(int type) {
        // Does nothing while the activity is finishing.
        if (getContext() instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        final PlayVideoMode playMode = getCurPlayMode(type);
        if (playMode != null) {
            playMode.stopPlay(type);
        }
    }

    @Override
    public void stopPlayAndConnect(final int playMode, final FenrofenDeviceListener fenrofenDeviceListener){
        if (getContext() instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }
        // Chains two async steps: stop playback, then close the device connection with the
        // caller's listener, so the listener reports the close result. A playback-stop failure
        // goes to the listener instead, and when the activity is finishing or no mode matches, the
        // listener is never called.
        final PlayVideoMode curPlayMode = getCurPlayMode(playMode);
        if (curPlayMode != null) {
            // Taken once here and captured by the callback below.
            FenrofenDeviceController deviceController = this.getDeviceController();
            curPlayMode.stopPlay(playMode, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Logger.i(TAG, "deviceController-子设备列表关闭洞成功:" + deviceController);
                    //关洞
                    deviceController.stopConnect(fenrofenDeviceListener);
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-子设备列表关闭洞失败:" + deviceController);
                    fenrofenDeviceListener.onFailed(s);
                }
            });
        }
    }

    public void showCalendar(int playMode) {
        // Position 2 opens the cloud calendar; any other position opens the SD-card calendar, and
        // only for cameras without an NVR UUID.
        switch (playMode) {
            case 2:
                if (cloudPlayVideoMode != null) {
                    cloudPlayVideoMode.showCalendar();
                }
                break;

            default:
                if (TextUtils.isEmpty(cameraInfo.getNvrUUID())) {
                    if (playVideoMode != null) {
                        playVideoMode.showCalendar();
                    }
                }
                break;
        }
    }

    public String getEventTime() {
        // Formats the current date fields, e.g. 2017, 6, 22 gives "2017.06.22".
        return String.format(Locale.CHINA, "%04d.%02d.%02d", year, month, day);
    }

    @Override
    public void getPlaybackVideoData() {
        // SD-card video lists are only requested for cameras without an NVR UUID.
        if (TextUtils.isEmpty(cameraInfo.getNvrUUID())) {
            if (playVideoMode != null) {
                playVideoMode.getSdcardVideo();
            }

        }
    }

    public void sendPirAlarmData(boolean bOpen) {
        if (playVideoMode != null) {
            playVideoMode.sendPirData(bOpen);
        }
    }

    public void stopRequestBitRate() {
        if (playVideoMode != null) {
            playVideoMode.stopRequestBitRate();
        }
    }

    @Override
    public void setFlightSwitch(boolean isOpen) {
        if (playVideoMode != null) {
            playVideoMode.setFlightSwitch(isOpen);
        }
    }

    public void setLightBrightness(int lightDegree) {
        if (playVideoMode != null) {
            playVideoMode.setLightBrightness(lightDegree);
        }
    }

    public void startSiren() {
        if (playVideoMode != null) {
            playVideoMode.setSiren();
        }
    }

    public void onCloseSirenClick() {
        if (playVideoMode != null) {
            playVideoMode.setCloseSiren();
        }
    }

    public void sendChimeReminder(boolean bRead) {

    }

    public void setVideoTime(List<VideoTimeRecord> videoTimeRecords) {

    }
    private String seekTime;

    /**
     * Date-time parts filled by init and read when the cloud seek time is rebuilt; month is
     * 1-based.
     */
    public int year, month, day;
    public int hour;
    public int minute;
    public int second;

    @Override
    public void postUpDataDevice(String strVersion) {
        // Skipped for cameras shared as a friend and after any earlier check has succeeded.
        if (cameraInfo.isAsFriend() || isShowedDlg) {
            return;
        }

        // The version is recorded on the camera even when the check below is skipped.
        cameraInfo.setDeviceVersionID(strVersion);

        // No network, an empty version, or any version string containing "1.0.0" ends here without
        // a check.
        if (!NetUtil.isConnected(context)
                || TextUtils.isEmpty(strVersion)
                || strVersion.contains("1.0.0")) {
            return;
        }

        FenrofenUser.getInstance().checkNewFirmwareForDev(strVersion, cameraInfo.getSnNum(), cameraInfo.getTp(), new ICheckNewFirmwareForDevCallback() {
            @Override
            public void onSuccess(DeviceUpgradeInfo upgradeInfo) {
                // A result that arrives after the activity has started finishing is dropped.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                deviceUpgradeInfo = upgradeInfo;

                cameraInfo.setUpdatePersion(deviceUpgradeInfo.isForceUpgrade() ? "Y" : "N");
                // Set on every successful response, even when no upgrade is needed, so
                // postUpDataDevice returns early from then on.
                isShowedDlg = true;
                //0:不用升级,1升级
                if (upgradeInfo.getUpgradeStatus() == 1) {
                    // A forced upgrade prompts every time; device type 3 uses the baby dialog
                    // style and others use the standard dialog.
                    if (upgradeInfo.isForceUpgrade()) { //强制升级
                        if (cameraInfo.getDevTypeID() == 3) {
                            CommonUtils.showBabyDlg(context, CommonUtils.getString(R.string.tip_tips), CommonUtils.getString(R.string.alert_device_version_low_must),
                                    CommonUtils.getString(R.string.com_ok), mPositiveOnClickListener,
                                    CommonUtils.getString(R.string.com_cancel), mNegativeOnClickListener, false);
                        } else {
                            CommonUtils.showDlg(context, CommonUtils.getString(R.string.tip_tips), CommonUtils.getString(R.string.alert_device_version_low_must),
                                    CommonUtils.getString(R.string.com_ok), mPositiveOnClickListener,
                                    CommonUtils.getString(R.string.com_cancel), mNegativeOnClickListener, false);
                        }

                    } else if (!FenrofenApplication.getInstance().updateSnList.contains(cameraInfo.getSnNum())) {

                        if (cameraInfo.getDevTypeID() == 3) {
                            CommonUtils.showBabyDlg(context, CommonUtils.getString(R.string.tip_tips), CommonUtils.getString(R.string.alert_device_version_low),
                                    CommonUtils.getString(R.string.com_ok), mPositiveOnClickListener,
                                    CommonUtils.getString(R.string.com_cancel), mNegativeOnClickListener, true);
                        } else {
                            CommonUtils.showDlg(context, CommonUtils.getString(R.string.tip_tips), CommonUtils.getString(R.string.alert_device_version_low),
                                    CommonUtils.getString(R.string.com_ok), mPositiveOnClickListener,
                                    CommonUtils.getString(R.string.com_cancel), mNegativeOnClickListener, true);
                        }

                        FenrofenApplication.getInstance().updateSnList.add(cameraInfo.getSnNum());
                    }

                    // Runs only when an upgrade is available, forced or not.
                    view.initSetView();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Set only by a successful firmware check and never cleared in this presenter.
     */
    private boolean isShowedDlg;

    /**
     * Set by the firmware callback and read by both dialog listeners, which therefore depend on a
     * check having succeeded.
     */
    private DeviceUpgradeInfo deviceUpgradeInfo;
    /**
     * Cancelling a forced upgrade stops playback and closes the screen; cancelling an optional one
     * only dismisses the dialog.
     */
    public DialogInterface.OnClickListener mNegativeOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            if (deviceUpgradeInfo.getUpgradeStatus() == 1 && deviceUpgradeInfo.isForceUpgrade()) {
                finish();

                view.finishActivity();
            }

        }
    };

    public DeviceUpgradeInfo getDeviceUpgradeInfo() {
        return deviceUpgradeInfo;
    }

    /**
     * Sends the new version, description, download URL and upgrade status, together with the
     * camera and the shared mode's settings info, to DeviceVersionActivity for a result.
     */
    public DialogInterface.OnClickListener mPositiveOnClickListener = (dialog, which) -> {
        Bundle args = new Bundle();
        args.putString("devVersionID", deviceUpgradeInfo.getNewVersion());// < 更新的版本号
        args.putString("versionDesc", deviceUpgradeInfo.getUpgradeDescription());// < 更新的描述
        args.putString("devUrl", deviceUpgradeInfo.getUpgradeUrl());//设备下载url
        args.putInt("type", 10);
        args.putInt("isUpgrade", deviceUpgradeInfo
                .getUpgradeStatus());

        args.putSerializable("cameraInfo", cameraInfo);
        args.putSerializable("settingInfo", playVideoMode.getSettingInfo());
        // The camera is also stored on the SDK user singleton before the next screen opens.
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);

        // Opens the screen only from a BaseActivity context, but the dialog is dismissed either
        // way.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).start2ActivityForResult(DeviceVersionActivity.class, args, 39);
        }

        dialog.dismiss();
    };

    /**
     * 更新当前播放时间
     */
    @Override
    public void freshCurPlayTime(int hour, int min, int sec, int dataTime) {
        view.freshCurPlayTime(hour, min, sec, dataTime);
    }

    @Override
    public void setRoi(final RoiInfo roiInfo) {
        // The SDK callbacks post a message to handler instead of showing a toast themselves, so
        // the toast appears on the handler's Looper thread.
        FenrofenUser.getInstance().setAlarmArea(roiInfo, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "--->setRoi-success:");
                final Message msg = Message.obtain();
                msg.what = MSG_SET_ROI_SUCCESS;
                msg.obj = roiInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i(TAG, "--->setRoi-error:");
                handler.sendEmptyMessage(MSG_SET_ROI_FAILED);
            }
        });

    }

    /**
     * 切换码流
     */
    public void changePreviewVideo(final int videoId) {
        if (playVideoMode != null) {
            playVideoMode.changePreviewVideo(videoId);
        }
    }

    /**
     * 设置内存卡状态
     */
    public void setSdcardStatus(int status) {
        sdcardStatus = status;
    }

    public int getSdcardStatus() {
        return sdcardStatus;
    }

    private final int MSG_SET_ROI_SUCCESS = 1001;
    private final int MSG_SET_ROI_FAILED = 1002;
    /**
     * Built when the presenter is constructed, so it binds to that thread's Looper. Returning
     * false lets Handler's own handleMessage also run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ROI_SUCCESS:

                    // Toasts go through the shared mode's view callback, so playVideoMode must
                    // exist when the message arrives.
                    playVideoMode.getViewCallback().showToast(R.string.toast_set_success);

                    break;
                case MSG_SET_ROI_FAILED:
                    playVideoMode.getViewCallback().showToast(R.string.toast_setting_fail);
                    break;
            }

            return false;
        }
    });

    public void resetRulerViewRecord(int playMode) {
        // No null check, so playMode must map to an existing mode: 0, 1, or 2 when cloud playback
        // was created.
        getCurPlayMode(playMode).resetRulerViewRecord();
    }

    public void onDestroy() {
        // Each mode is released only if it was created.
        if (playVideoMode != null) {
            playVideoMode.onDestroy();
        }

        if (cloudPlayVideoMode != null) {
            cloudPlayVideoMode.onDestroy();
        }

    }
}
