package com.dormelin.weeye.play;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.espresso.core.internal.deps.guava.util.concurrent.ThreadFactoryBuilder;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.fenrofen.base.view.CalendarDialog;
import com.fenrofen.base.view.CalendarView;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FlightParams;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.callback.IPlaybackDaysCallback;
import com.fenrofen.sdk.callback.IRefreshFlightCallback;
import com.fenrofen.sdk.callback.IRefreshTempAndHumCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceRecordMp4Listener;
import com.fenrofen.sdk.listener.FenrofenDeviceTalkVolumeListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoSeekListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSDFormatActivity;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.vc.audio.MwAudioSdk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * It passes itself as the CalendarDayInterface to each CalendarDialog it builds. The view
 * callback's current position decides which paths act: position 0 drives preview calls such as
 * stopPreview, and position 1 drives SD-card playback calls such as stopPlaybackSDCard.
 */
public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {
    private final String TAG = getClass().getSimpleName();

    /**
     * Message codes for mEventHandler. They are compile-time constants, so the handler's switch
     * can use them as case labels, and each value must stay distinct because the switch looks only
     * at msg.what.
     */
    private final int MSG_CONNECT_SUCCESS = 0x1001;
    private final int MSG_CONNECT_FAILED = 0x1002;
    private final int MSG_RECONNECT_IPC = 0x99;
    private final int MSG_PLAY_SUCCESS = 0x1003;
    private final int MSG_PLAY_FAILED = 0x1004;
    private final int MSG_SNAPSHOT_SUCCESS = 0x1005;
    private final int MSG_SNAPSHOT_FAILED = 0x1006;
    private final int MSG_RECORD_SAVE_SUCCESS = 0x1007;
    private final int MSG_RECORD_SAVE_FAILED = 0x1008;
    private final int MSG_RECORD_FAILED = 0x1009;
    private final int MSG_RECORD_VIDEO_START = 0x1010;
    private final int MSG_TALK_CLOSE = 0x1011;
    private final int MSG_TALK_SUCCESS = 0x1012;
    private final int MSG_TALK_FAILED = 0x1013;
    private final int MSG_NO_FIND_MIC = 0x1018;
    private final int MSG_SET_VOLUME = 0x1019;
    private final int MSG_SLEEP = 0x1020;
    private final int MSG_PLAY_STOP = 0x1021;
    private final int MSG_PLAYING = 0x1022;
    private final int MSG_SLEEP_STOP = 0x1023;
    private final int MSG_BITRATE = 0x1024;
    private final int MSG_NETWORK = 0x1025;
    private final int MSG_FLIGHT_LIGHT_STATUS = 0x1026;
    private final int MSG_GET_DAYS_MONTH_FAILED = 0x1027;
    private final int MSG_SEARCH_DAY = 0x1028;
    private final int MESSAGE_GET_RECORD_LIST_SUCCESS = 0x1029;
    private final int MESSAGE_GET_RECORD_LIST_FAILED = 0x1030;
    private final int MESSAGE_CHANGE_RECORD_LIST_SUCCESS = 0x1031;
    private final int MSG_REFRESH_PLAYBACK_TIME = 0x1032;
    private final int MSG_NO_ALARM_TODAY = 0x1033;
    private final int MSG_PLAYBACK_SUCCESS = 0x1034;
    private final int MSG_PLAYBACK_FAILED = 0x1035;
    private final int MSG_EVENT_SCALE = 0x1036;
    private final int MESSAGE_RESUME_PAUSE_SUCCESS = 0x1037;
    private final int MESSAGE_ON_RESUME_FAILED = 0x1038;
    private final int MESSAGE_PAUSE_SUCCESS = 0x1039;
    private final int MESSAGE_PAUSE_FAILED = 0x1040;
    private final int MESSAGE_SEEK_SUCCESS = 0x1041;
    private final int MESSAGE_SEEK_FAILED = 0x1042;
    private final int MESSAGE_CHANGE_PLAY_FAILED = 0x1043;
    private final int MESSAGE_CHANGE_PLAY_SUCCESS = 0x1044;
    private final int MESSAGE_TALK_TICK = 0x1045;
    private final int MESSAGE_TEM_HUM_REFRESH = 0x1048;
    private final int MESSAGE_FLIGHT_SWITCH = 0x1049;
    private final int MESSAGE_STOP_LOADING = 0x1050;
    private final int MESSAGE_SIREN_SUCCESS = 0x1051;
    private final int MESSAGE_SIREN_TIME = 0x1052;
    private final int MESSAGE_CLOSE_SIREN_SUCCESS = 0x1053;
    private final int MESSAGE_CHARM_MESSAGE = 0x1054;
    private final int MESSAGE_GET_STORAGE_SUCCESS = 0x1055;
    private final int MSG_OPEN_VOICE_TALK = 0x1056;
    private final int MSG_REMOVE_OPEN_VOICE_TALK = 0x1057;
    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 0x1070;
    private final int MSG_GET_DEVICE_PARAMS_FAILED = 0x1071;

    private final int MSG_SET_PIR_FAILED = 0x1060;
    private final int MSG_SET_MOTION_FAILED = 0x1061;
    private final int MSG_SET_MOTION_SUCCESS = 0x1080;
    private final int MSG_SET_LIGHT_BRIGHTNESS_SUCCESS = 0x1062;
    private final int MSG_SET_LIGHT_BRIGHTNESS_FAILED = 0x1063;

    /**
     * Number of seconds that shootSuccess keeps the snapshot or recording thumbnail on screen
     * before it hides it again.
     */
    private final static int SHOOTING_DURATION = 5;

    /**
     * Wall-clock millis taken just before postSeekData starts SD playback. mPlayListener subtracts
     * it from the callback time to report the start-up time in seconds to StatInterface.
     */
    private long startPlaySd;//本地回放开始请求时间
    /**
     * The 14-digit seek string that started the current playback. mPlayListener reports it with
     * the result as "recordtime".
     */
    private String startPoint;//本地回访开始时间

    /**
     * Created lazily in connectDevice and reused while it is non-null. onRefreshClick sets it to
     * null so that connectDevice builds a fresh controller, and stopConnect releases it and sets
     * it to null. Most commands return early or do nothing while it is null.
     */
    private FenrofenDeviceController deviceController;

    /**
     * Subscription that shows a thumbnail and hides it after SHOOTING_DURATION seconds. It is
     * disposed before a new snapshot thumbnail is shown and in onDestroy, so an old delayed hide
     * cannot remove a newer image.
     */
    private Disposable screenShotDisposable;
    private PPSGLSurfaceView mGLSurface;
    /**
     * init and resetAlarmAndVideoData fill it, and playVideo clears it to null when it starts
     * playback from the record list.
     */
    private String mSeekString;  // 第一次进入播放页面要定位时间点 格式 yyyyMMddHHmmss
    private CalendarDialog mCalendarDialog;
    /**
     * Chooses what postSeekData does. While it is false, a seek starts a new SD playback at the
     * requested time; once mPlayListener succeeds it becomes true, and later seeks go through the
     * debounced seekRunnable instead.
     */
    private boolean isAlreadyPlayback; //是否已经开始回放
    private boolean isFirstPlayback = true;
    private boolean isSleep;
    /**
     * True from the moment seekRunnable sends a seek until the seek fails or the onVideoSeek
     * listener fires. While it is true, postSeekData queues new targets instead of posting them.
     */
    private boolean isSeeking;
    /**
     * Cache of the days that have recordings, keyed by four-digit year plus two-digit month (month
     * 3 gives a key ending in "03"). searchPlaybackListOnMonth fills it and getDaysOfMonth reads
     * it.
     */
    private HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<>();
    /**
     * Alarm events for the shown day, kept only when they fall inside a recorded span.
     * EventTimeTask replaces its contents, and the getter hands out this same list.
     */
    private ArrayList<VideoTimeRecord> mEventList = new ArrayList<>();

    /**
     * Holds at most one pending seek. postSeekData clears it before adding, so only the latest
     * target made during a running seek is replayed when that seek completes.
     */
    private Queue<String> mSeekQueue = new LinkedBlockingQueue<>();

    /**
     * Retry budget that reConnection uses for factory-9 devices. A successful connect or preview
     * resets it to 1, and stopPlay sets it to 0 so that failures after a stop are not retried.
     */
    private int reconnectionTime = 1;
    /**
     * Target file of the current MP4 recording. The record failure and save paths delete it when
     * it is partial, too short or empty.
     */
    private String mRecordPath;
    /**
     * Start time of the recording in millis. MSG_RECORD_SAVE_SUCCESS compares it with the current
     * time to drop clips shorter than 2000 ms.
     */
    private long recordTime;
    /**
     * While true, reConnection reports codes -15 and -2 from factory-9 devices as a failure
     * straight away instead of spending the retry budget.
     */
    private boolean isFirstConnect = true;
    /**
     * Lets SD status 5 be fetched once more after 3 seconds; the second time that status arrives,
     * a toast is shown instead.
     */
    private boolean isFirstGetSdcardStatus = true;
    private Dialog mCharmDlg;
    /**
     * Second gate, besides the custom-UI flag and the camera checks, on whether initDeviceParams
     * may open the mechanical chime dialog.
     */
    private boolean isPopMechanical = true;
    private boolean isNeedRemoteWakeUp = true;//是否需要远程唤醒设备

    /**
     * Countdown in seconds passed to startShowSirenTimeView when the siren turns on.
     * initDeviceParams sets it to 10 for cameras with flt 2 and to 30 for device type 8.
     */
    private int sirenTime = 30;
    /**
     * Set by getDeviceParams so that MESSAGE_CHANGE_PLAY_SUCCESS fetches the device parameters
     * only when no earlier path has asked for them.
     */
    private boolean alreadyGetParams = false;

    /**
     * Turns off the mechanical chime prompt for this screen when passed false.
     */
    public void setPopMechanical(boolean popMechanical) {
        isPopMechanical = popMechanical;
    }


    /**
     * When false, connectDevice skips the remoteWakeUp request that it otherwise sends to
     * low-power devices without a relay license.
     */
    public void setNeedRemoteWakeUp(boolean needRemoteWakeUp) {
        isNeedRemoteWakeUp = needRemoteWakeUp;
    }

    // fields declared further below are accessed through this. inside the lambda
    private Handler mEventHandler = new Handler(msg -> {
        // Once onDestroy sets isFinished, or the control callback is gone, every queued message is
        // dropped. That is why the cases below can call getControlCallback() without checking it
        // for null.
        if (this.isFinished || getControlCallback() == null) {
            return false;
        }
        switch (msg.what) {
            // Sent by reConnection for a retry and by the host-key switch in connectDevice. It
            // runs the full stop-and-reconnect path of onRefreshClick.
            case MSG_RECONNECT_IPC:
                onRefreshClick();
                break;
            // Pushes the hour, minute and second that setCurrentTime just stored back into the
            // control callback's playback position display.
            case MSG_REFRESH_PLAYBACK_TIME:
                if (getControlCallback() != null) {
                    getControlCallback().freshCurPlayTime(1, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                }
                break;
            // The day's record list arrived. It is parsed and may start playback, and then the
            // alarm events for the control callback's current date are fetched so that they can be
            // matched against the new spans.
            case MESSAGE_GET_RECORD_LIST_SUCCESS:
                dealMessageVideoListDate((String) msg.obj, false);
                postEventTime(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
                break;
            // Posted when no alarm events exist for the day. The same empty list goes to both the
            // control callback and the view, so the ruler marks and the alarm list stay in step.
            case MSG_NO_ALARM_TODAY:
                mEventList.clear();
                getControlCallback().clearAlarmTime();
                getControlCallback().addAlarmTime(1, mEventList);
                getViewCallback().refreshAlarmList(1, mEventList);
                break;
            // msg.obj is the raw failure string from mPlayListener; dealPlayFailMessage reads its
            // "errorcode" to pick the toast.
            case MSG_PLAYBACK_FAILED:
                getViewCallback().videoViewStatus(1);
                String errorCode = (String) msg.obj;
                dealPlayFailMessage(errorCode);
                break;
            // Marks playback as running so that later seeks use seekRunnable, applies the mute
            // state, and starts the 1-second clock refresh and the 60-second record-list refresh
            // through refreshPlayTime.
            case MSG_PLAYBACK_SUCCESS:
                getViewCallback().playSuccess(1);
                isAlreadyPlayback = true;
                getViewCallback().setPauseView(1, true);
                initVoiceStatus(1);
                refreshPlayTime();
                getViewCallback().videoViewStatus(3);

                break;
            // Posted by freshPlayTimeRunnable once setCurrentTime accepts the device's playback
            // time; it refreshes the same position display as MSG_REFRESH_PLAYBACK_TIME.
            case MSG_EVENT_SCALE:
                if (getControlCallback() != null) {
                    getControlCallback().freshCurPlayTime(1, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                }

                break;
            // msg.obj is an Integer percentage. When refreshInfoRunnable fails it sends 0, and the
            // strength > 0 check then leaves the last shown value in place; a strength of 63 is
            // shown as "63%".
            case MSG_NETWORK:
                DeviceParams deviceParams = getControlCallback().getCachedDeviceParams();
                int strength = (int) msg.obj;
                if (deviceParams != null && strength > 0) {
                    getViewCallback().setNetworkStrengthView(deviceParams.getNetMode(), strength + "%");
                }
                break;
            // msg.obj is an Integer from the light poll or the device-info poll; 1 turns the
            // switch view on and any other value turns it off.
            case MSG_FLIGHT_LIGHT_STATUS:
                int lightStatus = (int) msg.obj;
                getViewCallback().setLightSwitchView(true, lightStatus == 1);
                break;
            case MSG_GET_DAYS_MONTH_FAILED:
                getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_no_records));
                break;
            // The view reads mBitRate, which the bitrate runnable or the stop listeners ("0KB/s")
            // have written just before.
            case MSG_BITRATE:
                getViewCallback().setBitRateView(this.mBitRate);
                break;
            // After a resume, stopFreshPlayTime(false) restarts refreshPlayTimeRunnable after 1
            // second; MESSAGE_PAUSE_SUCCESS stops it without restarting.
            case MESSAGE_RESUME_PAUSE_SUCCESS:
                getViewCallback().videoViewStatus(3);
                getViewCallback().setPauseView(1, true);
                stopFreshPlayTime(false);
                break;
            case MESSAGE_PAUSE_FAILED:
                break;
            case MESSAGE_PAUSE_SUCCESS:
                stopFreshPlayTime(true);
                break;
            case MESSAGE_ON_RESUME_FAILED:
                getViewCallback().videoViewStatus(1);
                break;
            case MESSAGE_SEEK_SUCCESS:
                initVoiceStatus(1);
                getViewCallback().videoViewStatus(3);
                break;
            case MESSAGE_SEEK_FAILED:
                getViewCallback().videoViewStatus(1);
                break;
            case MESSAGE_CHANGE_PLAY_FAILED:
                getViewCallback().videoViewStatus(1);
                break;
            // After a resolution change succeeds, device parameters are fetched only if
            // MSG_PLAY_SUCCESS or an earlier call has not already done so.
            case MESSAGE_CHANGE_PLAY_SUCCESS:
                getViewCallback().videoViewStatus(3);
                if (!alreadyGetParams) {
                    getDeviceParams();
                }
                break;

            // A record list for a newly picked calendar day. It replays from the new day, and
            // events are fetched for the mChange* date instead of the control callback's date.
            case MESSAGE_CHANGE_RECORD_LIST_SUCCESS:
                dealMessageVideoListDate((String) msg.obj, true);
                //切换成功之后再获取一次事件
                postEventTime(mChangeYear, mChangeMonth, mChangeDay);
                break;

            // A failed fetch is ignored while records are already loaded, so a failed periodic
            // refresh does not blank running playback. The toast appears once, because
            // getSdcardVideo re-arms showSDCardToast and this case clears it.
            case MESSAGE_GET_RECORD_LIST_FAILED:
                if (this.mVideoRecordList != null && this.mVideoRecordList.size() > 0) {
                    break;
                }
                getViewCallback().videoViewStatus(1);
                if (this.showSDCardToast) {
                    getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_no_records));
                    this.showSDCardToast = false;
                }
                break;

            // Sent by preview success, by a preview failure with code -10, and by mPlayListener on
            // playback success. It registers the controller with FenrofenUser, fetches device
            // parameters and starts the bitrate poll.
            case MSG_PLAY_SUCCESS:
                FenrofenUser.getInstance().setController(deviceController);
                getViewCallback().videoViewStatus(3);
                initVoiceStatus(0);
                getDeviceParams();
                startRequestBitRate();
                this.presenter.isPlaySuccess = true;
                getViewCallback().playSuccess(0);
                break;
            case MSG_CONNECT_SUCCESS:
                Logger.i(TAG, "-----打洞成功");
                // Sent only when the connect result belongs to the position that was current when
                // the connection started.
                connectSuccess();

                break;
            // The previous thumbnail subscription is disposed first so that its pending delayed
            // hide cannot remove the new image.
            case MSG_SNAPSHOT_SUCCESS:
                String snapshotPath = (String) msg.obj;
                releaseDisposable();
                shootSuccess(snapshotPath, 1);
                break;
            case MSG_SNAPSHOT_FAILED:
                // The failure text is compared exactly with the string "storage permission
                // denied"; any other text gets the generic snapshot-failure toast.
                if (((String) msg.obj).equals("storage permission denied")) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                } else {
                    getViewCallback().showPlayToast(mContext.getString(R.string.totsa_snapshot_fail));
                }
                break;
            // The partial recording file is removed. A failure text of exactly "-1" selects the
            // storage-permission toast and anything else selects the start-failed toast.
            case MSG_RECORD_FAILED:
                getViewCallback().showRecordView(false);
                File newFile = new File(mRecordPath);
                if (newFile.exists()) {
                    newFile.delete();
                }
                String result = (String) msg.obj;
                if (result != null && result.equals("-1")) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                } else {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_start_record_fail));
                }
                break;
            case MSG_PLAY_FAILED:
                this.presenter.isPlaySuccess = false;
                getViewCallback().playFailed(0);
                break;
            case MSG_CONNECT_FAILED:
                Logger.i(TAG, "-----打洞失败");
                // arg1 carries the connect or query error code, which defaults to 0 when the
                // failure JSON has no "code".
                getViewCallback().connectFailed(msg.arg1);
                break;

            // Acts only while the presenter still marks play as successful and clears that mark,
            // so repeated stop events update the view once.
            case MSG_PLAY_STOP:
                if (this.presenter.isPlaySuccess) {
                    this.presenter.isPlaySuccess = false;
                    getViewCallback().videoViewStatus(1);
                }
                break;
            // arg1 is the fault code (6, 7 or 8) from one of the stop listeners, handed to the
            // view to choose the sleep display.
            case MSG_SLEEP:
                this.presenter.isPlaySuccess = false;
                getViewCallback().setSleepView(msg.arg1);
                break;
            // Sent 1 second after a -10 preview result or by fault code 10; it changes the view
            // only while the preview position (0) is showing.
            case MSG_PLAYING:
                if (getViewCallback() != null) {
                    if (getViewCallback().getCurrentPosition() == 0) {
                        getViewCallback().videoViewStatus(3);
                    }
                }
                break;
            case MSG_SLEEP_STOP:
                getViewCallback().stopSleepView();
                break;
            case MSG_RECORD_VIDEO_START:
                getViewCallback().showRecordView(true);
                break;
            // arg1 is getType() when stopRecordVideo sends it and 0 when RecordMp4Interrupt sends
            // it. A clip shorter than 2000 ms or an empty file is deleted, and the break then
            // leaves the switch before the thumbnail step: a stop 1500 ms after the start deletes
            // the file. Errors while checking the file are printed and the normal path continues.
            case MSG_RECORD_SAVE_SUCCESS:
                int success = msg.arg1;
                getViewCallback().showPlayRecordView(success, true, false);
                try {
                    File savedFile = new File(mRecordPath);
                    if (savedFile.exists()) {
                        long recordDuration = System.currentTimeMillis() - recordTime;
                        if (recordDuration < 2000 || savedFile.length() == 0) {
                            savedFile.delete();
                            CommonUtils.showToast(mContext.getString(R.string.device_record_fail));
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getViewCallback().showRecordView(false);
                shootSuccess(mRecordPath, 2);
                break;
            // The file is deleted whatever arg1 is, and the recording view is closed after the
            // toast.
            case MSG_RECORD_SAVE_FAILED:
                int failed = msg.arg1;
                getViewCallback().showPlayRecordView(failed, true, false);
                File newFile1 = new File(mRecordPath);
                if (newFile1.exists()) {
                    newFile1.delete();
                }
                getViewCallback().showPlayToast(mContext.getString(R.string.device_record_fail));
                getViewCallback().showRecordView(false);
                break;
            case MSG_TALK_CLOSE:
                getViewCallback().setVoiceTalkView(true, false);
                break;
            // Delayed start of talk type 1 posted by startVoiceTalkDelay, after the SDK still
            // reported a previous stop in progress.
            case MSG_OPEN_VOICE_TALK:
                startVoiceTalk(1);
                break;
            // Cancels a delayed talk start that is still waiting in the queue, so a talk the user
            // has already abandoned does not open.
            case MSG_REMOVE_OPEN_VOICE_TALK:
                this.mEventHandler.removeMessages(MSG_OPEN_VOICE_TALK);
                break;
            // The talk timer runs only when the camera's vtk equals 4. Any earlier timer is shut
            // down first so that just one counter ticks; with an initial delay of 0, the first
            // tick turns "00:00:00" into "00:00:01" at once.
            case MSG_TALK_SUCCESS:
                if (getControlCallback().getCameraInfo().getVtk() == 4) {
                    getViewCallback().setVoiceTalkView(true, true);
                    getViewCallback().showDoubleTalkView(true, "00:00:00");
                    mVoiceTalkTime = 0;
                    if (this.talkCountTimer != null) {
                        this.talkCountTimer.shutdownNow();
                        this.talkCountTimer = null;
                    }
                    this.talkCountTimer = new ScheduledThreadPoolExecutor(1,
                            new ThreadFactoryBuilder().setNameFormat("timeCounter").build());
                    this.talkCountTimer.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            mEventHandler.sendEmptyMessage(MESSAGE_TALK_TICK);
                        }
                    }, 0, 1, TimeUnit.SECONDS);
                }

                break;
            case MSG_NO_FIND_MIC:
                getViewCallback().showPlayToast(mContext.getString(R.string.alert_unauthorized_microPhone));
                break;
            case MSG_SET_VOLUME:
                int volume = (int) msg.obj;
                getViewCallback().setTalkVoiceVolume(volume);
                break;
            // msg.obj is the state that was requested; on failure the view is reset to the
            // opposite value. Requesting on and failing shows off.
            case MSG_SET_PIR_FAILED:
                boolean opened = (boolean) msg.obj;
                getViewCallback().setPirAlarmView(true, !opened);
                break;
            // Same revert-on-failure rule as PIR, followed by a setting-failed toast.
            case MSG_SET_MOTION_FAILED:
                boolean motionOpened = (boolean) msg.obj;
                getViewCallback().setMotionView(true, !motionOpened);
                getViewCallback().showToast(R.string.toast_setting_fail);
                break;
            // Posted by the calendar click listener with the chosen Date. The dialog is hidden
            // before playback of that day is stopped and reloaded.
            case MSG_SEARCH_DAY:
                if (mCalendarDialog != null) {
                    mCalendarDialog.hide();
                }
                Date date = (Date) msg.obj;
                searchVideo(date);
                break;
            case MESSAGE_TALK_TICK:
                dealTimeTick();
                break;
            case MSG_SET_LIGHT_BRIGHTNESS_FAILED:
                getViewCallback().showLoadingView(false);
                break;
            case MSG_SET_LIGHT_BRIGHTNESS_SUCCESS:
                getViewCallback().showLoadingView(false);
                break;
            // arg1 and arg2 are the temperature and humidity already truncated to ints by
            // tempAndHumRunnable.
            case MESSAGE_TEM_HUM_REFRESH:
                getViewCallback().setTemperature(msg.arg1);
                getViewCallback().setHumidity(msg.arg2);
                break;
            case MESSAGE_FLIGHT_SWITCH:
                getViewCallback().setLightSwitchView(true, msg.arg1 == 1);
                break;
            // arg1 equal to 1 marks a failed chime, light or siren command; a success posts arg1 0
            // and only hides the loading view.
            case MESSAGE_STOP_LOADING:
                getViewCallback().showLoadingView(false);
                if (msg.arg1 == 1) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_fail));
                }
                break;
            case MESSAGE_SIREN_SUCCESS:
                getViewCallback().showLoadingView(false);
                getViewCallback().startShowSirenTimeView(sirenTime);
                break;
            case MESSAGE_CLOSE_SIREN_SUCCESS:
                getViewCallback().showLoadingView(false);
                getViewCallback().startShowSirenTimeView(0);
                break;
            case MESSAGE_SIREN_TIME:
                getViewCallback().startShowSirenTimeView(msg.arg1);
                break;
            // Carries SD status from getSdcardVideo (where -1 means no or failed info) and from
            // the "114" broadcast, and acts only on the playback position (1). Status 5 is fetched
            // again once after 3 seconds and breaks out early; each other status except 1 ends
            // with videoViewStatus(1).
            case MESSAGE_GET_STORAGE_SUCCESS:
                if (getViewCallback().getCurrentPosition() != 1) {
                    break;
                }
                int status = msg.arg1;
                // Statuses -2 and -1 both show the toast_get_sdcard_fail text.
                if (status == -2) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_get_sdcard_fail));
                } else if (status == -1) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_get_sdcard_fail));
                } else if (status == 0) {
                    if (this.showSDCardToast) {
                        getViewCallback().showPlayToast(mContext.getString(R.string.camera_setting_no_sdcard));
                        this.showSDCardToast = false;
                    }
                } else if (status == 3) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_format));
                } else if (status == 5) {//未初始化，重新获取
                    if (isFirstGetSdcardStatus) {
                        isFirstGetSdcardStatus = false;
                        this.mEventHandler.postDelayed(() -> getSdcardVideo(), 3000);
                        break;
                    } else {
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_identify));
                    }
                } else if (status == 4 || status == 6) {
                    // Statuses 4 and 6 open the SD card dialog, which can lead to the format
                    // screens.
                    showSDDialog();
                }
                if (status != 1) {
                    getViewCallback().videoViewStatus(1);
                }
                break;
            case MSG_GET_DEVICE_PARAMS_SUCCESS:
                // The success callback's DeviceParams is not passed on; initDeviceParams reads the
                // cached copy from the control callback instead.
                initDeviceParams();
                break;
            case MSG_GET_DEVICE_PARAMS_FAILED:
                break;

            case MSG_SET_MOTION_SUCCESS:
                getViewCallback().showToast(R.string.toast_set_success);
                break;

            default:
                break;
        }
        return false;
    });

    /**
     * Surface used for SD playback and resolution changes; it must be set before postSeekData,
     * playVideo or changePreviewVideo use it.
     */
    public void setVideoView(PPSGLSurfaceView glSurface) {
        mGLSurface = glSurface;
    }

    /**
     * Sets noise suppression to 1 on the controller and registers it with FenrofenUser, so that
     * later FenrofenUser calls use this connection.
     */
    private void connectSuccess() {
        getViewCallback().videoViewStatus(2);
        if (deviceController != null) {
            deviceController.setNoiseSuppression(1);
            FenrofenUser.getInstance().setController(deviceController);
        }
    }

    /**
     * Applies cached device parameters to the view and starts the follow-up polls: temperature and
     * humidity when the camera has a sensor, and the device-info poll when nst is 1. It returns
     * with no change when nothing is cached.
     */
    private void initDeviceParams() {
        DeviceParams deviceParams = getControlCallback().getCachedDeviceParams();
        if (deviceParams == null) {
            return;
        }
        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
        int cameraType = cameraInfo.getDevTypeID();

        getViewCallback().setMotionView(true, deviceParams.getMotionDetEnable() == 1);
        getViewCallback().setPirAlarmView(true, deviceParams.getPirDetEnable() > 0);

        // Battery display runs only for cameras that support power management. A low-power toast
        // appears when chargeStatus is 0 and the level is under 20: 19 triggers it and 20 does
        // not.
        if (FenrofenDeviceUtil.isSupportPowerManagement(cameraInfo)) {//电池设备
            int powerType = deviceParams.getPowerType();
            int chargeStatus = deviceParams.getChargeStatus();//0-未充电
            int batteryPercent = deviceParams.getBatteryPercent();
            getViewCallback().setBatteryPercent(powerType != 1, chargeStatus == 1, batteryPercent);
            if (chargeStatus == 0 && batteryPercent < 20) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_low_power_charge));
            }
        }
        getViewCallback().setCharmView(true, deviceParams.getWirelessChimeEnable() == 1);
        boolean isShowBell = CustomUiManager.getMechanicalBellEnable(mContext) == 1;
        // The chime prompt needs the custom-UI flag, isPopMechanical, an owned (not shared)
        // camera, rng not equal to -1 with bit 0 set, and the mechanical chime disabled. An rng of
        // 3 passes the bit test and 2 fails it.
        if (isShowBell && isPopMechanical && cameraInfo != null
                && !cameraInfo.isAsFriend()
                && cameraInfo.getRng() != -1
                && (cameraInfo.getRng() & 1) == 1
                && deviceParams.getMechanicalChimeEnable() == 0) {
            showCharmDialog();
        }
        // Hands the firmware code to the control callback for its update check.
        getControlCallback().postUpDataDevice(deviceParams.getFirmwareCode());

        // Shows the sensor values and starts the 10-second poll only when the camera reports
        // temperature or humidity capability and the parameters confirm a sensor.
        if (cameraInfo.getTmpr() > 0 || cameraInfo.getHmd() > 0) {
            if (deviceParams.isHaveSensor()) {
                int temperature = deviceParams.getTemperature();
                int humidity = deviceParams.getHumidity();
                getViewCallback().setTemperature(temperature);
                getViewCallback().setHumidity(humidity);
                refreshTempAndHum();
            }
        }
        // Light-and-siren cameras show the light state and the remaining siren time.
        // refreshInterval drops from 10 to 5 seconds, so refreshInfoRunnable polls twice as often
        // for them.
        if (cameraType == 8 || cameraInfo.getFlt() == 2) {
            if (cameraInfo.getFlt() == 2) {
                sirenTime = 10;
            } else {
                sirenTime = 30;
            }
            FlightParams flightParams = deviceParams.flightParams;
            getViewCallback().setLightSwitchView(true, flightParams.getLightStatus() == 1);
            getViewCallback().startShowSirenTimeView(flightParams.getSirenDuration());
            refreshInterval = 5;
        }
        int strength = deviceParams.getWifiStrength();
        int netStatus = deviceParams.getNetMode();
        getViewCallback().setNetworkStrengthView(netStatus, strength + "%");
        // Starts the device-info poll, which itself returns at once unless the camera's nst is 1.
        refreshDeviceInfo();
    }

    /**
     * Polls the light state every 5 seconds. It stops rescheduling when finished, in the
     * background or off preview, and only refreshLightStatus restarts it. The next run is queued
     * before the current request answers.
     */
    private Runnable lightStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinished) {
                return;
            }
            if (getControlCallback().isBackground() || getViewCallback().getCurrentPosition() != 0) {
                return;
            }
            Logger.i(TAG, "refresh--lightStatus--start: ");
            FenrofenUser.getInstance().getFlightLightStatus(new IRefreshFlightCallback() {
                @Override
                public void onSuccess(int lightStatus) {
                    Logger.i(TAG, "refresh-lightStatus: " + lightStatus);
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = MSG_FLIGHT_LIGHT_STATUS;
                        message.obj = lightStatus;
                        mEventHandler.sendMessage(message);
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {

                }
            });
            mEventHandler.postDelayed(lightStatusRunnable, 5000);
        }
    };

    /**
     * Removes any queued run first so that only one polling chain exists, then starts it after 5
     * seconds.
     */
    private void refreshLightStatus() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(lightStatusRunnable);
            mEventHandler.postDelayed(lightStatusRunnable, 5000);
        }
    }

    /**
     * Restarts the device-info poll after refreshInterval seconds, replacing any queued run;
     * cameras whose nst is not 1 are skipped.
     */
    private void refreshDeviceInfo() {
        if (getControlCallback().getCameraInfo().getNst() != 1) {
            return;
        }
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(refreshInfoRunnable);
            mEventHandler.postDelayed(refreshInfoRunnable, refreshInterval * 1000);
        }
    }

    /**
     * Seconds between device-info polls: 10 by default and 5 after initDeviceParams finds a
     * light-and-siren camera.
     */
    private int refreshInterval = 10;
    /**
     * Polls Wi-Fi strength and light state. It stops for good, until refreshDeviceInfo runs again,
     * when finished, logged out (no user or token), in the background or off preview. Fields equal
     * to -1 are not forwarded.
     */
    private final Runnable refreshInfoRunnable = new Runnable() {
        @Override
        public void run() {
            UserInfo userInfo = UserRequestManager.getInstance().getUserInfo();
            if (isFinished
                    || userInfo == null
                    || userInfo.getUserToken() == null
                    || getControlCallback().isBackground()
                    || getViewCallback().getCurrentPosition() != 0) {
                return;
            }
            Logger.i(TAG, "refresh--RefreshInfo--start:");
            FenrofenUser.getInstance().getRefreshInfo(new IGetRefreshInfoCallback() {
                @Override
                public void onSuccess(RefreshInfo refreshInfo) {
                    if (mEventHandler == null) {
                        return;
                    }
                    if (null != refreshInfo) {
                        Logger.i(TAG, "refresh--wifiStrength: " + refreshInfo.getWifiStrength() + "; lightStatus: " + refreshInfo.getLightStatus()
                                + "; sirenTimeout: " + refreshInfo.getSirenTimeout());
                        if (refreshInfo.getWifiStrength() != -1) {
                            Message refreshMessage = Message.obtain();
                            refreshMessage.what = MSG_NETWORK;
                            refreshMessage.obj = refreshInfo.getWifiStrength();
                            mEventHandler.sendMessage(refreshMessage);
                        }
                        if (refreshInfo.getLightStatus() != -1) {
                            Message message = Message.obtain();
                            message.what = MSG_FLIGHT_LIGHT_STATUS;
                            message.obj = refreshInfo.getLightStatus();
                            mEventHandler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    if (mEventHandler == null) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_NETWORK;
                    message.obj = 0;
                    mEventHandler.sendMessage(message);
                }
            });

            mEventHandler.postDelayed(refreshInfoRunnable, (refreshInterval * 1000));
        }
    };


    /**
     * Bitrate text shown by the MSG_BITRATE case, such as "120KB/s". The stop listeners set it to
     * "0KB/s".
     */
    private String mBitRate;
    /**
     * Reads the controller's bitrate every 2 seconds, on the handler thread, while previewing in
     * the foreground. Once a guard fails it stops until startRequestBitRate or a fault code 9
     * restarts it.
     */
    private Runnable mBitRateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mEventHandler == null) {
                return;
            }
            if (isFinished
                    || getControlCallback().isBackground()
                    || getViewCallback().getCurrentPosition() != 0) {
                return;
            }
            if (deviceController != null) {
                mBitRate = deviceController.getBitRate() + "KB/s";
            }
            Logger.i(TAG, "refresh-bitrate: " + mBitRate);
            mEventHandler.sendEmptyMessage(MSG_BITRATE);
            mEventHandler.postDelayed(mBitRateRunnable, 2 * 1000);
        }
    };

    /**
     * Removes the queued bitrate run. It uses mEventHandler without the null check the start
     * method has.
     */
    public void stopRequestBitRate() {
        mEventHandler.removeCallbacks(mBitRateRunnable);
    }

    /**
     * Removes any queued run and schedules the first read 1 second later, so repeated calls never
     * stack two chains.
     */
    private void startRequestBitRate() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(mBitRateRunnable);
            mEventHandler.postDelayed(mBitRateRunnable, 1 * 1000);
        }
    }

    public void stoprefreshTempAndHum() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(tempAndHumRunnable);
        }
    }

    /**
     * First reading 10 seconds after the values from the cached parameters were shown; a queued
     * run is replaced.
     */
    private void refreshTempAndHum() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(tempAndHumRunnable);
            mEventHandler.postDelayed(tempAndHumRunnable, 10 * 1000);
        }
    }

    /**
     * Requests temperature and humidity every 10 seconds while previewing in the foreground.
     * Failures are ignored and the next run is queued regardless.
     */
    private final Runnable tempAndHumRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinished
                    || getControlCallback().isBackground()
                    || getViewCallback().getCurrentPosition() != 0) {
                return;
            }
            Logger.i(TAG, "refresh--tempAndHum--start");
            FenrofenUser.getInstance().getTemperatureHumidity(new IRefreshTempAndHumCallback() {
                @Override
                public void onSuccess(float temperature, float humidity) {
                    if (mEventHandler == null) {
                        return;
                    }
                    Logger.i(TAG, "refresh--tempAndHum--temp: " + temperature + "; hum: " + humidity);
                    Message message = Message.obtain();
                    message.what = MESSAGE_TEM_HUM_REFRESH;
                    // The casts truncate toward zero: 23.7 becomes 23 and -1.5 becomes -1.
                    message.arg1 = (int) temperature;
                    message.arg2 = (int) humidity;
                    mEventHandler.sendMessage(message);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                }
            });
            mEventHandler.postDelayed(tempAndHumRunnable, 10 * 1000);
        }
    };

    /**
     * Writes a preview snapshot named by the camera's sn and reports through the caller's
     * listener; finish uses it for the closing thumbnail. Nothing happens while the view or
     * controller is null.
     */
    @Override
    public void snapshot(FenrofenDeviceListener listener) {
        if (getViewCallback() == null || deviceController == null) {
            return;
        }
        String path = getPreviewSnapshotPath(getControlCallback().getCameraInfo().getSnNum());
        Logger.i(TAG, "--->snapshot-start");
        deviceController.snapshot(path, listener);
    }

    /**
     * type is 1 for a snapshot and 2 for a recording and is handed to the view. The image is shown
     * at once; delay moves the stream off the main thread, so observeOn brings the hide back to it
     * after SHOOTING_DURATION seconds. A null path does nothing.
     */
    private void shootSuccess(String filePath, int type) {
        if (filePath == null) {
            return;
        }
        screenShotDisposable = Observable.just(filePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Uri>() {
                    @Override
                    public Uri apply(String path) throws Exception {
                        return Uri.parse("file://" + path);
                    }
                })
                .doOnNext(uri -> getViewCallback().showScreenShotImage(uri, type))
                .delay(SHOOTING_DURATION, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> getViewCallback().hiddenScreenShotImage());

    }

    /**
     * Safe to call repeatedly: only a live subscription is disposed.
     */
    private void releaseDisposable() {
        if (screenShotDisposable != null && !screenShotDisposable.isDisposed()) {
            screenShotDisposable.dispose();
        }
    }

    /**
     * Types 0 and 1 pass isEnableSound() to the controller's setMute; type 2 skips the device
     * call. The view's voice icon is updated for every type using the current position.
     */
    private void initVoiceStatus(int type) {
        if (type != 2) {
            if (deviceController != null) {
                deviceController.setMute(getControlCallback().isEnableSound());
            }
        }
        getViewCallback().setVoiceView(getViewCallback().getCurrentPosition(), getControlCallback().isEnableSound());
    }

    /**
     * The presenter's isPlaySuccess flag is written from the handler and the stop listeners to
     * track whether video is playing.
     */
    private SingleVideoPlayPresenter presenter;
    /**
     * Set once by onDestroy. Callbacks and runnables check it so that nothing touches the view
     * after teardown.
     */
    private boolean isFinished;
    /**
     * Record spans of the shown day. It is cleared on a day change or reset, and the getter
     * returns this same list.
     */
    private List<VideoTimeRecord> mVideoRecordList;
    /**
     * When 1, month and day queries use the numeric sn as the video id and getVideoRecordByDay
     * does nothing; any other value uses video id 0.
     */
    private int mDeviceType;
    private SettingInfo settingInfo;

    /**
     * The fields are set before any callback can run, and the screen starts with an empty
     * SettingInfo until setSettingInfo replaces it.
     */
    public PlayVideoControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View viewCallback, Context context, int deviceType) {
        super(presenter, viewCallback, context);
        this.presenter = presenter;
        this.isFinished = false;
        this.mVideoRecordList = new ArrayList<>();
        this.mDeviceType = deviceType;
        if (settingInfo == null) {
            settingInfo = new SettingInfo();
        }
    }

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    /**
     * A non-empty start time is kept as the first seek target; a null or empty one leaves
     * mSeekString as it was.
     */
    public void init(String startTime) {
        if (!TextUtils.isEmpty(startTime)) {
            mSeekString = startTime;
            isFirstPlayback = false;
        } else {
            isFirstPlayback = true;
        }
    }

    /**
     * Saves a picture named by device id. Results reach the handler as MSG_SNAPSHOT_SUCCESS with
     * the saved path or MSG_SNAPSHOT_FAILED with the failure text; a null failure text is dropped.
     */
    @Override
    public void onScreenshot(int type) {
        if (deviceController == null) {
            return;
        }
        String path = getPicturePath(getControlCallback().getCameraInfo().getDeviceID());
        deviceController.snapshot(path, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                if (isFinished) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SNAPSHOT_SUCCESS;
                message.obj = s;
                mEventHandler.sendMessage(message);
            }

            @Override
            public void onFailed(String s) {
                if (isFinished) {
                    return;
                }

                if (mEventHandler == null || s == null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SNAPSHOT_FAILED;
                message.obj = s;
                mEventHandler.sendMessage(message);
            }
        });

    }

    @Override
    public void enableMute(boolean isEnabled, int type) {
        if (deviceController != null) {
            deviceController.setMute(isEnabled);
        }
    }


    /**
     * Pan-tilt commands go through FenrofenUser, which acts on the controller last registered with
     * setController.
     */
    @Override
    public void startPTZControl(String cmd) {
        FenrofenUser.getInstance().startPTZControl(cmd);
    }

    @Override
    public void stopPTZControl() {
        FenrofenUser.getInstance().stopPTZControl();
    }

    /**
     * Opens the connection for the given camera and play mode. Results are reported only for the
     * view position that was current when the call started; success resets the retry budget, and
     * failure goes through the host-key check and reConnection.
     */
    @Override
    public void connectDevice(CameraInfo cameraInfo, int playMode) {
        // An existing controller is reused. Only a null one is replaced, and it gets hard decoding
        // plus voice parameters from the logged-in user.
        if (deviceController == null) {
            deviceController = new FenrofenDeviceController(cameraInfo);
            deviceController.enableHardDecode(true);
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            if (userInfo != null) {
                String serverIp = userInfo.getAudioServer();
                // Falls back to the controller's mserverip when the user has no audio server, and
                // sends "unkown" for both device fields when either tp or the version id is empty.
                if (TextUtils.isEmpty(serverIp)) {
                    serverIp = FenrofenDeviceController.mserverip;
                }
                if (TextUtils.isEmpty(cameraInfo.getTp()) || TextUtils.isEmpty(cameraInfo.getDeviceVersionID())) {
                    deviceController.setVoiceParams(serverIp, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
                } else {
                    deviceController.setVoiceParams(serverIp, String.valueOf(userInfo.getUserID()), cameraInfo.getTp(), cameraInfo.getDeviceVersionID());
                }
            }
        }

        // Low-power cameras without a relay license are asked to wake up first. The request is not
        // awaited and its result is ignored, so the connect starts at once.
        if (isLowPowerDevice() && isNeedRemoteWakeUp && cameraInfo.getRelayLicenseID().isEmpty()) {
            FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), new IResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
        Map<String, String> map = new HashMap<>();
        map.put("des", "开始打洞");
        map.put("sn", cameraInfo.getDeviceName());
        map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
        map.put("p2ptype", String.valueOf(deviceController.getP2pMode()));
        StatInterface.getInstance().addData(map, "070201");
        deviceController.setPlayMode(playMode);
        final long start = System.currentTimeMillis();
        FenrofenUser.getInstance().setController(deviceController);
        Logger.i(TAG, "deviceController-开始打洞:" + deviceController);
        // Position captured now; callbacks compare it with the view's position later so that a
        // result for a screen the user has left is not shown.
        int position = getViewCallback().getCurrentPosition();

        deviceController.startConnect(new FenrofenDeviceListener() {

            @Override
            public void onSuccess(String s) {
                Logger.i(TAG, "deviceController-打洞成功:" + s);
                if (mEventHandler == null || deviceController == null) {
                    return;
                }
                long end = System.currentTimeMillis();
                // Elapsed time in seconds with two decimals, so 1234 ms becomes "1.23".
                String time = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "打洞成功");
                map.put("sn", cameraInfo.getDeviceName());
                map.put("times", time);
                map.put("result", s);
                map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
                map.put("p2ptype", String.valueOf(deviceController.getP2pMode()));
                StatInterface.getInstance().addData(map, "070201");
                // Success reaches the UI only for the same position, but the retry budget and
                // reconnecting flag are reset in every case.
                if (mEventHandler != null && getViewCallback().getCurrentPosition() == position) {
                    mEventHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                }
                reconnectionTime = 1;
                setReconnecting(false);
            }

            @Override
            public void onFailed(String s) {
                Logger.i(TAG, "deviceController-断开连接:" + s);
                if (mEventHandler == null || deviceController == null) {
                    return;
                }
                long end = System.currentTimeMillis();
                String time = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "打洞失败");
                map.put("sn", cameraInfo.getDeviceName());
                map.put("times", time);
                map.put("result", s);
                map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
                map.put("p2ptype", String.valueOf(deviceController.getP2pMode()));
                StatInterface.getInstance().addData(map, "070201");
                isAlreadyPlayback = false;
                if (getViewCallback().getCurrentPosition() != position) {
                    return;
                }
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(s);
                    // A missing "code" counts as 0. Code -2 with a hostKey1 present reconnects
                    // plainly when the current host key already equals hostKey1. Otherwise the
                    // camera's host key is switched to hostKey1 and a reconnect follows at once,
                    // so the alternate key gets one attempt.
                    int code = jsonObject.optInt("code", 0);
                    String hostKey1 = getControlCallback().getCameraInfo().getHostKey1();
                    boolean firstKey = hostKey1 != null && code == -2;
                    if (firstKey) {
                        if (getControlCallback().getCameraInfo().getHostKey().equals(hostKey1)) {
                            reConnection(cameraInfo, code);
                        } else {
                            getControlCallback().getCameraInfo().setHostKey(hostKey1);
                            mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
                        }

                    } else {
                        reConnection(cameraInfo, code);
                    }

                } catch (JSONException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Decides between a retry and a reported failure. In the background or at position 2 it fails
     * at once. Only factory-9 devices retry: with a budget of 1 and a code other than the
     * first-connect -15/-2, the budget drops to 0 and MSG_RECONNECT_IPC follows; the next failure
     * finds 0 and reports MSG_CONNECT_FAILED.
     */
    private void reConnection(CameraInfo cameraInfo, int code) {
        if (getViewCallback().isBackground()
                || (getViewCallback().getCurrentPosition() == 2)) {
            setReconnecting(false);
            Message message = Message.obtain();
            message.what = MSG_CONNECT_FAILED;
            message.arg1 = code;
            mEventHandler.sendMessage(message);
            return;
        }
        if (cameraInfo.getFactory() == 9) {
            if (reconnectionTime > 0) {
                if (isFirstConnect && (code == -15 || code == -2)) {
                    setReconnecting(false);
                    Message message = Message.obtain();
                    message.what = MSG_CONNECT_FAILED;
                    message.arg1 = code;
                    mEventHandler.sendMessage(message);
                } else {
                    Logger.i(TAG, "deviceController-重连中");
                    reconnectionTime--;
                    setReconnecting(true);
                    mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
                }
            } else {
                setReconnecting(false);
                Message message = Message.obtain();
                message.what = MSG_CONNECT_FAILED;
                message.arg1 = code;
                mEventHandler.sendMessage(message);
            }
        } else {
            setReconnecting(false);
            Message message = Message.obtain();
            message.what = MSG_CONNECT_FAILED;
            message.arg1 = code;
            mEventHandler.sendMessage(message);
        }
    }

    /**
     * Starts live preview at the given rate on the surface, and faults are handled by
     * mPreviewStopListener. The start is logged to StatInterface before the null check, so a null
     * controller still leaves a stat entry.
     */
    @Override
    public void startPreview3(PPSGLSurfaceView glSurface, int rate) {
        Map<String, String> map = new HashMap<>();
        map.put("des", "开始本地回放");
        map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
        map.put("mode", String.valueOf(rate));
        StatInterface.getInstance().addData(map, "070202");
        final long start = System.currentTimeMillis();
        if (deviceController == null) {
            return;
        }
        deviceController.startPreview(glSurface, rate, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                Logger.i(TAG, "deviceController-预览成功:" + s);
                // An empty success string is treated as no result: no message is posted and the
                // retry budget stays as it is.
                if (mEventHandler == null || s.length() == 0) {
                    return;
                }
                reconnectionTime = 1;
                long end = System.currentTimeMillis();
                String time = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "本地回放成功");
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", time);
                map.put("result", s);
                map.put("mode", String.valueOf(rate));
                StatInterface.getInstance().addData(map, "070202");              //预览成功
                mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
                PreferenceUtils.getInstance().addPreviewCount();
            }

            @Override
            public void onFailed(String s) {
                Logger.i(TAG, "deviceController-预览失败:" + s);
                if (mEventHandler == null) {
                    return;
                }
                long end = System.currentTimeMillis();
                String time = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "本地回放失败");
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", time);
                map.put("result", s);
                map.put("mode", String.valueOf(rate));
                StatInterface.getInstance().addData(map, "070202");              //预览失败
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(s);
                    // A failure with code -10 is handled as a success, plus a MSG_PLAYING check 1
                    // second later. Any other code, or text that is not JSON, becomes
                    // MSG_PLAY_FAILED.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == -10) {
                        mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
                        mEventHandler.sendEmptyMessageDelayed(MSG_PLAYING, 1000);
                    } else {
                        mEventHandler.sendEmptyMessage(MSG_PLAY_FAILED);
                    }
                } catch (JSONException e) {
                    mEventHandler.sendEmptyMessage(MSG_PLAY_FAILED);
                }
            }
        }, mPreviewStopListener);
    }

    /**
     * Before showing the calendar, fetches day lists for the current month and its two neighbours
     * when they are not cached. January looks back to December of the previous year, and December
     * looks ahead to January of the next year. The results arrive later and refresh the open
     * dialog.
     */
    @Override
    public void showCalendar() {
        ArrayList<Integer> days = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth());
        if (getControlCallback().getMonth() == 1) {
            ArrayList<Integer> lastDays = getDaysOfMonth(getControlCallback().getYear() - 1, 12);
            if (lastDays == null || lastDays.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear() - 1, 12);
            }
        } else {
            ArrayList<Integer> lastDays = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth() - 1);
            if (lastDays == null || lastDays.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth() - 1);
            }
        }

        if (getControlCallback().getMonth() == 12) {
            ArrayList<Integer> nextDays = getDaysOfMonth(getControlCallback().getYear() + 1, 1);
            if (nextDays == null || nextDays.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear() + 1, 1);
            }
        } else {
            ArrayList<Integer> nextDays = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth() + 1);
            if (nextDays == null || nextDays.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth() + 1);
            }
        }

        if (days == null || days.size() == 0) {
            searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth());
        }
        try {
            if (mCalendarDialog != null) {
                mCalendarDialog.dismiss();
            }
            // The dialog is rebuilt on each call. The last flag is true only for device type id 3.
            mCalendarDialog = new CalendarDialog
                    (mContext, this, onItemClickListener, getControlCallback().getCameraInfo().getDevTypeID() == 3);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int height = mContext.getResources().getDisplayMetrics().heightPixels;
            // In landscape the shorter screen side becomes the width so that the calendar fits;
            // the height is 465/540 of the chosen side, so 1080 gives 930. lp.height is then set
            // to WRAP_CONTENT, which replaces that height.
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (width < height) {
                    height = mContext.getResources().getDisplayMetrics().widthPixels;
                }
                mCalendarDialog.getWindow().setLayout(height, height * 465 / 540);
            } else {
                mCalendarDialog.getWindow().setLayout(width, height * 465 / 540);
            }

            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
            Window dialogWindow = mCalendarDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.mystyle);
            mCalendarDialog.show();

        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. Picking the day already shown only hides the
     * dialog. Any other day goes through MSG_SEARCH_DAY and closes the record, recording and alarm
     * views.
     */
    private CalendarView.OnItemClickListener onItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void onItemClick(Date obj) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(obj);
            if (calendar.get(Calendar.YEAR) == getControlCallback().getYear()
                    && calendar.get(Calendar.MONTH) + 1 == getControlCallback().getMonth()
                    && calendar.get(Calendar.DAY_OF_MONTH) == getControlCallback().getDay()) {
                mCalendarDialog.hide();
                return;
            }
            Message message = Message.obtain();
            message.what = MSG_SEARCH_DAY;
            message.obj = obj;
            if (mEventHandler != null) {
                mEventHandler.sendMessage(message);
            }

            getViewCallback().showPlayRecordView(1, true, false);
            getViewCallback().showRecordView(false);
            getViewCallback().showAlarmList(1, false);
        }
    };

    /**
     * Returns null for a month that was never fetched, and callers treat null and empty the same
     * way. The key is formatted with Locale.CHINA so that the digits are always ASCII.
     */
    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        ArrayList<Integer> days;
        String monthStr = String.format(Locale.CHINA, "%04d%02d", year, month);
        days = mVideoDays.get(monthStr);
        return days;
    }

    /**
     * Marks the parameters as requested before the call, so a resolution change does not ask
     * again. Results reach the handler as success or failure messages only while the screen is
     * alive.
     */
    public void getDeviceParams() {
        alreadyGetParams = true;
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
            }
        });
    }

    /**
     * Records to a file named by device id and keeps its start time for the minimum-length check.
     * Start success or failure and the later interrupt status are all turned into handler
     * messages; the alarmType argument is not read.
     */
    @Override
    public void startRecordVideo(int alarmType) {
        if (getViewCallback() == null) {
            return;
        }
        recordTime = System.currentTimeMillis();
        mRecordPath = getVideoPath(getControlCallback().getCameraInfo().getDeviceID());

        if (deviceController != null) {
            deviceController.startRecordMP4(mRecordPath, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (isFinished || mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MSG_RECORD_VIDEO_START);
                }

                @Override
                public void onFailed(String s) {
                    if (isFinished || mEventHandler == null) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_RECORD_FAILED;
                    message.obj = s;
                    mEventHandler.sendMessage(message);
                }
            }, new FenrofenDeviceRecordMp4Listener() {
                @Override
                public void RecordMp4Interrupt(int statu) {
                    if (isFinished || mEventHandler == null) {
                        return;
                    }
                    // A non-zero interrupt status is treated as a saved file and 0 as a failed
                    // save; both arrive with arg1 0.
                    if (statu != 0) {
                        mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_SUCCESS);
                    } else {
                        mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_FAILED);
                    }
                }

            });
        }
    }

    /**
     * The save result carries the control callback's type in arg1 for showPlayRecordView. These
     * callbacks use mEventHandler without the isFinished check.
     */
    @Override
    public void stopRecordVideo() {
        if (deviceController != null) {
            deviceController.stopRecordMP4(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Message message = Message.obtain();
                    message.what = MSG_RECORD_SAVE_SUCCESS;
                    message.arg1 = getControlCallback().getType();
                    mEventHandler.sendMessage(message);
                }

                @Override
                public void onFailed(String s) {
                    Message message = Message.obtain();
                    message.what = MSG_RECORD_SAVE_FAILED;
                    message.arg1 = getControlCallback().getType();
                    mEventHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * With isEvent false the ruler time is stored in the control callback and used; with isEvent
     * true the mChange* date and time are used without touching the stored time. The format always
     * gives 14 digits: hour 9, minute 5, second 3 end the string with "090503".
     */
    @Override
    public void seekVideo(boolean isEvent, int hour, int minute, int second) {
        String seekStr;
        if (!isEvent) {
            getControlCallback().setHour(hour);
            getControlCallback().setMinute(minute);
            getControlCallback().setSecond(second);
        }

        if (isEvent) {
            seekStr = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear, mChangeMonth, mChangeDay
                    , mChangeHour, mChangeMinute, mChangeSecond);
        } else {
            seekStr = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay()
                    , getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
        }
        // A running recording is stopped first so that the clip does not span the jump.
        if (getViewCallback().isRecording(1)) {
            stopRecordVideo();
        }
        getViewCallback().showPlayRecordView(1, true, false);
        getViewCallback().showRecordView(false);
        postSeekData(seekStr);


    }

    /**
     * The first seek of a session starts SD playback at the target. Later seeks are debounced: a
     * new seek within 1 second replaces the pending one, and one made while a seek runs waits in
     * mSeekQueue. A 14-character target is also sent to the controller as epoch seconds.
     */
    private void postSeekData(String seekString) {
        if (mEventHandler == null) {
            return;
        }
        if (!isAlreadyPlayback) {
            int videoId = FenrofenDeviceUtil.getPlaybackVideoId(getControlCallback().getCameraInfo());
            startPlaySd = System.currentTimeMillis();
            startPoint = seekString;
            deviceController.startPlaybackSDCard(mGLSurface, videoId, seekString, mPlayListener, mPlaybackStopListener);
            Logger.i(TAG, "deviceController-本地回放播放-seek播放-时间：" + seekString);
            getViewCallback().setDelayedChangeProgressRule();
        } else {
            if (!isSeeking) {
                mEventHandler.removeCallbacks(seekRunnable);
                curSeekTime = seekString;
                mEventHandler.postDelayed(seekRunnable, 1000);
            } else {
                mSeekQueue.clear();
                mSeekQueue.add(seekString);
            }
        }
        if (seekString.length() == 14) {
            int duration = dateToStamp(seekString);
            if (deviceController != null) {
                deviceController.setCurrentPlayTime(duration);
            }
        }
    }

    /**
     * Parses yyyyMMddHHmmss in the default time zone and returns whole epoch seconds as an int;
     * the millis are divided by 1000.
     */
    public int dateToStamp(String time) {
        int stamp;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        stamp = (int) (date.getTime() / 1000);
        return stamp;
    }

    /**
     * Keeps the cached sensitivity and changes only the enable flag; with no cached parameters the
     * request is not sent.
     */
    public void setMotionAlarm(final boolean open) {
        DeviceParams deviceParams = getControlCallback().getCachedDeviceParams();
        if (deviceParams == null) {
            return;
        }
        FenrofenUser.getInstance().setMotionDetection(open ? 1 : 0, deviceParams.getMotionDetSensitivity(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_SET_MOTION_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (mEventHandler == null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SET_MOTION_FAILED;
                message.obj = open;
                mEventHandler.sendMessage(message);
            }
        });

    }

    /**
     * A success sends nothing, because the view already shows the requested state; a failure posts
     * the requested value so that the handler can revert it.
     */
    public void sendPirData(final boolean isCheck) {
        if (getControlCallback().getCachedDeviceParams() == null) {
            return;
        }
        FenrofenUser.getInstance().setPirDetectionEnable(isCheck ? 1 : 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (mEventHandler == null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SET_PIR_FAILED;
                message.obj = isCheck;
                mEventHandler.sendMessage(message);
            }
        });
    }

    /**
     * Single-thread scheduler that posts MESSAGE_TALK_TICK every second during a vtk-4 talk.
     * MSG_TALK_SUCCESS, stopVoiceTalk(2) and onDestroy shut it down.
     */
    private ScheduledThreadPoolExecutor talkCountTimer;
    /**
     * Seconds of the current talk. dealTimeTick increases it and a new talk or a stop of type 2
     * resets it to 0.
     */
    private int mVoiceTalkTime;

    /**
     * When the SDK reports that a previous talk is still stopping, the new talk waits 1 second
     * through MSG_OPEN_VOICE_TALK; otherwise it starts now.
     */
    public void startVoiceTalkDelay() {
        if (deviceController == null) {
            return;
        }
        if (deviceController.isStopVoicing()) {
            if (mEventHandler != null) {
                mEventHandler.sendEmptyMessageDelayed(MSG_OPEN_VOICE_TALK, 1000);
            }
        } else {
            startVoiceTalk(1);
        }
    }

    /**
     * Starts talk of the given type. Only type 1 forwards microphone volume and microphone
     * failures to the view; success and failure go to the handler for every type.
     */
    public void startVoiceTalk(int voiceTalkType) {
        if (deviceController != null) {
            deviceController.startVoiceTalk(voiceTalkType, new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String s) {
                            if (mEventHandler == null || isFinished) {
                                return;
                            }
                            mEventHandler.sendEmptyMessage(MSG_TALK_SUCCESS);
                        }

                        @Override
                        public void onFailed(String s) {
                            if (mEventHandler == null || isFinished) {
                                return;
                            }
                            mEventHandler.sendEmptyMessage(MSG_TALK_FAILED);
                        }
                    },
                    new FenrofenDeviceTalkVolumeListener() {
                        @Override
                        public void onTalkVolume(int volume) {
                            if (voiceTalkType == 1) {
                                if (isFinished) {
                                    return;
                                }
                                if (mEventHandler != null) {
                                    Message message = Message.obtain();
                                    message.what = MSG_SET_VOLUME;
                                    message.obj = volume;
                                    mEventHandler.sendMessage(message);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String s) {
                            if (voiceTalkType == 1) {
                                if (isFinished) {
                                    return;
                                }
                                if (mEventHandler != null) {
                                    mEventHandler.sendEmptyMessage(MSG_NO_FIND_MIC);
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Type 2 also cancels a delayed start, stops the talk timer and hides the talk view before the
     * device stop. A successful stop of type 2 uploads the recorded talk files.
     */
    public void stopVoiceTalk(int voiceTalkType) {
        if (voiceTalkType == 2) {
            mEventHandler.removeMessages(MSG_OPEN_VOICE_TALK);
            if (talkCountTimer != null) {
                talkCountTimer.shutdownNow();
                talkCountTimer = null;
            }
            mVoiceTalkTime = 0;
            getViewCallback().showDoubleTalkView(false, "");
        }
        if (deviceController != null) {
            deviceController.stopVoiceTalk(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    mEventHandler.sendEmptyMessage(MSG_TALK_CLOSE);
                    if (voiceTalkType == 2) {
                        uploadIntercomFile();
                    }
                }

                @Override
                public void onFailed(String s) {
                }
            });
        }
    }

    /**
     * Expects JSON naming four local files under "path1" to "path4"; any missing one becomes "".
     * Cloud type 2 uploads through S3 and any other type through OSS, each with a token fetched
     * first. Token failures are ignored, so nothing is uploaded then.
     */
    private void uploadIntercomFile() {
        String s = MwAudioSdk.getUploadFiles();
        Logger.i(TAG, "ossUploadIntercomFiles-files:" + s);
        if (TextUtils.isEmpty(s) || !s.contains("path1")) {
            return;
        }
        final List<String> list = new ArrayList<>();
        try {
            BaseJSONObject object = new BaseJSONObject(s);
            String url1 = object.optString("path1", "");
            String url2 = object.optString("path2", "");
            String url3 = object.optString("path3", "");
            String url4 = object.optString("path4", "");
            list.add(url1);
            list.add(url2);
            list.add(url3);
            list.add(url4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getControlCallback().getCameraInfo().getCloudType() == 2) {
            FenrofenUser.getInstance().getS3Token(new IStringResultCallback() {
                @Override
                public void onSuccess(String s) {
                    configS3DataAndUpload(s, list);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        } else {
            FenrofenUser.getInstance().getIntercomOssToken(getControlCallback().getCameraInfo().getDeviceID(), new IStringResultCallback() {
                @Override
                public void onSuccess(String s) {
                    configOssDataAndUpload(s, list);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Reads the OSS credentials, endpoint and bucket from "result"; on a parse error the fields
     * stay empty. Each object key is "intercom/<userID>/<deviceID>/" plus the current millis plus
     * the last path segment, so "/x/y/f1" ends the key with "<millis>f1". All four uploads run
     * asynchronously and their results are only logged.
     */
    private void configOssDataAndUpload(String s, List<String> list) {
        String id = "";
        String secret = "";
        String token = "";
        String endpoint = "";
        String bucket = "";
        try {
            BaseJSONObject object = new BaseJSONObject(s).optBaseJSONObject("result");
            id = object.optString("ak");
            secret = object.optString("sk");
            token = object.optString("token");
            endpoint = object.optString("endpoint");
            bucket = object.optString("bucket");
        } catch (JSONException e) {
            System.err.println(e.getMessage());
        }

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(id, secret, token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSClient oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
        String[] uris1 = list.get(0).split("/");
        String[] uris2 = list.get(1).split("/");
        String[] uris3 = list.get(2).split("/");
        String[] uris4 = list.get(3).split("/");
        String uri1 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + uris1[uris1.length - 1];
        String uri2 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + uris2[uris2.length - 1];
        String uri3 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + uris3[uris3.length - 1];
        String uri4 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + uris4[uris4.length - 1];
        List<String> uriList = new ArrayList<>();
        uriList.add(uri1);
        uriList.add(uri2);
        uriList.add(uri3);
        uriList.add(uri4);

        // The loop uses list.size(), which is 4 here because uploadIntercomFile always adds four
        // entries.
        for (int i = 0; i < list.size(); i++) {
            PutObjectRequest put = new PutObjectRequest(bucket, uriList.get(i), list.get(i));
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    Logger.i(TAG, "ossUploadIntercomFiles-上传成功:" + "RequestId:" + putObjectResult.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        Logger.i(TAG, "ossUploadIntercomFiles-上传失败：本地异常，如网络异常等，" + clientException.getMessage());
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.i(TAG, "oss upload intercom-上传失败：服务异常，" + serviceException.getErrorCode());
                    }
                }
            });

        }
    }


    /**
     * Same key layout and four-file loop as the OSS path, through TransferUtility. The client is
     * built for the named region and setEndpoint then directs it to the returned endpoint;
     * transfer states are only logged.
     */
    private void configS3DataAndUpload(String s, List<String> list) {
        String id = "";
        String secret = "";
        String token = "";
        String endpoint = "";
        String bucket = "";
        String region = "";
        try {
            BaseJSONObject object = new BaseJSONObject(s).optBaseJSONObject("result");
            region = object.optString("region");
            endpoint = object.optString("endpoint");
            bucket = object.optString("bucket");
            id = object.optString("ak");
            secret = object.optString("sk");
            token = object.optString("token");
        } catch (JSONException e) {
            System.err.println(e.getMessage());
        }

        BasicSessionCredentials awsCredentials = new BasicSessionCredentials(id, secret, token);
        com.amazonaws.ClientConfiguration conf = new com.amazonaws.ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConnections(5); // 最大连接数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        AmazonS3 s3Client = new AmazonS3Client(awsCredentials, Region.getRegion(region), conf);
        s3Client.setEndpoint(endpoint);
        TransferUtility transferUtility = TransferUtility.builder().context(mContext.getApplicationContext()).s3Client(s3Client).build();

        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
        String[] uris1 = list.get(0).split("/");
        String[] uris2 = list.get(1).split("/");
        String[] uris3 = list.get(2).split("/");
        String[] uris4 = list.get(3).split("/");
        String uri1 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + uris1[uris1.length - 1];
        String uri2 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + uris2[uris2.length - 1];
        String uri3 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + uris3[uris3.length - 1];
        String uri4 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + uris4[uris4.length - 1];
        List<String> uriList = new ArrayList<>();
        uriList.add(uri1);
        uriList.add(uri2);
        uriList.add(uri3);
        uriList.add(uri4);

        for (int i = 0; i < list.size(); i++) {
            TransferObserver task = transferUtility.upload(bucket, uriList.get(i), new File(list.get(i)));
            task.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    switch (state) {
                        case COMPLETED:
                            Logger.i("tag", "S3UploadIntercomFiles-上传成功:Id:" + id);
                            break;
                        case FAILED:
                            Logger.i("tag", "S3UploadIntercomFiles-上传失败");
                            break;
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Logger.i("tag", "S3UploadIntercomFiles-上传进度 bytesCurrent:" + bytesCurrent + " bytesTotal:" + bytesTotal);
                }

                @Override
                public void onError(int id, Exception e) {
                    Logger.i("tag", "S3UploadIntercomFiles-上传错误 " + e.getMessage());
                }
            });

        }
    }

    private CustomDialog mSdCardDlg;
    /**
     * Confirms the SD card dialog. Shared cameras stop here. A camera with no relay license opens
     * SdCardActivity for itself. Otherwise each chime whose sn equals the relay license is made
     * current in FenrofenUser and opens ChimeSDFormatActivity.
     */
    private DialogInterface.OnClickListener mSdPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            CameraInfo cameraInfo = getControlCallback().getCameraInfo();
            if (cameraInfo.isAsFriend()) {
                return;
            }
            String lid = cameraInfo.getRelayLicenseID();
            if (lid.isEmpty()) {//没有父设备说明不是hub-子设备或者门铃
                FenrofenUser.getInstance().setController(deviceController);
                Intent intent = new Intent(mContext, SdCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", getControlCallback().getCameraInfo());
                bundle.putBoolean("fromPreview", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {//子设备拥有父设备id-门铃
                List<CameraInfo> chimeList = FenrofenUser.getInstance().getFenrofenDevice().getChimes();
                for (CameraInfo info : chimeList) {
                    if (info.getSnNum().equals(lid)) {
                        FenrofenUser.getInstance().setCameraInfo(info);
                        Intent intent = new Intent(mContext, ChimeSDFormatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromPreview", true);
                        bundle.putSerializable("chimeInfo", info);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Shared cameras only get a toast. The dialog is built once and shown again on later calls, so
     * its texts do not change afterwards.
     */
    private void showSDDialog() {
        if (getControlCallback().getCameraInfo().isAsFriend()) {
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_get_sd_fail));
            return;
        }
        if (mSdCardDlg == null) {
            mSdCardDlg = CommonUtils.showDlg(mContext, mContext.getString(R.string.toast_get_sd_fail),
                    mContext.getString(R.string.alert_unsupported_sd_card),
                    mContext.getString(R.string.com_ok),
                    mSdPositiveListener,
                    mContext.getString(R.string.com_cancel),
                    mSdCancelListener,
                    false);
        } else {
            mSdCardDlg.show();
        }
    }

    private DialogInterface.OnClickListener mSdCancelListener = (dialog, which) -> dialog.dismiss();

    /**
     * Built once and reused. The "use" button sends 2 and the "no use" button sends 1 through
     * sendCharmData.
     */
    private void showCharmDialog() {
        if (mCharmDlg == null) {
            mCharmDlg = CommonUtils.showAlarmDialog(mContext, mContext.getString(R.string.alert_tips),
                    mContext.getString(R.string.alert_bell5c_machinery_bell),
                    mContext.getString(R.string.com_use),
                    charmClickListener,
                    mContext.getString(R.string.com_no_use),
                    cancelClickListener,
                    false);
        } else {
            mCharmDlg.show();
        }
    }

    private DialogInterface.OnClickListener cancelClickListener = (dialog, which) -> {
        getViewCallback().showLoadingView(true);
        sendCharmData(1);
        dialog.dismiss();
    };

    private DialogInterface.OnClickListener charmClickListener = (dialog, which) -> {
        getViewCallback().showLoadingView(true);
        sendCharmData(2);
        dialog.dismiss();
    };

    /**
     * Either result hides the loading view; a failure also shows a toast because arg1 is 1.
     * Nothing is posted after teardown.
     */
    private void sendCharmData(int type) {
        FenrofenUser.getInstance().setMechanicalChimeEnable(type, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                Message msg = Message.obtain();
                msg.what = MESSAGE_STOP_LOADING;
                if (!isFinished && mEventHandler != null) {
                    mEventHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Message msg = Message.obtain();
                msg.what = MESSAGE_STOP_LOADING;
                msg.arg1 = 1;
                if (!isFinished && mEventHandler != null) {
                    mEventHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * A success posts nothing, so the switch keeps the state the user set; a failure hides the
     * loading view and toasts through MESSAGE_STOP_LOADING.
     */
    @Override
    public void setFlightSwitch(boolean isOn) {
        FenrofenUser.getInstance().setFlightLightStatus(isOn ? 1 : 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = MESSAGE_STOP_LOADING;
                if (!isFinished && mEventHandler != null) {
                    mEventHandler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * Loading is shown before the request and hidden by either result message.
     */
    public void setLightBrightness(int brightness) {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        FenrofenUser.getInstance().setFlightBrightness(brightness, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "--->setLightBrightness success:");
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_SET_LIGHT_BRIGHTNESS_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.i(TAG, "--->setLightBrightness failed:" + errorMessage);
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = MESSAGE_STOP_LOADING;
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendMessage(msg);
            }
        });
    }

    /**
     * On success the handler starts the countdown from sirenTime; on failure it hides the loading
     * view and toasts.
     */
    @Override
    public void setSiren() {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        FenrofenUser.getInstance().setFlightSirenEnable(1, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MESSAGE_SIREN_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = MESSAGE_STOP_LOADING;
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendMessage(msg);
            }
        });
    }

    /**
     * On success the handler sets the siren countdown to 0.
     */
    @Override
    public void setCloseSiren() {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        FenrofenUser.getInstance().setFlightSirenEnable(0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MESSAGE_CLOSE_SIREN_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = MESSAGE_STOP_LOADING;
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Increments the talk seconds, then zero-pads each part to two digits. For 75 seconds this
     * gives hour 0, minute 1, second 15 and shows "00:01:15".
     */
    private void dealTimeTick() {
        mVoiceTalkTime++;
        int hour = mVoiceTalkTime / (60 * 60);
        int minute = mVoiceTalkTime / 60;
        int second = mVoiceTalkTime - hour * 60 * 60 - minute * 60;
        String strHour;
        String strMinute;
        String strSecond;
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = String.valueOf(hour);
        }

        if (minute < 10) {
            strMinute = "0" + minute;
        } else {
            strMinute = String.valueOf(minute);
        }

        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = String.valueOf(second);
        }

        String time = strHour + ":" + strMinute + ":" + strSecond;
        getViewCallback().freshDoubleTalkView(time);
    }

    /**
     * Parses and stores the day's spans, then plays unless the screen is in the background. An
     * empty result shows the no-records toast. A date change replays after 500 ms through a new
     * Handler on the current thread; a normal refresh plays only when playback is not already
     * running, so the 60-second list refresh does not restart video.
     */
    private void dealMessageVideoListDate(String resultValue, boolean isChangeDate) {
        ArrayList<VideoTimeRecord> videoRecords = getVideoRecords(resultValue);
        addVideoTimeRecord(videoRecords, isChangeDate);
        Logger.i(TAG, "deviceController-处理录像数据-添加到列表");
        if (getViewCallback().isBackground()) {
            return;
        }

        if (mVideoRecordList == null || mVideoRecordList.size() <= 0) {
            Logger.i(TAG, "deviceController-处理录像数据-录像列表为空");
            getViewCallback().videoViewStatus(1);
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_records));
            return;
        }

        if (isChangeDate) {
            Logger.i(TAG, "deviceController-处理录像数据-切换日历，重新播放");
            new Handler().postDelayed(() -> {
                if (isFinished) {
                    return;
                }
                playVideo(isChangeDate, false);
            }, 500);
        } else {
            if (deviceController.isPlaybacking()) {
                Logger.i(TAG, "deviceController-处理录像数据-正在播放，不再播放");
                return;
            }
            Logger.i(TAG, "deviceController-处理录像数据-没有播放，开始播放");
            playVideo(isChangeDate, false);
        }

    }

    /**
     * The old spans are always cleared; the view and control callback get the new list only when
     * it has entries.
     */
    private void addVideoTimeRecord(List<VideoTimeRecord> videoTimeRecords, boolean isChangeDate) {
        mVideoRecordList.clear();
        getControlCallback().clearVideoTime();
        if (videoTimeRecords != null && videoTimeRecords.size() > 0) {
            mVideoRecordList.addAll(videoTimeRecords);
            getViewCallback().setVideoTime(mVideoRecordList);
            getControlCallback().setVideoTime(mVideoRecordList);
        }
    }

    /**
     * Chooses a start time from the loaded spans and starts SD playback. With list
     * 08:00:00-08:10:00, a ruler time of 08:05:00 starts at 080500, and 07:59:30 starts at 080000
     * because that span begins within 60 seconds. At 12:00:00 no span matches, and the final
     * branch plays from the first span's start. Without a network connection the view shows the
     * network-error toast; any exception is dropped.
     */
    private void playVideo(boolean isChangeDate, boolean isNoAlarm) {
        if (isFinished) {
            return;
        }
        try {
            if (NetUtil.isConnected(mContext)) {
                isFinished = false;
                mSeekString = null;
                getViewCallback().videoViewStatus(0);
                int videoId = FenrofenDeviceUtil.getPlaybackVideoId(getControlCallback().getCameraInfo());
                Logger.i(TAG, "--->当前时间：" + getControlCallback().getYear() + getControlCallback().getMonth() + getControlCallback().getDay());
                Logger.i(TAG, "--->当前时间：" + getControlCallback().getHour() + getControlCallback().getMinute() + getControlCallback().getSecond());
                VideoTimeRecord videoTimeRecord;
                String startTime;

                // After a calendar change the mChange* date and time are used; otherwise the
                // control callback's date and time are used.
                if (isChangeDate) {
                    videoTimeRecord = getNearVideoTime(mChangeHour, mChangeMinute, mChangeSecond);
                    if (videoTimeRecord == null) {
                        Logger.i(TAG, "deviceController-本地回放播放-true-both-指定点为空");
                        startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear, mChangeMonth, mChangeDay
                                , mChangeHour, mChangeMinute, mChangeSecond);
                    } else {
                        Logger.i(TAG, "deviceController-本地回放播放-true-both-指定点不为空");
                        startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear, mChangeMonth, mChangeDay
                                , videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    }
                } else {
                    videoTimeRecord = getNearVideoTime(getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                    if (videoTimeRecord == null) {
                        // isNoAlarm comes from onResumePlaybackVideo's firstResume and means: fall
                        // back to the first span instead of the raw ruler time.
                        if (isNoAlarm) {
                            Logger.i(TAG, "deviceController-本地回放播放-false-true-指定点为空");
                            videoTimeRecord = mVideoRecordList.get(0);
                            startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay()
                                    , videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                        } else {
                            Logger.i(TAG, "deviceController-本地回放播放-false-false-指定点为空");
                            startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay()
                                    , getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                        }
                    } else {
                        Logger.i(TAG, "deviceController-本地回放播放-both-both-指定点不为空");
                        startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay()
                                , videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    }
                }
                if (videoTimeRecord != null) {
                    deviceController.startPlaybackSDCard(mGLSurface, videoId, startTime, mPlayListener, mPlaybackStopListener);
                    Logger.i(TAG, "deviceController-本地回放播放-开始播放-时间：" + startTime);
                } else {
                    VideoTimeRecord videoTimeRecord1 = mVideoRecordList.get(0);
                    String startTime1 = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay()
                            , videoTimeRecord1.StartHour, videoTimeRecord1.StartMinute, videoTimeRecord1.StartSecond);
                    deviceController.startPlaybackSDCard(mGLSurface, videoId, startTime1, mPlayListener, mPlaybackStopListener);
                    Logger.i(TAG, "deviceController-本地回放播放-开始播放-时间：" + startTime1);
                }
            } else {
                getViewCallback().videoViewStatus(1);
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_network_error));
            }
        } catch (Exception e) {
        }
    }


    /**
     * Shared by every SD playback start. Success reports the start-up time to StatInterface, marks
     * playback as running and sends both the general and the playback success messages; an empty
     * success string is ignored.
     */
    private FenrofenDeviceListener mPlayListener = new FenrofenDeviceListener() {
        @Override
        public void onSuccess(String s) {
            Logger.i(TAG, "deviceController-本地回放成功:" + s);
            if (mEventHandler == null || TextUtils.isEmpty(s)) {
                return;
            }

            long end = System.currentTimeMillis();
            String time = new DecimalFormat("0.00").format((end - startPlaySd) / 1000f);
            Map<String, String> map = new HashMap<>();
            map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
            map.put("times", time);
            map.put("result", "0");
            map.put("recordtime", startPoint);
            StatInterface.getInstance().addData(map, "070203");
            mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
            isAlreadyPlayback = true;
            isFirstPlayback = false;
            Logger.i(TAG, "startPlaybackSd3成功");
            mEventHandler.sendEmptyMessage(MSG_PLAYBACK_SUCCESS);
        }

        // A failure clears isAlreadyPlayback, so the next seek starts a new playback instead of
        // seeking.
        @Override
        public void onFailed(String s) {
            Logger.i(TAG, "deviceController-本地回放失败:" + s);
            long end = System.currentTimeMillis();
            String time = new DecimalFormat("0.00").format((end - startPlaySd) / 1000f);
            Map<String, String> map = new HashMap<>();
            map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
            map.put("times", time);
            map.put("result", s);
            map.put("recordtime", startPoint);
            StatInterface.getInstance().addData(map, "070203");
            isAlreadyPlayback = false;
            if (mEventHandler != null) {
                Message message = Message.obtain();
                message.what = MSG_PLAYBACK_FAILED;
                message.obj = s;
                mEventHandler.sendMessage(message);
            }
        }
    };

    /**
     * Reads the "errorcode" key; a missing key counts as -1. Only -17 has its own toast, and text
     * that is not JSON shows no toast.
     */
    private void dealPlayFailMessage(String errorCode) {
        try {
            BaseJSONObject jsonObject = new BaseJSONObject(errorCode);
            int code = jsonObject.optInt("errorcode", -1);
            if (code == -17) {
                getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_device_video_clip_recording));
            } else if (code == -14) {
                getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_fail));
            } else {
                getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_fail));
            }
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
    }

    /**
     * Keeps the alarm records that fall inside a loaded span; low-power cameras use the bell
     * check, which accepts a span starting up to 10 seconds after the alarm. When the new result
     * is empty but events are already shown, onPostExecute keeps the old ones.
     */
    class EventTimeTask extends AsyncTask<List<VideoTimeRecord>, Void, Boolean> {

        ArrayList<VideoTimeRecord> eventList = new ArrayList<>();

        @Override
        protected Boolean doInBackground(List<VideoTimeRecord>... lists) {
            try {
                if (isFinished) {
                    return true;//停止的过程中结束了不再执行
                }
                eventList.clear();
                for (List<VideoTimeRecord> list : lists) {
                    for (VideoTimeRecord record : list) {
                        if (isLowPowerDevice()) {
                            //做个10s的冗余
                            if (isExistFormVideoRecordListForBell(record.StartHour, record.StartMinute, record.StartSecond)) {
                                eventList.add(record);
                            }
                        } else {
                            if (isExistFormVideoRecordList(record.StartHour, record.StartMinute, record.StartSecond)) {
                                eventList.add(record);
                            }
                        }
                    }
                }

                // Reports "no alarms" only when both the new result and the shown list are empty;
                // onPostExecute then also pushes the empty list.
                if (eventList.size() == 0 && mEventList.size() == 0) {
                    mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
                }
                return true;
            } catch (Exception e) {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (isFinished) {
                return;
            }
            if (mEventList.size() > 0 && eventList.size() == 0) {
                return;
            }
            mEventList.clear();
            mEventList.addAll(eventList);
            getControlCallback().clearAlarmTime();
            getControlCallback().addAlarmTime(1, mEventList);
            getViewCallback().refreshAlarmList(1, mEventList);
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }
    }

    /**
     * Empty or null input posts MSG_NO_ALARM_TODAY without running the filter task.
     */
    private void addEventRecord(List<VideoTimeRecord> timeRecordList) {
        if (timeRecordList == null || timeRecordList.size() <= 0) {
            mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
            return;
        }
        EventTimeTask eventTimeTask = new EventTimeTask();
        eventTimeTask.executeOnExecutor(Runnable::run, timeRecordList);   // on this thread, which owns the record lists
    }

    /**
     * Both ends are inclusive: for 08:00:00-08:10:00, both 08:00:00 and 08:10:00 count as inside.
     */
    private boolean isExistForVideoTimeRecord(VideoTimeRecord record, int hour, int minute, int second) {
        int startSeconds = getSecond(record.StartHour, record.StartMinute, record.StartSecond);
        int endSeconds = getSecond(record.EndHour, record.EndMinute, record.EndSecond);
        int nowSeconds = getSecond(hour, minute, second);
        if (nowSeconds >= startSeconds && nowSeconds <= endSeconds) {
            return true;
        }
        return false;
    }

    /**
     * Scans the loaded spans in order and returns true at the first span that matches either
     * check; an empty list gives false.
     */
    @Override
    public boolean isExistFormVideoRecordList(int hour, int minute, int second) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            if (mVideoRecordList.get(i).StartHour > hour && mVideoRecordList.get(i).EndHour < hour) {
                return true;
            }
            if (isExistForVideoTimeRecord(mVideoRecordList.get(i), hour, minute, second)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Besides whole-hour containment, a span counts when its start is no more than 10 seconds
     * after the target and its end is not before it. For span 08:00:05-08:01:00, an alarm at
     * 07:59:58 passes (difference 7) and one at 07:59:50 fails (difference 15).
     */
    private boolean isExistFormVideoRecordListForBell(int hour, int minute, int second) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            if (mVideoRecordList.get(i).StartHour < hour && mVideoRecordList.get(i).EndHour > hour) {
                return true;
            }
            int startSecond = mVideoRecordList.get(i).StartHour * 60 * 60 + mVideoRecordList.get(i).StartMinute * 60 + mVideoRecordList.get(i).StartSecond;
            int endSecond = mVideoRecordList.get(i).EndHour * 60 * 60 + mVideoRecordList.get(i).EndMinute * 60 + mVideoRecordList.get(i).EndSecond;
            int targetSecond = hour * 60 * 60 + minute * 60 + second;
            if (startSecond - targetSecond <= 10 && endSecond - targetSecond >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the clock refresh and any seek state, then stops SD playback. The new day loads
     * whether the stop succeeds or fails, but only a success clears isAlreadyPlayback.
     */
    private void searchVideo(Date date) {
        isFirstPlayback = true;
        if (date == null || deviceController == null) {
            return;
        }
        mEventHandler.removeCallbacks(refreshPlayTimeRunnable);
        isSeeking = false;
        getViewCallback().videoViewStatus(0);
        deviceController.stopPlaybackSDCard(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                isAlreadyPlayback = false;
                getChangeVideoDay(date);
            }

            @Override
            public void onFailed(String s) {
                getChangeVideoDay(date);
            }
        });
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. The old spans and events are cleared everywhere
     * before the new day's spans are requested.
     */
    private void getChangeVideoDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mChangeDay = day;
        mChangeMonth = month;
        mChangeYear = year;
        mEventList.clear();
        mVideoRecordList.clear();
        getControlCallback().setDay(day);
        getControlCallback().setMonth(month);
        getControlCallback().setYear(year);
        getControlCallback().clearVideoTime();
        getControlCallback().clearAlarmTime();
        getViewCallback().refreshAlarmList(1, new ArrayList<>());
        getChangeVideoRecordByDay(mChangeYear, mChangeMonth, mChangeDay);
    }

    /**
     * Video id is the numeric sn only for device type 1, otherwise 0; a non-numeric sn also gives
     * 0. A disconnected controller is reconnected first, and a failed reconnect posts
     * MSG_CONNECT_FAILED with its code.
     */
    private void getChangeVideoRecordByDay(int year, int month, int day) {
        int videoId = 0;
        try {
            videoId = Integer.parseInt(getControlCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDeviceType != 1) {
            videoId = 0;
        }
        if (deviceController != null) {
            if (deviceController.isConnected()) {
                getChangeVideoRecordByDayImpl(year, month, day, videoId);
            } else {
                int finalVideoId = videoId;
                deviceController.startConnect(new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (mEventHandler == null || s == null) {
                            return;
                        }
                        getChangeVideoRecordByDayImpl(year, month, day, finalVideoId);
                    }

                    @Override
                    public void onFailed(String s) {
                        if (mEventHandler == null || s == null) {
                            return;
                        }
                        try {
                            BaseJSONObject jsonObject = new BaseJSONObject(s);
                            int code = jsonObject.optInt("code");
                            Message message = Message.obtain();
                            message.what = MSG_CONNECT_FAILED;
                            message.arg1 = code;
                            mEventHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * A null list result posts MESSAGE_GET_RECORD_LIST_FAILED; a non-null one goes to
     * MESSAGE_CHANGE_RECORD_LIST_SUCCESS, which replays from the new day.
     */
    private void getChangeVideoRecordByDayImpl(int year, int month, int day, int videoId) {
        if (deviceController != null) {
            deviceController.getPlaybackVideoTimesInDay(year, month, day, videoId, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    Logger.i(TAG, "deviceController-获取本地回放一天所有的录像成功--切换日历：" + s);
                    if (s == null) {
                        mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                    } else {
                        Message message = Message.obtain();
                        message.what = MESSAGE_CHANGE_RECORD_LIST_SUCCESS;
                        message.obj = s;
                        mEventHandler.sendMessage(message);
                    }
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null || s == null) {
                        return;
                    }
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(s);
                        int code = jsonObject.optInt("code");
                        Message message = Message.obtain();
                        message.what = MSG_CONNECT_FAILED;
                        message.arg1 = code;
                        mEventHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Each array item is "HHmmss-HHmmss": "081500-083000" becomes 8:15:00 to 8:30:00. Items that
     * do not split into exactly two parts are skipped, and a JSON error returns what was parsed so
     * far.
     */
    private ArrayList<VideoTimeRecord> getVideoRecords(String resultValue) {
        ArrayList<VideoTimeRecord> videoTimeRecordArrayList = new ArrayList<>();
        try {
            BaseJSONArray baseJSONArray = new BaseJSONArray(resultValue);
            for (int i = 0; i < baseJSONArray.length(); i++) {
                VideoTimeRecord videoTimeRecord = new VideoTimeRecord();
                String value = baseJSONArray.get(i).toString();
                String[] items = value.split("-");
                if (items.length == 2) {
                    String startTime = items[0];
                    String endTime = items[1];
                    videoTimeRecord.StartHour = Integer.parseInt(startTime.substring(0, 2));
                    videoTimeRecord.StartMinute = Integer.parseInt(startTime.substring(2, 4));
                    videoTimeRecord.StartSecond = Integer.parseInt(startTime.substring(4, 6));
                    videoTimeRecord.EndHour = Integer.parseInt(endTime.substring(0, 2));
                    videoTimeRecord.EndMinute = Integer.parseInt(endTime.substring(2, 4));
                    videoTimeRecord.EndSecond = Integer.parseInt(endTime.substring(4, 6));
                    videoTimeRecordArrayList.add(videoTimeRecord);
                }
            }

        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        return videoTimeRecordArrayList;
    }

    /**
     * Scans the spans in list order. A span containing the time gives a new record starting
     * exactly there, such as 08:05:00 inside 08:00:00-08:10:00. A span starting 0 to 60 seconds
     * later is returned as it is: 07:59:30 returns the 08:00:00 span. Otherwise the result is
     * null.
     */
    @Override
    public VideoTimeRecord getNearVideoTime(int hour, int minute, int second) {
        if (mVideoRecordList.size() == 0) {
            return null;
        }

        for (VideoTimeRecord videoTimeRecord : mVideoRecordList) {
            int seconds = videoTimeRecord.StartHour * 60 * 60 + videoTimeRecord.StartMinute * 60 + videoTimeRecord.StartSecond;
            int endSeconds = videoTimeRecord.EndHour * 60 * 60 + videoTimeRecord.EndMinute * 60 + videoTimeRecord.EndSecond;
            int hourSeconds = hour * 60 * 60 + minute * 60 + second;
            if (seconds <= hourSeconds) {
                if (endSeconds > hourSeconds) {
                    VideoTimeRecord lastNearVideoRecord = new VideoTimeRecord();
                    lastNearVideoRecord.StartHour = hour;
                    lastNearVideoRecord.StartMinute = minute;
                    lastNearVideoRecord.StartSecond = second;
                    return lastNearVideoRecord;
                }
            } else {
                if (seconds - hourSeconds >= 0 && seconds - hourSeconds <= 60) {
                    return videoTimeRecord;
                }
            }
        }
        return null;
    }

    /**
     * Treats timeStamp as epoch seconds read in GMT. Anything before the year 2000, such as 0, is
     * rejected. The hour, minute, second and current play day are stored even when the day
     * differs; the result is true only when the date equals the control callback's date.
     */
    private boolean setCurrentTime(long timeStamp) {
        Logger.i(TAG, "deviceController-setCurrentTime-" + timeStamp);
        Date date = new Date(timeStamp * 1000);
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT"));
        c.setTime(date);
        if (c.get(Calendar.YEAR) < 2000) {
            Logger.i(TAG, "deviceController-setCurrentTime-不是当天录像");
            return false;
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        getControlCallback().setHour(hour);
        getControlCallback().setMinute(minute);
        getControlCallback().setSecond(second);
        String date1 = String.format(Locale.CHINA, "%04d%02d%02d", year, month, day);
        setCurPlayDay(date1);
        if (year == getControlCallback().getYear() && getControlCallback().getMonth() == month && getControlCallback().getDay() == day) {
            return true;
        } else {
            Logger.i(TAG, "deviceController-setCurrentTime-不是当天录像");
            return false;
        }
    }

    /**
     * One-retry budgets for the SD info fetch and for the day-list fetch; each success sets its
     * counter back to 1.
     */
    private int getSDCardTime = 1;
    private int getSDCardVideoTime = 1;
    /**
     * Lets the no-records and no-card toasts appear once per getSdcardVideo cycle.
     */
    private boolean showSDCardToast = true;
    /**
     * True from the SD info request until its answer. The 5-second fallback loads the lists only
     * while it is still true.
     */
    private boolean isGetSDVideoDelay = false;

    /**
     * Uses the control callback's current year and month.
     */
    public void getDayOfMonth() {
        getDayOfMonth(getControlCallback().getYear(), getControlCallback().getMonth());
    }

    @Override
    public void searchVideoByMonth(int year, int month) {
        getDayOfMonth(year, month);
    }

    /**
     * Video id follows the same sn rule as the day query. A disconnected controller is reconnected
     * first; a failed connect posts MSG_CONNECT_FAILED with its code.
     */
    private void getDayOfMonth(int year, int month) {
        int videoId = 0;
        try {
            videoId = Integer.parseInt(getControlCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDeviceType != 1) {
            videoId = 0;
        }
        if (deviceController != null) {
            if (deviceController.isConnected()) {
                searchPlaybackListOnMonth(year, month, videoId);
            } else {
                int finalVideoId = videoId;
                deviceController.startConnect(new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (mEventHandler == null || s == null) {
                            return;
                        }
                        searchPlaybackListOnMonth(year, month, finalVideoId);
                    }

                    @Override
                    public void onFailed(String s) {
                        if (mEventHandler == null || s == null) {
                            return;
                        }
                        try {
                            BaseJSONObject jsonObject = new BaseJSONObject(s);
                            int code = jsonObject.optInt("code");
                            Message message = Message.obtain();
                            message.what = MSG_CONNECT_FAILED;
                            message.arg1 = code;
                            mEventHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Caches the month's days under the yyyyMM key and redraws an open calendar; a failure reports
     * the connect error code.
     */
    private void searchPlaybackListOnMonth(int year, int month, int videoId) {
        if (deviceController != null) {
            deviceController.getPlaybackVideoDaysInMonth(year, month, videoId, new IPlaybackDaysCallback() {
                @Override
                public void onSuccess(ArrayList<Integer> days) {
                    Logger.i(TAG, "deviceController-获取本地回放一个月所有天数成功：" + days.size());
                    if (mEventHandler == null) {
                        return;
                    }
                    String handleTime = String.format(Locale.CHINA, "%04d%02d", year, month);
                    mVideoDays.put(handleTime, days);
                    if (mCalendarDialog != null) {
                        mCalendarDialog.refreshVideoDay();
                    }
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-获取本地回放一个月所有天数失败:" + s);
                    if (mEventHandler == null || s == null) {
                        return;
                    }
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(s);
                        int code = jsonObject.optInt("code");
                        Message message = Message.obtain();
                        message.what = MSG_CONNECT_FAILED;
                        message.arg1 = code;
                        mEventHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Fetches SD status and, when it is 1, the month and day lists. For iot-hub cameras a 5-second
     * fallback loads the lists anyway if the status has not answered; a synchronous answer clears
     * the flag first, so no fallback is queued. A failure retries once, and each failure also
     * posts status -1.
     */
    public void getSdcardVideo() {
        isGetSDVideoDelay = true;
        showSDCardToast = true;
        boolean isIothub = FenrofenUser.getInstance().isIothub(getControlCallback().getCameraInfo());
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo sdCardInfo) {
                if (mEventHandler == null) {
                    return;
                }
                isGetSDVideoDelay = false;
                getSDCardTime = 1;
                Message message = Message.obtain();
                message.what = MESSAGE_GET_STORAGE_SUCCESS;
                message.arg1 = sdCardInfo == null ? -1 : sdCardInfo.getSdStatus();
                mEventHandler.sendMessage(message);
                if (sdCardInfo != null) {
                    if (sdCardInfo.getSdStatus() == 1) {
                        getDayOfMonth();
                        getVideoRecordByDay();
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (mEventHandler == null) {
                    return;
                }
                isGetSDVideoDelay = false;
                if (getSDCardTime > 0) {
                    getSDCardTime--;
                    getSdcardVideo();
                }
                Message message = Message.obtain();
                message.what = MESSAGE_GET_STORAGE_SUCCESS;
                message.arg1 = -1;
                mEventHandler.sendMessage(message);
            }
        });
        if (isIothub && isGetSDVideoDelay) {
            mEventHandler.removeCallbacks(getVideoDelay);
            mEventHandler.postDelayed(getVideoDelay, 5 * 1000);
        }
    }

    /**
     * Fallback queued by getSdcardVideo; it loads only if the SD status still has not answered.
     */
    private Runnable getVideoDelay = new Runnable() {
        @Override
        public void run() {
            if (isGetSDVideoDelay) {
                getDayOfMonth();
                getVideoRecordByDay();
            }
        }
    };

    /**
     * Uses the control callback's current date.
     */
    public void getVideoRecordByDay() {
        getVideoRecordByDay(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
    }

    /**
     * Fetches the day's spans for other device types, only on the playback position. A failure is
     * retried once before MESSAGE_GET_RECORD_LIST_FAILED is posted.
     */
    private void getVideoRecordByDay(int year, int month, int day) {
        if (mDeviceType == 1) {
            return;
        }
        if (getViewCallback().getCurrentPosition() != 1) {
            return;
        }

        int videoId = 0;
        try {
            videoId = Integer.parseInt(getControlCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDeviceType != 1) {
            videoId = 0;
        }
        if (deviceController != null) {
            deviceController.getPlaybackVideoTimesInDay(year, month, day, videoId, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Logger.i(TAG, "deviceController-获取本地回放一天所有的录像成功：" + s);
                    if (mEventHandler == null) {
                        return;
                    }
                    getSDCardVideoTime = 1;
                    if (s == null) {
                        mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                    } else {
                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_RECORD_LIST_SUCCESS;
                        message.obj = s;
                        mEventHandler.sendMessage(message);
                    }
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-获取本地回放一天所有的录像失败" + s);
                    if (mEventHandler == null) {
                        return;
                    }
                    if (getSDCardVideoTime > 0) {
                        getSDCardVideoTime--;
                        getVideoRecordByDay(year, month, day);
                    } else {
                        mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                    }
                }
            });
        }
    }

    /**
     * Refetches the current day's spans every 60 seconds with video id 0 so that new recordings
     * appear. It keeps rescheduling even off the playback position until stopPlay, refreshPlayTime
     * or onDestroy removes it, and failures are ignored.
     */
    private Runnable videoDataRunnable = new Runnable() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void run() {
            if (isFinished) {
                return;
            }
            if (deviceController != null && getViewCallback().getCurrentPosition() == 1) {
                deviceController.getPlaybackVideoTimesInDay(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), 0, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (mEventHandler == null) {
                            return;
                        }
                        Logger.i(TAG, "deviceController-获取本地回放一天所有的录像成功--循环获取：" + s);
                        if (s == null) {
                            mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                        } else {
                            Message message = Message.obtain();
                            message.what = MESSAGE_GET_RECORD_LIST_SUCCESS;
                            message.obj = s;
                            mEventHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                    }
                });
            }
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(this);
                mEventHandler.postDelayed(this, 60 * 1000);
            }
        }
    };

    /**
     * Every second, reads the device's playback time through setCurrentTime and refreshes the
     * position display when the time belongs to the shown day.
     */
    private Runnable freshPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceController != null && deviceController.isPlaybacking()) {
                int second = deviceController.getPlaybackTime();
                boolean isSuccess = setCurrentTime(second);
                if (isSuccess && mEventHandler != null) {
                    mEventHandler.sendEmptyMessage(MSG_EVENT_SCALE);
                }
            }
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                mEventHandler.postDelayed(freshPlayTimeRunnable, 1000);
            }
        }
    };

    /**
     * Same reading every 2 seconds. stopFreshPlayTime starts and stops it; it does not remove
     * itself before reposting, so a restart must remove it first.
     */
    private Runnable refreshPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {

            if (deviceController != null && deviceController.isPlaybacking()) {
                int second = deviceController.getPlaybackTime();
                boolean isSuccess = setCurrentTime(second);
                if (isSuccess && mEventHandler != null) {
                    mEventHandler.sendEmptyMessage(MSG_REFRESH_PLAYBACK_TIME);
                }
            }
            if (mEventHandler != null) {
                mEventHandler.postDelayed(this, 2 * 1000);
            }
        }
    };


    /**
     * Removes any queued clock and record-list runs before posting, so exactly one chain of each
     * runs: the clock after 1 second and the list after 60 seconds.
     */
    private void refreshPlayTime() {
        if (mEventHandler == null) {
            return;
        }
        mEventHandler.removeCallbacks(freshPlayTimeRunnable);
        mEventHandler.removeCallbacks(videoDataRunnable);
        mEventHandler.postDelayed(freshPlayTimeRunnable, 1 * 1000);
        mEventHandler.postDelayed(videoDataRunnable, 60 * 1000);
    }


    private SingleVideoBroadcastReceiver singleVideoBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Must be called before onDestroy, which unregisters through localBroadcastManager.
     */
    public void initBroadcastReceiver() {
        singleVideoBroadcastReceiver = new SingleVideoBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenrofen.device.refresh.property");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.registerReceiver(singleVideoBroadcastReceiver, filter);
    }

    /**
     * Reads the "mqttData" extra as JSON; an "items" entry with key "114" carries an SD status in
     * "value". That status is stored in the control callback and handled like a fetched status.
     * Broadcasts are ignored in the background.
     */
    private class SingleVideoBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getViewCallback().isBackground()) {
                return;
            }
            String jsonString = intent.getStringExtra("mqttData");
            if ("fenrofen.device.refresh.property".equals(intent.getAction())) {
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(jsonString);
                    BaseJSONObject item = jsonObject.optBaseJSONObject("items");
                    if (item.has("114")) {
                        Logger.i(TAG, "--->iot-接收刷新数据：" + jsonString);
                        BaseJSONObject itemInfo = item.optBaseJSONObject("114");
                        int status = itemInfo.optInt("value");
                        getControlCallback().setSdcardStatus(status);
                        if (mEventHandler != null) {
                            Message message = Message.obtain();
                            message.what = MESSAGE_GET_STORAGE_SUCCESS;
                            message.arg1 = status;
                            mEventHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The date key is year, month and day with month and day padded to two digits. The returned
     * alarm records go through addEventRecord to be matched with the spans.
     */
    private void postEventTime(int year, int month, int day) {
        if (isFinished) {
            return;
        }
        String deviceId = String.valueOf(getControlCallback().getCameraInfo().getDeviceID());
        String time = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
        FenrofenUser.getInstance().getDeviceAlarmMessageTimeForDate(deviceId, time, new IDeviceAlarmMessageTimeCallback() {
            @Override
            public void onSuccess(ArrayList<VideoTimeRecord> videoTimeRecordArrayList) {
                Logger.i(TAG, "deviceController-获取本地回放报警事件成功" + videoTimeRecordArrayList.size());
                if (isFinished) {
                    return;
                }
                addEventRecord(videoTimeRecordArrayList);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.i(TAG, "deviceController-获取本地回放报警事件失败" + errorMessage);
            }
        });
    }

    /**
     * Always removes the 2-second clock run; a false argument queues it again after 1 second.
     */
    @Override
    public void stopFreshPlayTime(boolean isStopFresh) {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(refreshPlayTimeRunnable);
            if (!isStopFresh) {
                mEventHandler.postDelayed(refreshPlayTimeRunnable, 1 * 1000);
            }
        }
    }

    /**
     * true resumes and false pauses; each result goes to the handler. The success callbacks use
     * mEventHandler without a null check.
     */
    @Override
    public void onPausePlayback(boolean open) {
        if (deviceController == null) {
            return;
        }
        if (open) {
            deviceController.resumePlaybackSDCard(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    mEventHandler.sendEmptyMessage(MESSAGE_RESUME_PAUSE_SUCCESS);
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_ON_RESUME_FAILED);
                }
            });
        } else {
            deviceController.pausePlaybackSDCard(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    mEventHandler.sendEmptyMessage(MESSAGE_PAUSE_SUCCESS);
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_PAUSE_FAILED);
                }
            });
        }
    }

    /**
     * Restarts preview on the surface in the new mode; the result goes to the handler, and faults
     * go to mPreviewStopListener.
     */
    @Override
    public void changePreviewVideo(int mode) {
        if (deviceController == null) {
            return;
        }
        deviceController.changeVideoResolution(mGLSurface, mode, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                mEventHandler.sendEmptyMessage(MESSAGE_CHANGE_PLAY_SUCCESS);
            }

            @Override
            public void onFailed(String s) {
                mEventHandler.sendEmptyMessage(MESSAGE_CHANGE_PLAY_FAILED);
            }
        }, mPreviewStopListener);
    }

    /**
     * A missing or disconnected controller goes through the view's refresh path (a new
     * connection); otherwise preview restarts with the argument as its rate.
     */
    @Override
    public void onResumePreview(int videoId) {
        getViewCallback().videoViewStatus(0);
        if (deviceController != null) {
            if (deviceController.isUnConnected()) {
                getViewCallback().onRefreshClick();
            } else {
                startPreview3(mGLSurface, videoId);
            }
        } else {
            getViewCallback().onRefreshClick();
        }
    }

    /**
     * Resume rules: no controller or a disconnected one reconnects; no loaded spans sets status 2;
     * a paused session resumes; loaded spans without playback start playVideo, with firstResume as
     * the first-span fallback.
     */
    @Override
    public void onResumePlaybackVideo(boolean restoring, boolean firstResume) {
        if (getViewCallback() == null) {
            return;
        }
        if (deviceController != null) {
            Logger.i(TAG, "deviceController-本地回放开始-显示loading");
            getViewCallback().videoViewStatus(0);
            if (deviceController.isUnConnected()) {
                isFirstPlayback = true;
                Logger.i(TAG, "deviceController-本地回放开始-重新打洞");
                getViewCallback().onRefreshClick();
            } else {
                if (mVideoRecordList == null || mVideoRecordList.size() == 0) {
                    Logger.i(TAG, "deviceController-本地回放开始-从获取本地录像列表开始");
                    getViewCallback().videoViewStatus(2);
                } else {
                    if (isAlreadyPlayback) {
                        Logger.i(TAG, "deviceController-本地回放开始-暂停后恢复本地播放");
                        onResumeVideo();
                    } else {
                        Logger.i(TAG, "deviceController-本地回放开始-已经获取列表播放本地列表");
                        playVideo(false, firstResume);
                    }
                }
            }
        } else {
            getViewCallback().videoViewStatus(0);
            isFirstPlayback = true;
            getViewCallback().onRefreshClick();
        }
    }

    /**
     * A successful resume is reported as MSG_PLAYBACK_SUCCESS, which also restarts the clock
     * refreshes.
     */
    private void onResumeVideo() {
        if (deviceController != null) {
            deviceController.resumePlaybackSDCard(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    mEventHandler.sendEmptyMessage(MSG_PLAYBACK_SUCCESS);
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_ON_RESUME_FAILED);
                }
            });
        }
    }


    /**
     * A null controller reports failure through the listener at once. Position 0 stops preview;
     * any other position clears seek state and the list refresh before stopping playback. Setting
     * the budget to 0 stops reConnection from retrying after this.
     */
    @Override
    public void stopPlay(int currentPosition, FenrofenDeviceListener listener) {
        if (deviceController == null) {
            listener.onFailed("deviceController is null");
            return;
        }
        if (currentPosition == 0) {
            Logger.i(TAG, "deviceController-停止预览2-调用");
            deviceController.stopPreview(listener);
        } else {
            Logger.i(TAG, "deviceController-停止本地回放2-调用");
            isSeeking = false;
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(videoDataRunnable);
            }
            deviceController.stopPlaybackSDCard(listener);
        }
        reconnectionTime = 0;
    }

    /**
     * Same as the listener version but with no result handling, except that a successful playback
     * stop clears isAlreadyPlayback.
     */
    @Override
    public void stopPlay(int currentPosition) {
        if (deviceController == null) {
            return;
        }
        if (currentPosition == 0) {
            Logger.i(TAG, "deviceController-停止预览-调用");
            deviceController.stopPreview(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailed(String s) {
                }
            });
        } else {
            isSeeking = false;
            Logger.i(TAG, "deviceController-停止本地回放-调用");
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(videoDataRunnable);
            }
            deviceController.stopPlaybackSDCard(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    isAlreadyPlayback = false;
                }

                @Override
                public void onFailed(String s) {
                }
            });
        }
        reconnectionTime = 0;
    }

    /**
     * A controller with camera info is stopped first and set to null in both outcomes, so that
     * connectDevice builds a new one for the current position's play mode.
     */
    @Override
    public void onRefreshClick() {
        if (deviceController == null || deviceController.getCameraInfo() == null) {
            connectDevice(getControlCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
        } else {
            getViewCallback().videoViewStatus(0);
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (mEventHandler == null || isFinished) {
                        return;
                    }
                    deviceController = null;
                    connectDevice(getControlCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null || isFinished) {
                        return;
                    }
                    deviceController = null;
                    connectDevice(getControlCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
                }
            });
        }
    }


    /**
     * Returns the live list, so callers see later clears and refills.
     */
    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return mVideoRecordList;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return mEventList;
    }


    /**
     * A different day than the one last played clears events and spans. Unless the stored time is
     * 00:00:00, it becomes the next seek target; 07:30:00 gives a string ending "073000".
     */
    @Override
    public void resetAlarmAndVideoData(String curDate) {
        if (!curDate.equals(getCurPlayDay())) {
            if (mEventList != null)
                mEventList.clear();
            if (mVideoRecordList != null)
                mVideoRecordList.clear();
            isFirstPlayback = true;
        }
        if (getControlCallback().getHour() != 0 || getControlCallback().getMinute() != 0 || getControlCallback().getSecond() != 0) {
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                    getControlCallback().getYear(),
                    getControlCallback().getMonth(),
                    getControlCallback().getDay(),
                    getControlCallback().getHour(),
                    getControlCallback().getMinute(),
                    getControlCallback().getSecond());
        }
        isFirstPlayback = true;
    }

    /**
     * True only for device type ids 4 and 5 with a non-zero pwm.
     */
    public boolean isLowPowerDevice() {
        int deviceType = getControlCallback().getCameraInfo().getDevTypeID();
        if (deviceType == 4 || deviceType == 5) {
            return getControlCallback().getCameraInfo().getPwm() != 0;
        }
        return false;
    }

    @Override
    public void setSeeking(boolean isSeeking) {
        this.isSeeking = isSeeking;
    }

    /**
     * isFinished is set first so that callbacks still in flight return early.
     * removeCallbacksAndMessages(null) then drops every queued runnable and message.
     * initBroadcastReceiver must have run before this.
     */
    public void onDestroy() {
        isFinished = true;
        mEventHandler.removeCallbacksAndMessages(null);
        if (talkCountTimer != null) {
            talkCountTimer.shutdownNow();
            talkCountTimer = null;
        }

        localBroadcastManager.unregisterReceiver(singleVideoBroadcastReceiver);
        releaseDisposable();
    }

    /**
     * Clears both span lists here and tells the view to clear its ruler.
     */
    @Override
    public void resetRulerViewRecord() {
        mEventList.clear();
        mVideoRecordList.clear();
        isFirstPlayback = true;
        getViewCallback().resetRulerViewRecord();
    }


    public void setVolume(int progress) {
        if (deviceController != null) {
            deviceController.setVolume(progress);
        }
    }

    /**
     * Seek target that seekRunnable sends; postSeekData writes it before posting the runnable.
     */
    private String curSeekTime = "";
    /**
     * Sends the debounced seek and marks seeking. It finishes either through onFailed or through
     * the onVideoSeek listener: each clears isSeeking, restarts the clock at once and replays a
     * queued target. A failure while playback continues is still reported as MESSAGE_SEEK_SUCCESS.
     */
    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            isSeeking = true;
            if (deviceController != null) {
                Logger.i(TAG, "deviceController-SeekVideo-curSeekTime" + curSeekTime);
                deviceController.seekPlaybackSDCard(curSeekTime, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.i(TAG, "deviceController-SeekVideo成功:" + s);
                        if (mEventHandler == null) {
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        Logger.i(TAG, "deviceController-SeekVideo失败:" + s);
                        if (mEventHandler == null) {
                            return;
                        }
                        isSeeking = false;
                        if (deviceController.isPlaybacking()) {
                            getViewCallback().setDelayedChangeProgressRule();
                            mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                            mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                            mEventHandler.sendEmptyMessage(MESSAGE_SEEK_SUCCESS);
                        } else {
                            getViewCallback().setDelayedChangeProgressRule();
                            mEventHandler.sendEmptyMessage(MESSAGE_SEEK_FAILED);
                        }
                        String curSeek = mSeekQueue.poll();
                        if (curSeek != null) {
                            postSeekData(curSeek);
                        }
                    }
                }, new FenrofenDeviceVideoSeekListener() {
                    @Override
                    public void onVideoSeek() {
                        Logger.i(TAG, "deviceController-SeekVideo回调:");
                        isSeeking = false;
                        getViewCallback().setDelayedChangeProgressRule();
                        mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                        mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                        mEventHandler.sendEmptyMessage(MESSAGE_SEEK_SUCCESS);
                        String curSeek = mSeekQueue.poll();
                        if (curSeek != null) {
                            postSeekData(curSeek);
                        }
                    }
                });

            }
        }
    };
    /**
     * Handles preview faults only while on position 0. Code 3 stops play, 6 to 8 show sleep, 9
     * ends sleep and restarts the bitrate poll after 1 second, and 10 posts MSG_PLAYING. For 3 and
     * 6 to 8, the bitrate drops to "0KB/s".
     */
    private FenrofenDeviceVideoStopListener mPreviewStopListener = new FenrofenDeviceVideoStopListener() {
        @Override
        public void onVideoClosed(int faultCode) {
            Logger.i(TAG, "deviceController-预览异常监听:" + faultCode);
            if (getViewCallback().getCurrentPosition() != 0) {
                Logger.i(TAG, "deviceController-预览异常监听--当前不是预览不处理:" + faultCode);
                return;
            }
            if (mEventHandler == null) {
                return;
            }
            switch (faultCode) {
                case 3:
                    mEventHandler.sendEmptyMessage(MSG_PLAY_STOP);
                    mEventHandler.removeCallbacks(mBitRateRunnable);
                    mBitRate = "0KB/s";
                    mEventHandler.sendEmptyMessage(MSG_BITRATE);
                    break;
                case 6:
                case 7:
                case 8:
                    presenter.isPlaySuccess = false;
                    Message message = Message.obtain();
                    isSleep = true;
                    message.what = MSG_SLEEP;
                    message.arg1 = faultCode;
                    mEventHandler.sendMessage(message);
                    mEventHandler.removeCallbacks(mBitRateRunnable);
                    mBitRate = "0KB/s";
                    mEventHandler.sendEmptyMessage(MSG_BITRATE);
                    break;
                case 9:
                    isSleep = false;
                    mEventHandler.sendEmptyMessage(MSG_SLEEP_STOP);
                    mEventHandler.removeCallbacks(mBitRateRunnable);
                    mEventHandler.postDelayed(mBitRateRunnable, 1000);
                    break;
                case 10:
                    isSleep = false;
                    mEventHandler.sendEmptyMessage(MSG_PLAYING);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Same fault handling as for preview, but only while on the playback position (1).
     */
    private FenrofenDeviceVideoStopListener mPlaybackStopListener = new FenrofenDeviceVideoStopListener() {
        @Override
        public void onVideoClosed(int faultCode) {
            Logger.i(TAG, "deviceController-本地回放异常监听:" + faultCode);
            if (getViewCallback().getCurrentPosition() != 1) {
                Logger.i(TAG, "deviceController-本地回放异常监听--当前不是回放不处理:" + faultCode);
                return;
            }
            if (mEventHandler == null) {
                return;
            }
            switch (faultCode) {
                case 3:
                    mEventHandler.sendEmptyMessage(MSG_PLAY_STOP);
                    mEventHandler.removeCallbacks(mBitRateRunnable);
                    mBitRate = "0KB/s";
                    mEventHandler.sendEmptyMessage(MSG_BITRATE);
                    break;
                case 6:
                case 7:
                case 8:
                    presenter.isPlaySuccess = false;
                    Message message = Message.obtain();
                    isSleep = true;
                    message.what = MSG_SLEEP;
                    message.arg1 = faultCode;
                    mEventHandler.sendMessage(message);
                    mEventHandler.removeCallbacks(mBitRateRunnable);
                    mBitRate = "0KB/s";
                    mEventHandler.sendEmptyMessage(MSG_BITRATE);
                    break;
                case 9:
                    isSleep = false;
                    mEventHandler.sendEmptyMessage(MSG_SLEEP_STOP);
                    mEventHandler.removeCallbacks(mBitRateRunnable);
                    mEventHandler.postDelayed(mBitRateRunnable, 1000);
                    break;
                case 10:
                    isSleep = false;
                    mEventHandler.sendEmptyMessage(MSG_PLAYING);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Tells listeners whether a closing snapshot was taken, then closes the connection in each
     * case; with canSnap false no snapshot is attempted.
     */
    public void finish(boolean canSnap) {
        if (canSnap) {
            snapshot(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    RxBus.getInstance().post(new RxEvent.RefreshScreenshot(presenter.getCameraInfo(), true));
                    stopConnect();
                }

                @Override
                public void onFailed(String s) {
                    RxBus.getInstance().post(new RxEvent.RefreshScreenshot(presenter.getCameraInfo(), false));
                    stopConnect();
                }
            });
        } else {
            RxBus.getInstance().post(new RxEvent.RefreshScreenshot(presenter.getCameraInfo(), false));
            stopConnect();
        }
    }

    /**
     * Releases the controller and clears it, both here and in FenrofenUser, whether the stop
     * succeeds or fails. The view is then released, so nothing here may use the controller
     * afterwards.
     */
    private void stopConnect() {
        if (deviceController != null) {
            Logger.i(TAG, "deviceController-开始关洞" + deviceController);
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Logger.i(TAG, "deviceController-关闭洞成功:" + String.valueOf(deviceController));
                    if (deviceController != null) {
                        deviceController.release();
                    }
                    deviceController = null;
                    FenrofenUser.getInstance().setController(null);
                    getViewCallback().release();
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-关闭洞失败:" + String.valueOf(deviceController));
                    if (deviceController != null) {
                        deviceController.release();
                    }
                    deviceController = null;
                    FenrofenUser.getInstance().setController(null);
                    getViewCallback().release();
                }
            });
        }
    }

    /**
     * Seconds since midnight: 1:02:03 gives 3723.
     */
    private int getSecond(int hour, int minute, int second) {
        return hour * 60 * 60 + minute * 60 + second;
    }

    /**
     * Position 1 maps to play mode 1; position 0 and any other value, such as 2, map to 0.
     */
    public int getPlayMode(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

}
