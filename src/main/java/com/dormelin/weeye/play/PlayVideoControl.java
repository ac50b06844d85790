/*
 * Drives one camera's live preview and SD-card playback through a FenrofenDeviceController and
 * reports results to the view returned by getViewCallback. Most SDK callbacks turn their result
 * into a Message for mEventHandler, and its switch updates the view on the looper of the thread
 * that built this object. connectDevice creates the controller and connects; a failure goes
 * through reConnection, which may retry once by posting MSG_RECONNECT_IPC, and that message
 * reaches onRefreshClick. Playback starts with getSdcardVideo, then loads the month's recording
 * days and the day's segments, parses the segments into mVideoRecordList, and playVideo picks a
 * seek time; alarm times are then fetched and filtered against those segments by EventTimeTask.
 * Polling runnables for bit rate, Wi-Fi, light, temperature, play time and the record list
 * reschedule themselves on the same handler. onDestroy sets isFinished and clears all pending
 * handler work, so it must follow initBroadcastReceiver.
 */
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
import com.fenrofen.base.view.CalendarDialog;
import com.fenrofen.base.view.CalendarView;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FlightParams;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IPlaybackDaysCallback;
import com.fenrofen.sdk.callback.IRefreshFlightCallback;
import com.fenrofen.sdk.callback.IRefreshTempAndHumCallback;
import com.fenrofen.sdk.callback.IRefreshWifiCallback;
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
import com.dormelin.weeye.custom.CustomUiManager;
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
 * Implements CalendarDayInterface so the CalendarDialog built in showCalendar can ask
 * getDaysOfMonth which days of a month have recordings.
 */
public class PlayVideoControl extends PlayVideo implements CalendarDialog.CalendarDayInterface {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created lazily by connectDevice and reused until onRefreshClick sets it to null. Nearly
     * every device operation here returns early or does nothing while it is null.
     */
    private FenrofenDeviceController deviceController;
    /**
     * Seconds elapsed in a two-way talk. MSG_TALK_SUCCESS resets it to 0, dealTimeTick adds one on
     * each timer tick, and stopVoiceTalk(2) resets it again.
     */
    private int mVoiceTalkTime;
    private LocalBroadcastManager localBroadcastManager;
    private SingleVideoBroadcastReceiver singleVideoBroadcastReceiver;
    /**
     * Holds the subscription that shows a capture thumbnail and hides it 5 seconds later, so
     * releaseDisposable can cancel a pending hide.
     */
    private Disposable screenShotDisposable;
    /**
     * Set true when a stop listener reports codes 6 to 8 and set false on codes 9 and 10.
     */
    private boolean isSleep;
    /**
     * Seek string and start time stored just before startPlaybackSDCard in postSeekData.
     * mPlayListener uses them to report how many seconds playback took to start and which point
     * was requested.
     */
    private String startPoint;
    private long startPlaySd;
    /**
     * The MSG_ and MESSAGE_ constants are the `what` codes dispatched by mEventHandler's switch.
     * Only their uniqueness matters, so a new code must not reuse any value in this list.
     */
    private final int MSG_CONNECT_SUCCESS = 0x1001;
    private final int MSG_CONNECT_FAILED = 0x1002;
    private final int MSG_RECONNECT_IPC = 0x99;//153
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
     * True once SD playback has started. postSeekData reads it to choose between starting new
     * playback and seeking within the current one. Playback failure, connect failure and a
     * successful stopPlaybackSDCard set it back to false.
     */
    private boolean isAlreadyPlayback;
    /**
     * True while seekRunnable's seek request is outstanding. While it is set, postSeekData queues
     * new targets in mSeekQueue instead of seeking at once.
     */
    private boolean isSeeking;
    private boolean isFirstPlayback = true;
    /**
     * Seek target given to init; playVideo clears it before choosing its own seek time.
     */
    private String mSeekString;
    /**
     * Recording days per month, keyed by the year padded to four digits plus the month padded to
     * two, so March gives a key ending in "03". searchPlaybackListOnMonth fills it and
     * getDaysOfMonth reads it.
     */
    private HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<>();
    /**
     * Alarm times shown on the timeline. EventTimeTask.onPostExecute replaces its contents, and
     * MSG_NO_ALARM_TODAY and the reset methods clear it.
     */
    private ArrayList<VideoTimeRecord> mEventList = new ArrayList<>();
    private String mBitRate;
    /**
     * Automatic reconnect attempts left. A successful connect or preview resets it to 1,
     * reConnection uses one up, and stopPlay sets it to 0 so a deliberate stop is not followed by
     * a retry.
     */
    private int reconnectionTime = 1;
    /**
     * While true, reConnection reports connect codes -15 and -2 as failures at once instead of
     * retrying.
     */
    private boolean isFirstConnect = true;
    /**
     * Lets SD status 5 trigger a single delayed re-query before the unrecognised-card toast is
     * shown.
     */
    private boolean isFirstGetSdcardStatus = true;
    /**
     * Countdown in seconds shown when the siren starts. initDeviceParams sets it to 10 when the
     * camera's flt is 2 and to 30 otherwise.
     */
    private int sirenTime = 30;
    /**
     * Set only by onDestroy. The handler and most callbacks check it so no view work happens after
     * teardown.
     */
    private boolean isFinished = false;
    private CalendarDialog mCalendarDialog;
    /**
     * Output file of the current recording and the time recording began. The save handler uses
     * both to delete clips shorter than 2 seconds or with no bytes.
     */
    private String mRecordPath;
    private long recordTime;
    /**
     * Single-thread timer that posts MESSAGE_TALK_TICK once a second during a two-way talk. It is
     * replaced on each talk start and shut down by stopVoiceTalk(2) and onDestroy.
     */
    private ScheduledThreadPoolExecutor talkCountTimer;
    /**
     * Makes the "no SD card" and "no records" toasts appear once per getSdcardVideo call, which
     * sets it back to true.
     */
    private boolean showSDCardToast = true;
    /**
     * Recording segments of the selected day. getNearVideoTime, playVideo and the alarm filters
     * read it, and addVideoTimeRecord and the reset methods rewrite it.
     */
    private List<VideoTimeRecord> mVideoRecordList = new ArrayList<>();

    /**
     * Every message is dropped once the object is finished or the view callback is gone. The
     * callback returns false after handling a message, so the Handler's own handleMessage still
     * runs.
     */
    private Handler mEventHandler = new Handler(msg -> {
        if (isFinished || getViewCallback() == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_CONNECT_SUCCESS: {
                Logger.i(TAG, "-----打洞成功");
                connectSuccess();
                break;
            }
            case MSG_CONNECT_FAILED: {
                Logger.i(TAG, "-----打洞失败");
                getViewCallback().connectFailed(msg.arg1);
                ((SingleVideoPlay) getViewCallback()).isPlaySuccess = false;
                break;
            }
            case MSG_PLAY_SUCCESS: {
                // Status 3 is what this class sets after every successful play, seek, resume or
                // resolution change. Status 1 follows failures, 0 is set before loading begins,
                // and 2 is set after connecting.
                getViewCallback().videoViewStatus(3);
                initVoiceStatus(0);
                // The device parameters are fetched here, after the stream is up, and both of
                // their result messages are handled as no-ops below.
                getDeviceParams();
                ((SingleVideoPlay) getViewCallback()).isPlaySuccess = true;
                getViewCallback().playSuccess(0);
                break;
            }
            case MSG_PLAY_FAILED: {
                ((SingleVideoPlay) getViewCallback()).isPlaySuccess = false;
                getViewCallback().playFailed(0);
                break;
            }
            case MSG_SNAPSHOT_SUCCESS: {
                String path = (String) msg.obj;
                // Cancels the previous thumbnail subscription first, so its pending 5-second hide
                // cannot close the image shown for this capture.
                releaseDisposable();
                shootSuccess(path, 1);
                break;
            }
            case MSG_SNAPSHOT_FAILED: {
                String error = (String) msg.obj;
                // Only this exact failure text gets the storage-permission toast; any other
                // snapshot failure text gets the generic failure toast.
                if (error.equals("storage permission denied")) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                } else {
                    getViewCallback().showPlayToast(mContext.getString(R.string.totsa_snapshot_fail));
                }
                break;
            }
            case MSG_RECORD_SAVE_SUCCESS: {
                int type = msg.arg1;
                getViewCallback().showPlayRecordView(type, true, false);
                try {
                    File file = new File(mRecordPath);
                    if (file.exists()) {
                        // A clip saved less than 2000 ms after startRecordVideo, for example 1500
                        // ms, or an empty file is deleted and reported as failed. The break leaves
                        // the switch, so no thumbnail is shown for it.
                        if ((System.currentTimeMillis() - recordTime < 2000) || file.length() == 0) {
                            file.delete();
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
            }
            case MSG_RECORD_SAVE_FAILED: {
                int type = msg.arg1;
                getViewCallback().showPlayRecordView(type, true, false);
                // Removes any partial file left by a failed save before the failure toast.
                File file = new File(mRecordPath);
                if (file.exists()) {
                    file.delete();
                }
                getViewCallback().showPlayToast(mContext.getString(R.string.device_record_fail));
                getViewCallback().showRecordView(false);
                break;
            }
            case MSG_RECORD_FAILED: {
                getViewCallback().showRecordView(false);
                File file = new File(mRecordPath);
                if (file.exists()) {
                    file.delete();
                }
                String error = (String) msg.obj;
                // An error text of "-1" from startRecordMP4 means storage permission; any other or
                // null text shows the generic start-failure toast.
                if (error != null && error.equals("-1")) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                } else {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_start_record_fail));
                }
                break;
            }
            case MSG_RECORD_VIDEO_START: {
                getViewCallback().showRecordView(true);
                break;
            }
            case MSG_TALK_CLOSE: {
                getViewCallback().setVoiceTalkView(true, false);
                break;
            }
            case MSG_TALK_SUCCESS: {
                // The talk timer and talk view are started only when the camera's vtk value is 4;
                // with other values a successful talk start changes nothing here.
                if (getViewCallback().getCameraInfo().getVtk() == 4) {
                    getViewCallback().showDoubleTalkView(true, "00:00:00");
                    //开启计时器
                    mVoiceTalkTime = 0;
                    // Shuts down any timer left from an earlier talk so only one tick stream feeds
                    // mVoiceTalkTime.
                    if (talkCountTimer != null) {
                        talkCountTimer.shutdownNow();
                        talkCountTimer = null;
                    }
                    talkCountTimer = new ScheduledThreadPoolExecutor(1, new ThreadFactoryBuilder().setNameFormat("timeCounter").build());
                    // The first tick fires at once and then one per second. Each tick is posted to
                    // the handler, so dealTimeTick runs on the handler's thread and not on the
                    // timer thread.
                    talkCountTimer.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            mEventHandler.sendEmptyMessage(MESSAGE_TALK_TICK);
                        }
                    }, 0, 1, TimeUnit.SECONDS);
                }
                break;
            }
            case MSG_TALK_FAILED: {
                break;
            }
            case MSG_NO_FIND_MIC: {
                getViewCallback().showPlayToast(mContext.getString(R.string.alert_unauthorized_microPhone));
                break;
            }
            case MSG_SET_VOLUME: {
                // The volume arrives boxed in msg.obj from the talk-volume listener and is unboxed
                // here.
                int volume = (int) msg.obj;
                getViewCallback().setTalkVoiceVolume(volume);
                break;
            }
            case MSG_SLEEP: {
                ((SingleVideoPlay) getViewCallback()).isPlaySuccess = false;
                // arg1 carries the stop code (6, 7 or 8) so setSleepView can pick the matching
                // view.
                int mode = msg.arg1;
                getViewCallback().setSleepView(mode);
                break;
            }
            case MSG_PLAY_STOP: {
                // Acts only on the first stop after a success, so repeated stop reports do not
                // reset the view again.
                if (((SingleVideoPlay) getViewCallback()).isPlaySuccess) {
                    ((SingleVideoPlay) getViewCallback()).isPlaySuccess = false;
                    getViewCallback().videoViewStatus(1);
                }
                break;
            }
            case MSG_PLAYING: {
                if (getViewCallback() != null) {
                    // Position 0 is the mode mPreviewStopListener handles and 1 the mode
                    // mPlaybackStopListener handles. The playing status is set again only at
                    // position 0.
                    int time = getViewCallback().getCurrentPosition();
                    if (time == 0) {
                        getViewCallback().videoViewStatus(3);
                    }
                }
                break;
            }
            case MSG_SLEEP_STOP: {
                getViewCallback().stopSleepView();
                break;
            }
            case MSG_BITRATE: {
                getViewCallback().setBitRateView(mBitRate);
                break;
            }
            case MSG_NETWORK: {
                DeviceParams deviceParams = getViewCallback().getCachedDeviceParams();
                // The Wi-Fi failure path posts 0, and the percent > 0 test keeps the last shown
                // strength in that case.
                int percent = (int) msg.obj;
                if (deviceParams != null && percent > 0)
                    getViewCallback().setNetworkStrengthView(deviceParams.getNetMode(), percent + "%");
                break;
            }
            case MSG_FLIGHT_LIGHT_STATUS: {
                int status = (int) msg.obj;
                getViewCallback().setLightSwitchView(true, status == 1);
                break;
            }
            case MSG_GET_DAYS_MONTH_FAILED: {
                getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_no_records));
                break;
            }
            // Hides the calendar before searchVideo stops the current playback and loads the
            // chosen day.
            case MSG_SEARCH_DAY: {
                if (mCalendarDialog != null) {
                    mCalendarDialog.hide();
                }
                Date date = (Date) msg.obj;
                searchVideo(date);
                break;
            }

            case MESSAGE_GET_RECORD_LIST_SUCCESS: {
                String s = (String) msg.obj;
                // Parses and stores the day's segments, then requests alarm times for the date the
                // view currently holds.
                dealMessageVideoListDate(s, false);
                postEventTime(getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay());
                break;
            }
            case MESSAGE_GET_RECORD_LIST_FAILED: {
                // A failure with segments already loaded is ignored. With none loaded, the error
                // status is shown and the no-records toast appears at most once until
                // getSdcardVideo resets the flag.
                if (mVideoRecordList == null || mVideoRecordList.size() <= 0) {
                    getViewCallback().videoViewStatus(1);
                    if (showSDCardToast) {
                        getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_no_records));
                        showSDCardToast = false;
                    }
                }
                break;
            }
            case MESSAGE_CHANGE_RECORD_LIST_SUCCESS: {
                String s = (String) msg.obj;
                // Same parsing as the normal list, but the list belongs to a date picked in the
                // calendar, so alarms are fetched for the stored change date and playVideo is run
                // with isChangeDay set.
                dealMessageVideoListDate(s, true);
                postEventTime(mChangeYear, mChangeMonth, mChangeDay);
                break;
            }
            case MSG_REFRESH_PLAYBACK_TIME: {
                // Both time-refresh messages redraw the current time read from the view.
                // refreshPlayTimeRunnable and freshPlayTimeRunnable have already written that time
                // through setCurrentTime.
                if (getViewCallback() != null)
                    getViewCallback().freshCurPlayTime(1, getViewCallback().getHour(), getViewCallback().getMinute(), getViewCallback().getSecond());
                break;
            }
            case MSG_EVENT_SCALE: {
                if (getViewCallback() != null)
                    getViewCallback().freshCurPlayTime(1, getViewCallback().getHour(), getViewCallback().getMinute(), getViewCallback().getSecond());
                break;
            }
            case MSG_NO_ALARM_TODAY: {
                // Clears the alarm list and passes the now empty list to the view, so old markers
                // disappear.
                mEventList.clear();
                getViewCallback().clearAlarmTime();
                getViewCallback().addAlarmTime(1, mEventList);
                getViewCallback().refreshAlarmList(1, mEventList);
                break;
            }
            case MSG_PLAYBACK_SUCCESS: {
                getViewCallback().playSuccess(1);
                // Set here as well as in mPlayListener, so resuming through onResumeVideo also
                // marks playback as running.
                isAlreadyPlayback = true;
                getViewCallback().setPauseView(1, true);
                initVoiceStatus(1);
                // Starts the 1-second play-time refresh and the 60-second record-list refresh.
                refreshPlayTime();
                getViewCallback().videoViewStatus(3);
                break;
            }
            case MSG_PLAYBACK_FAILED: {
                getViewCallback().videoViewStatus(1);
                String error = (String) msg.obj;
                try {
                    // The error is read as JSON with key "errorcode". -17 gets its own toast and
                    // every other code gets the generic failure toast. Text that is not JSON is
                    // only logged, after the error status has been set.
                    BaseJSONObject jsonObject = new BaseJSONObject(error);
                    int code = jsonObject.optInt("errorcode", -1);
                    if (code == -14) {
                        getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_fail));
                    } else if (code == -17) {
                        getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_device_video_clip_recording));
                    } else {
                        getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_fail));
                    }
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
                break;
            }
            case MESSAGE_RESUME_PAUSE_SUCCESS: {
                getViewCallback().videoViewStatus(3);
                getViewCallback().setPauseView(1, true);
                // Passing false reschedules refreshPlayTimeRunnable one second later, so the
                // timeline keeps moving after resume; the pause success below passes true to stop
                // it.
                stopFreshPlayTime(false);
                break;
            }
            case MESSAGE_ON_RESUME_FAILED: {
                getViewCallback().videoViewStatus(1);
                break;
            }
            case MESSAGE_PAUSE_SUCCESS: {
                stopFreshPlayTime(true);
                break;
            }
            case MESSAGE_PAUSE_FAILED: {
                break;
            }
            case MESSAGE_SEEK_SUCCESS: {
                initVoiceStatus(1);
                getViewCallback().videoViewStatus(3);
                break;
            }
            case MESSAGE_SEEK_FAILED: {
                getViewCallback().videoViewStatus(1);
                break;
            }
            case MESSAGE_CHANGE_PLAY_FAILED: {
                getViewCallback().videoViewStatus(1);
                break;
            }
            case MESSAGE_CHANGE_PLAY_SUCCESS: {
                getViewCallback().videoViewStatus(3);
                break;
            }
            case MESSAGE_STOP_LOADING: {
                getViewCallback().showLoadingView(false);
                // arg1 is 1 only on the failure paths that post this message, so success just
                // hides the loading view while failure also shows a toast.
                int success = msg.arg1;
                if (success == 1) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_fail));
                }
                break;
            }
            case MESSAGE_SIREN_SUCCESS: {
                getViewCallback().showLoadingView(false);
                // Uses sirenTime, which initDeviceParams set to 10 or 30 seconds.
                getViewCallback().startShowSirenTimeView(sirenTime);
                break;
            }
            case MESSAGE_SIREN_TIME: {
                getViewCallback().startShowSirenTimeView(msg.arg1);
                break;
            }
            case MESSAGE_CLOSE_SIREN_SUCCESS: {
                getViewCallback().showLoadingView(false);
                getViewCallback().startShowSirenTimeView(0);
                break;
            }
            case MESSAGE_TALK_TICK: {
                dealTimeTick();
                break;
            }
            case MESSAGE_TEM_HUM_REFRESH: {
                getViewCallback().setTemperature(msg.arg1);
                getViewCallback().setHumidity(msg.arg2);
                break;
            }
            case MESSAGE_FLIGHT_SWITCH: {
                getViewCallback().setLightSwitchView(true, msg.arg1 == 1);
                break;
            }
            case MESSAGE_CHARM_MESSAGE: {
                return false;
            }
            case MESSAGE_GET_STORAGE_SUCCESS: {
                // Storage status is acted on only at position 1, the playback mode.
                if (getViewCallback().getCurrentPosition() != 1) {
                    return false;
                }
                int status = msg.arg1;
                // Status -2 and -1 show the same toast, and 0 shows the no-card toast once. Any
                // status other than 1 ends with the error status, except the first status 5, which
                // returns early.
                if (status == -2) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_get_sdcard_fail));
                } else if (status == -1) {
                    //获取失败
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_get_sdcard_fail));
                } else if (status == 0) {//没有SDCard
                    if (showSDCardToast) {
                        getViewCallback().showPlayToast(mContext.getString(R.string.camera_setting_no_sdcard));
                        showSDCardToast = false;
                    }
                } else if (status == 3) {
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_format));
                } else if (status == 5) {
                    // The first status 5 schedules one new getSdcardVideo after 3 s and returns
                    // before the error status is set; a second status 5 shows the
                    // unrecognised-card toast.
                    if (isFirstGetSdcardStatus) {
                        isFirstGetSdcardStatus = false;
                        this.mEventHandler.postDelayed(() -> {
                            getSdcardVideo();
                        }, 3000);
                        return false;
                    } else {
                        //不能识别
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_identify));
                    }
                } else if (status == 4 || status == 6) {
                    // Statuses 4 and 6 open the SD card dialog, which leads to the format screens.
                    showSDDialog();
                }
                if (status != 1) {
                    getViewCallback().videoViewStatus(1);
                }
                break;
            }
            case MSG_OPEN_VOICE_TALK: {
                // Posted with a 1 s delay by startVoiceTalkDelay while the previous talk is still
                // stopping.
                startVoiceTalk(1);
                break;
            }
            case MSG_REMOVE_OPEN_VOICE_TALK: {
                // Cancels a pending delayed talk start that has not yet fired.
                this.mEventHandler.removeMessages(MSG_OPEN_VOICE_TALK);
                break;
            }

            //设备基本信息，包括体温和电量
            case MSG_GET_DEVICE_PARAMS_SUCCESS: {
                //不做处理
                break;
            }
            case MSG_GET_DEVICE_PARAMS_FAILED: {
                //不做处理
                break;
            }
            case MSG_RECONNECT_IPC: {
                // Comes from reConnection or a changed host key; onRefreshClick stops the current
                // connection and builds a new controller.
                onRefreshClick();
                break;
            }

            case MSG_SET_PIR_FAILED: {
                // The request failed, so the switch is redrawn in the opposite of the state the
                // user asked for, which puts it back where it was.
                boolean checked = (boolean) msg.obj;
                getViewCallback().setPirAlarmView(true, !checked);
                break;
            }

            case MSG_SET_MOTION_FAILED: {
                // As with PIR, the toggle is put back, and a failure toast is shown as well.
                boolean checked = (boolean) msg.obj;
                getViewCallback().setMotionView(true, !checked);
                getViewCallback().showToast(R.string.toast_setting_fail);
                break;
            }
            case MSG_SET_MOTION_SUCCESS: {
                getViewCallback().showToast(R.string.toast_set_success);
                break;
            }
            case MSG_SET_LIGHT_BRIGHTNESS_SUCCESS: {
                getViewCallback().showLoadingView(false);
                break;
            }
            case MSG_SET_LIGHT_BRIGHTNESS_FAILED: {
                getViewCallback().showLoadingView(false);
                break;
            }
        }
        return false;
    });
    /**
     * Completion listener for SD playback, shared by postSeekData and playVideo. An empty success
     * string is ignored. A non-empty one records timing statistics and posts MSG_PLAY_SUCCESS and
     * then MSG_PLAYBACK_SUCCESS.
     */
    private FenrofenDeviceListener mPlayListener = new FenrofenDeviceListener() {
        @Override
        public void onSuccess(String s) {
            Logger.i(TAG, "deviceController-本地回放成功:" + s);
            if (mEventHandler != null && !TextUtils.isEmpty(s)) {
                long current = System.currentTimeMillis();
                // Elapsed seconds since startPlaySd are formatted to two decimals, so 1234 ms is
                // reported as "1.23".
                float times = (float) (current - startPlaySd) / 1000;
                String time = new DecimalFormat("0.00").format(times);
                Map<String, String> map = new HashMap<>();
                map.put("sn", getViewCallback().getCameraInfo().getDeviceName());
                map.put("times", time);
                map.put("result", "0");
                map.put("recordtime", startPoint);
                StatInterface.getInstance().addData(map, "070203");

                mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
                // Marking playback as started here, not only in the handler, lets a postSeekData
                // call that follows at once seek within this playback instead of starting another.
                isAlreadyPlayback = true;
                isFirstPlayback = false;
                Logger.i(TAG, "startPlaybackSd3成功");
                mEventHandler.sendEmptyMessage(MSG_PLAYBACK_SUCCESS);
            }
        }

        @Override
        public void onFailed(String s) {
            Logger.i(TAG, "deviceController-本地回放失败:" + s);
            long current = System.currentTimeMillis();
            float times = (float) (current - startPlaySd) / 1000;
            String time = new DecimalFormat("0.00").format(times);
            Map<String, String> map = new HashMap<>();
            map.put("sn", getViewCallback().getCameraInfo().getDeviceName());
            map.put("times", time);
            map.put("result", s);
            map.put("recordtime", startPoint);
            StatInterface.getInstance().addData(map, "070203");

            // The raw error text is passed to the handler, which reads its errorcode to choose the
            // toast.
            isAlreadyPlayback = false;
            if (mEventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_PLAYBACK_FAILED;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }
        }
    };
    /**
     * Stream-state listener for live preview; reports that arrive while the view is not at
     * position 0 are only logged. Code 3 means stopped, 6 to 8 a sleep state, 9 the end of sleep,
     * and 10 playing again. The bit rate shows "0KB/s" while the stream is down.
     */
    private FenrofenDeviceVideoStopListener mPreviewStopListener = new FenrofenDeviceVideoStopListener() {
        @Override
        public void onVideoClosed(int code) {
            Logger.i(TAG, "deviceController-预览异常监听:" + code);
            if (getViewCallback().getCurrentPosition() != 0) {
                Logger.i(TAG, "deviceController-预览异常监听--当前不是预览不处理:" + code);
                return;
            }
            if (mEventHandler != null) {
                switch (code) {
                    case 3:
                        mEventHandler.sendEmptyMessage(MSG_PLAY_STOP);
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        mBitRate = "0KB/s";
                        mEventHandler.sendEmptyMessage(MSG_BITRATE);
                        break;
                    case 6:
                    case 7:
                    case 8:
                        ((SingleVideoPlay)getViewCallback()).isPlaySuccess = false;
                        Message message = Message.obtain();
                        isSleep = true;
                        message.what = MSG_SLEEP;
                        message.arg1 = code;
                        mEventHandler.sendMessage(message);
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        mBitRate = "0KB/s";
                        mEventHandler.sendEmptyMessage(MSG_BITRATE);
                        break;
                    case 9:
                        isSleep = false;
                        mEventHandler.sendEmptyMessage(MSG_SLEEP_STOP);
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        // After sleep ends, bit-rate polling starts again one second later instead
                        // of waiting for a new play success.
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
        }
    };
    /**
     * The same code handling as the preview listener, applied only while the view is at position
     * 1. mBitRateRunnable exits unless at position 0, so the restart after code 9 here returns on
     * its first run.
     */
    private FenrofenDeviceVideoStopListener mPlaybackStopListener = new FenrofenDeviceVideoStopListener() {
        @Override
        public void onVideoClosed(int code) {
            Logger.i(TAG, "deviceController-本地回放异常监听:" + code);
            if (getViewCallback().getCurrentPosition() != 1) {
                Logger.i(TAG, "deviceController-本地回放异常监听--当前不是回放不处理:" + code);
                return;
            }
            if (mEventHandler != null) {
                switch (code) {
                    case 3:
                        mEventHandler.sendEmptyMessage(MSG_PLAY_STOP);
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        mBitRate = "0KB/s";
                        mEventHandler.sendEmptyMessage(MSG_BITRATE);
                        break;
                    case 6:
                    case 7:
                    case 8:
                        ((SingleVideoPlay)getViewCallback()).isPlaySuccess = false;
                        Message message = Message.obtain();
                        isSleep = true;
                        message.what = MSG_SLEEP;
                        message.arg1 = code;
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
        }
    };
    /**
     * Picking the day already shown only hides the dialog. Any other day posts MSG_SEARCH_DAY and
     * closes the recording and alarm panels. Calendar.MONTH counts from 0, hence the +1 to match
     * the view's month.
     */
    private CalendarView.OnItemClickListener onItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void onItemClick(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (calendar.get(Calendar.YEAR) == getViewCallback().getYear()
                    && calendar.get(Calendar.MONTH) + 1 == getViewCallback().getMonth()
                    && calendar.get(Calendar.DAY_OF_MONTH) == getViewCallback().getDay()) {
                mCalendarDialog.hide();
                return;
            }
            Message msg = Message.obtain();
            msg.what = MSG_SEARCH_DAY;
            msg.obj = date;
            if (mEventHandler != null) {
                mEventHandler.sendMessage(msg);
            }
            getViewCallback().showPlayRecordView(1, true, false);
            getViewCallback().showRecordView(false);
            getViewCallback().showAlarmList(1, false);
        }
    };
    /**
     * When false, initDeviceParams does not offer the mechanical chime dialog.
     */
    private boolean isPopMechanical = true;
    private CustomDialog mSdCardDlg;
    private Dialog mCharmDlg;

    private CameraInfo cameraInfo;
    private PPSGLSurfaceView mGLSurface;
    private int mDeviceType;
    private SettingInfo settingInfo;
    /**
     * Lets callers skip the remote wake-up that connectDevice sends to low-power cameras.
     */
    private boolean isNeedRemoteWakeUp = true;

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public void setPopMechanical(boolean popMechanical) {
        isPopMechanical = popMechanical;
    }

    public void setNeedRemoteWakeUp(boolean needRemoteWakeUp) {
        isNeedRemoteWakeUp = needRemoteWakeUp;
    }

    @Override
    public void snapshot(FenrofenDeviceListener listener) {
        if (getViewCallback() == null || deviceController == null) {
            return;
        }
        String path = getPreviewSnapshotPath(getViewCallback().getCameraInfo().getSnNum());
        Logger.i(TAG, "--->snapshot-start");
        deviceController.snapshot(path, listener);
    }

    /**
     * settingInfo has no initializer, so it is null here and a default SettingInfo is created.
     */
    public PlayVideoControl(PlayOwner owner, Context context, int deviceType) {
        super(owner, context);
        mDeviceType = deviceType;
        if (settingInfo == null) {
            settingInfo = new SettingInfo();
        }
    }

    private void connectSuccess() {
        // Sets the connected status and noise suppression; preview or playback is started
        // elsewhere.
        getViewCallback().videoViewStatus(2);
        if (deviceController != null) {
            deviceController.setNoiseSuppression(1);
        }
    }

    /**
     * Fills the control panel from the cached device parameters and starts the matching pollers;
     * it does nothing without cached parameters. Battery, chime, network, firmware, temperature
     * and light state are each shown only when the camera supports them.
     */
    private void initDeviceParams() {
        DeviceParams deviceParams = getViewCallback().getCachedDeviceParams();
        if (deviceParams == null) {
            return;
        }
        CameraInfo c = getViewCallback().getCameraInfo();
        int deviceType = c.getDevTypeID();

        getViewCallback().setMotionView(true, deviceParams.getMotionDetEnable() == 1);
        getViewCallback().setPirAlarmView(true, deviceParams.getPirDetEnable() > 0);
        if (FenrofenDeviceUtil.isSupportPowerManagement(c)) {
            int power = deviceParams.getPowerType();
            int status = deviceParams.getChargeStatus();
            int percent = deviceParams.getBatteryPercent();
            // A power type other than 1 is passed as the first flag and charge status 1 as the
            // second. A camera not charging at 15 % also gets the low-power toast.
            getViewCallback().setBatteryPercent(power != 1, status == 1, percent);
            if (status == 0 && percent < 20) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_low_power_charge));
            }
        }
        getViewCallback().setCharmView(true, deviceParams.getWirelessChimeEnable() == 1);

        boolean hideDDStatus = CustomUiManager.getMechanicalBellEnable(mContext) == 1;
        if (hideDDStatus && isPopMechanical) {
            // The mechanical chime prompt needs an owner's camera, an rng other than -1 with its
            // lowest bit set (rng 3 passes, 2 does not), and the mechanical chime turned off.
            if (c != null && !c.isAsFriend() && c.getRng() != -1 && (c.getRng() & 1) == 1 && deviceParams.getMechanicalChimeEnable() == 0) {
                showCharmDialog();
            }
        }

        int quality = deviceParams.getWifiStrength();
        int networkType = deviceParams.getNetMode();
        getViewCallback().setNetworkStrengthView(networkType, quality + "%");

        refreshWifiStrength();
        getViewCallback().postUpDataDevice(deviceParams.getFirmwareCode());
        // Temperature and humidity are shown and polled only for device type 3 with a sensor
        // present.
        if (deviceType == 3) {
            if (deviceParams.isHaveSensor()) {
                int temp = deviceParams.getTemperature();
                int hum = deviceParams.getHumidity();
                getViewCallback().setTemperature(temp);
                getViewCallback().setHumidity(hum);
                refreshTempAndHum();
            }
        }

        // The light and siren controls appear for device type 8 or when flt is 2; flt 2 also
        // shortens the siren countdown to 10 seconds.
        if (deviceType == 8 || c.getFlt() == 2) {
            if (c.getFlt() == 2) {
                sirenTime = 10;
            } else {
                sirenTime = 30;
            }
            FlightParams flightParams = deviceParams.flightParams;
            getViewCallback().setLightSwitchView(true, flightParams.getLightStatus() == 1);
            getViewCallback().startShowSirenTimeView(flightParams.getSirenDuration());
            refreshLightStatus();
        }
    }

    /**
     * Polls the light state every 5 seconds. When the app is in the background or the view leaves
     * preview, it returns without rescheduling, so polling stays stopped until refreshLightStatus
     * runs again.
     */
    private Runnable lightStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinished) {
                return;
            }
            if (getViewCallback().isBackground() || getViewCallback().getCurrentPosition() != 0) {
                return;
            }
            Logger.i(TAG, "refresh--lightStatus--start: ");
            FenrofenUser.getInstance().getFlightLightStatus(new IRefreshFlightCallback() {
                @Override
                public void onSuccess(int status) {
                    Logger.i(TAG, "refresh-lightStatus: " + status);
                    if (mEventHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = MSG_FLIGHT_LIGHT_STATUS;
                        msg.obj = status;
                        mEventHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailed(int code, String error) {
                }
            });
            // The next poll is scheduled as soon as the request is sent, without waiting for its
            // reply.
            mEventHandler.postDelayed(lightStatusRunnable, 5000);
        }
    };

    private void refreshLightStatus() {
        if (mEventHandler != null) {
            // Removing before posting keeps a single polling chain however often this is called.
            mEventHandler.removeCallbacks(lightStatusRunnable);
            mEventHandler.postDelayed(lightStatusRunnable, 5000);
        }
    }

    private Runnable wifiStrengthRunnable = new Runnable() {
        @Override
        public void run() {
            UserInfo userInfo = UserRequestManager.getInstance().getUserInfo();
            // Polling needs a logged-in user with a token; without one the chain ends.
            if (isFinished || userInfo == null || userInfo.getUserToken() == null) {
                return;
            }
            if (getViewCallback().isBackground() || getViewCallback().getCurrentPosition() != 0) {
                return;
            }
            Logger.i(TAG, "refresh--wifiStrength--start:");
            FenrofenUser.getInstance().getWifiStrength(new IRefreshWifiCallback() {
                @Override
                public void onSuccess(int quality) {
                    Logger.i(TAG, "refresh--wifiStrength: " + quality);
                    if (mEventHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = MSG_NETWORK;
                        msg.obj = quality;
                        mEventHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailed(int code, String error) {
                    if (mEventHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = MSG_NETWORK;
                        // A failed read is posted as 0, which the MSG_NETWORK handler ignores, so
                        // the previous strength stays on screen.
                        msg.obj = 0;
                        mEventHandler.sendMessage(msg);
                    }
                }
            });
            mEventHandler.postDelayed(wifiStrengthRunnable, 10000);
        }
    };

    private void refreshWifiStrength() {
        // Wi-Fi polling runs only for cameras whose nst is 1.
        if (getViewCallback().getCameraInfo().getNst() != 1) {
            return;
        }
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(wifiStrengthRunnable);
            mEventHandler.postDelayed(wifiStrengthRunnable, 10000);
        }
    }

    public void stopRequestBitRate() {
        // Cancels only the next scheduled bit-rate read; a read already running still posts its
        // value.
        mEventHandler.removeCallbacks(mBitRateRunnable);
    }

    private void startRequestBitRate() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(mBitRateRunnable);
            mEventHandler.postDelayed(mBitRateRunnable, 1000);
        }
    }

    /**
     * Reads the controller's bit rate every 2 seconds during foreground preview. The first read
     * comes 1 second after startRequestBitRate or a wake-up.
     */
    private Runnable mBitRateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mEventHandler == null) {
                return;
            }
            if (isFinished) {
                return;
            }
            if (getViewCallback().isBackground() || getViewCallback().getCurrentPosition() != 0) {
                return;
            }
            mBitRate = deviceController.getBitRate() + "KB/s";
            Logger.i(TAG, "refresh-bitrate: " + mBitRate);
            mEventHandler.sendEmptyMessage(MSG_BITRATE);
            mEventHandler.postDelayed(this, 2000);
        }
    };

    private Runnable tempAndHumRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinished) {
                return;
            }
            if (getViewCallback().isBackground() || getViewCallback().getCurrentPosition() != 0) {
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
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_TEM_HUM_REFRESH;
                    // The float readings are truncated to int for the message, so 23.7 becomes 23.
                    msg.arg1 = (int) temperature;
                    msg.arg2 = (int) humidity;
                    mEventHandler.sendMessage(msg);
                }

                @Override
                public void onFailed(int code, String error) {
                }
            });
            mEventHandler.postDelayed(tempAndHumRunnable, 10000);
        }
    };

    public void stoprefreshTempAndHum() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(tempAndHumRunnable);
        }
    }

    /**
     * Restarts the 10-second temperature poll; the first request happens 10 seconds from now.
     */
    private void refreshTempAndHum() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(tempAndHumRunnable);
            mEventHandler.postDelayed(tempAndHumRunnable, 10000);
        }
    }

    public void setVideoView(PPSGLSurfaceView glSurface) {
        mGLSurface = glSurface;
    }

    public PPSGLSurfaceView getVideoView() {
        return mGLSurface;
    }

    /**
     * Shows the capture thumbnail at once and hides it after 5 seconds. Type 1 is used for
     * snapshots and 2 for recordings. A null path does nothing.
     */
    private void shootSuccess(String path, int type) {
        if (path == null) {
            return;
        }
        screenShotDisposable = Observable.just(path).subscribeOn(AndroidSchedulers.mainThread())
                .map(s -> Uri.parse("file://" + s))
                .doOnNext(uri -> getViewCallback().showScreenShotImage(uri, type))
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> getViewCallback().hiddenScreenShotImage());
    }

    private void releaseDisposable() {
        if (screenShotDisposable != null && !screenShotDisposable.isDisposed()) {
            screenShotDisposable.dispose();
        }
    }

    /**
     * A non-empty seek string means the caller asked for a specific point, so it is stored and the
     * first-playback flag is cleared.
     */
    public void init(String seek) {
        if (!TextUtils.isEmpty(seek)) {
            mSeekString = seek;
            isFirstPlayback = false;
        } else {
            isFirstPlayback = true;
        }
    }

    @Override
    public void onScreenshot(int type) {
        if (deviceController == null) {
            return;
        }
        // Saves to a picture path built from the device ID and routes the result to the snapshot
        // messages. Results after teardown are dropped, and so is a failure with no message.
        String path = getPicturePath(getViewCallback().getCameraInfo().getDeviceID());
        deviceController.snapshot(path, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                if (isFinished) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SNAPSHOT_SUCCESS;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(String s) {
                if (isFinished || mEventHandler == null || s == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SNAPSHOT_FAILED;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void enableMute(boolean enable, int onlyForChannel) {
        if (deviceController != null) {
            deviceController.setMute(enable);
        }
    }

    @Override
    public void startPTZControl(String action) {
        FenrofenUser.getInstance().startPTZControl(deviceController, action);
    }

    @Override
    public void stopPTZControl() {
        FenrofenUser.getInstance().stopPTZControl(deviceController);
    }

    @Override
    public void connectDevice(CameraInfo info, int playMode) {
        this.cameraInfo = info;
        if (deviceController == null) {
            deviceController = new FenrofenDeviceController(info);
            System.out.println("deviceController init");
            deviceController.enableHardDecode(true);
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            if (userInfo != null) {
                String audioServer = userInfo.getAudioServer();
                // Uses the controller's default audio server when the user record has none.
                if (TextUtils.isEmpty(audioServer)) {
                    audioServer = FenrofenDeviceController.mserverip;
                }
                // When the camera reports no tp or no version ID, "unkown" is sent for both voice
                // fields.
                if (TextUtils.isEmpty(info.getTp()) || TextUtils.isEmpty(info.getDeviceVersionID())) {
                    deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
                } else {
                    deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), info.getTp(), info.getDeviceVersionID());
                }

            }
        }
        // A low-power camera with no relay license is woken before connecting. The wake-up result
        // is ignored and the connect starts without waiting for it.
        if (isLowPowerDevice() && isNeedRemoteWakeUp && info.getRelayLicenseID().isEmpty()) {
            FenrofenUser.getInstance().remoteWakeUp(info.getDeviceID(), new IResultCallback() {
                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
        Map<String, String> map = new HashMap<>();
        map.put("des", "开始打洞");
        map.put("sn", info.getDeviceName());
        map.put("p2pfactory", String.valueOf(info.getFactory()));
        map.put("p2ptype", String.valueOf(deviceController.getP2pMode()));
        StatInterface.getInstance().addData(map, "070201");

        deviceController.setPlayMode(playMode);
        // Start time captured by the callbacks below to report connect duration.
        long start = System.currentTimeMillis();
        Logger.i(TAG, "deviceController-开始打洞:" + deviceController);
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                Logger.i(TAG, "deviceController-打洞成功:" + s);
                long current = System.currentTimeMillis();
                float times = (float) (current - start) / 1000;
                String time = new DecimalFormat("0.00").format(times);
                Map<String, String> map = new HashMap<>();
                map.put("des", "打洞成功");
                map.put("sn", info.getDeviceName());
                map.put("times", time);
                map.put("result", s);
                map.put("p2pfactory", String.valueOf(info.getFactory()));
                map.put("p2ptype", String.valueOf(deviceController.getP2pMode()));
                StatInterface.getInstance().addData(map, "070201");

                if (mEventHandler != null) {
                    mEventHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                }
                reconnectionTime = 1;
                // A successful connect clears the reconnecting state that reConnection sets before
                // a retry.
                setReconnecting(false);

            }

            @Override
            public void onFailed(String s) {
                Logger.i(TAG, "deviceController-断开连接:" + s);
                if (mEventHandler == null) {
                    return;
                }
                long current = System.currentTimeMillis();
                float times = (float) (current - start) / 1000;
                String time = new DecimalFormat("0.00").format(times);
                Map<String, String> map = new HashMap<>();
                map.put("des", "打洞失败");
                map.put("sn", info.getDeviceName());
                map.put("times", time);
                map.put("result", s);
                map.put("p2pfactory", String.valueOf(info.getFactory()));
                map.put("p2ptype", String.valueOf(deviceController.getP2pMode()));
                StatInterface.getInstance().addData(map, "070201");

                // A connect failure ends any playback state, so the next seek starts playback
                // again.
                isAlreadyPlayback = false;
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(s);
                    int code = jsonObject.optInt("code", 0);
                    String hostKey1 = getViewCallback().getCameraInfo().getHostKey1();
                    // A code -2 failure while the camera holds a second host key that differs from
                    // the current one switches to that key and reconnects at once, without using a
                    // retry. If the keys match, the normal retry rules apply.
                    boolean isUpdateHostKeyError = hostKey1 != null && code == -2;
                    if (isUpdateHostKeyError) {
                        if (getViewCallback().getCameraInfo().getHostKey().equals(hostKey1)) {
                            reConnection(info, code);
                        } else {
                            getViewCallback().getCameraInfo().setHostKey(hostKey1);
                            mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
                        }
                    } else {
                        reConnection(info, code);
                    }
                } catch (JSONException e) {
                    // A failure text that is not JSON is only logged: no failure message is posted
                    // and the view keeps its current status.
                    Logger.e(TAG, e.getMessage());
                }
            }
        });
    }

    private void reConnection(CameraInfo info, int code) {
        // A retry needs the app in the foreground, a position other than 2, a camera factory of 9
        // and a retry left. For example, with one retry and code -5 the counter drops to 0 and a
        // reconnect is posted; the next failure reports MSG_CONNECT_FAILED.
        boolean reConnection =
                !getViewCallback().isBackground() && getViewCallback().getCurrentPosition() != 2 &&
                        info.getFactory() == 9 && reconnectionTime > 0;
        if (reConnection) {
            // On a first connect, codes -15 and -2 are reported as failures at once without using
            // the retry.
            if (isFirstConnect && (code == -15 || code == -2)) {
                setReconnecting(false);
                Message msg = Message.obtain();
                msg.what = MSG_CONNECT_FAILED;
                msg.arg1 = code;
                mEventHandler.sendMessage(msg);
            } else {
                Logger.i(TAG, "deviceController-重连中");
                reconnectionTime--;
                setReconnecting(true);
                mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
            }
        } else {
            setReconnecting(false);
            Message msg = Message.obtain();
            msg.what = MSG_CONNECT_FAILED;
            msg.arg1 = code;
            mEventHandler.sendMessage(msg);
        }
    }

    @Override
    public void startPreview3(PPSGLSurfaceView player, int defQuality) {
        // Starts live preview at the requested quality, recording timing statistics before and
        // after. The statistics are logged even when there is no controller yet.
        Map<String, String> map = new HashMap<>();
        map.put("des", "开始本地回放");
        map.put("sn", getViewCallback().getCameraInfo().getDeviceName());
        map.put("mode", String.valueOf(defQuality));
        StatInterface.getInstance().addData(map, "070202");

        long start = System.currentTimeMillis();
        if (deviceController == null) {
            return;
        }
        deviceController.startPreview(player, defQuality, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                Logger.i(TAG, "deviceController-预览成功:" + s);
                if (mEventHandler == null) {
                    return;
                }
                // An empty success string is not treated as a started stream.
                if (s.length() == 0) return;
                reconnectionTime = 1;
                long current = System.currentTimeMillis();
                float times = (float) (current - start) / 1000;
                String time = new DecimalFormat("0.00").format(times);
                Map<String, String> map = new HashMap<>();
                map.put("des", "本地回放成功");
                map.put("sn", getViewCallback().getCameraInfo().getDeviceName());
                map.put("times", time);
                map.put("result", s);
                map.put("mode", String.valueOf(defQuality));
                StatInterface.getInstance().addData(map, "070202");

                mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
                PreferenceUtils.getInstance().addPreviewCount();
            }

            @Override
            public void onFailed(String error) {
                Logger.i(TAG, "deviceController-预览失败:" + error);
                if (mEventHandler == null) {
                    return;
                }
                long current = System.currentTimeMillis();
                float times = (float) (current - start) / 1000;
                String time = new DecimalFormat("0.00").format(times);
                Map<String, String> map = new HashMap<>();
                map.put("des", "本地回放失败");
                map.put("sn", getViewCallback().getCameraInfo().getDeviceName());
                map.put("times", time);
                map.put("result", error);
                map.put("mode", String.valueOf(defQuality));
                StatInterface.getInstance().addData(map, "070202");

                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(error);
                    // A failure with code -10 is handled as success: play success is posted, then
                    // MSG_PLAYING after 1 s to set the playing status again. Any other code, or
                    // text that is not JSON, is a failure.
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

    @Override
    public void showCalendar() {
        ArrayList<Integer> list = getDaysOfMonth(getViewCallback().getYear(), getViewCallback().getMonth());
        if (getViewCallback().getMonth() == 1) {
            ArrayList<Integer> list2 = getDaysOfMonth(getViewCallback().getYear() - 1, 12);
            if (list2 == null || list2.size() == 0) {
                searchVideoByMonth(getViewCallback().getYear() - 1, 12);
            }
        } else {
            ArrayList<Integer> list2 = getDaysOfMonth(getViewCallback().getYear(), getViewCallback().getMonth() - 1);
            if (list2 == null || list2.size() == 0) {
                searchVideoByMonth(getViewCallback().getYear(), getViewCallback().getMonth() - 1);
            }
        }
        if (getViewCallback().getMonth() == 12) {
            ArrayList<Integer> list2 = getDaysOfMonth(getViewCallback().getYear() + 1, 1);
            if (list2 == null || list2.size() == 0) {
                searchVideoByMonth(getViewCallback().getYear() + 1, 1);
            }
        } else {
            ArrayList<Integer> list2 = getDaysOfMonth(getViewCallback().getYear(), getViewCallback().getMonth() + 1);
            if (list2 == null || list2.size() == 0) {
                searchVideoByMonth(getViewCallback().getYear(), getViewCallback().getMonth() + 1);
            }
        }
        if (list == null || list.size() == 0) {
            searchVideoByMonth(getViewCallback().getYear(), getViewCallback().getMonth());
        }
        // The dialog is rebuilt on each call after the old one is dismissed. A devTypeID of 3 is
        // passed through as the dialog's flag.
        try {
            if (mCalendarDialog != null) {
                mCalendarDialog.dismiss();
            }
            mCalendarDialog = new CalendarDialog(mContext, this, onItemClickListener,getViewCallback().getCameraInfo().getDevTypeID()==3);
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
                // In landscape the two values are swapped when needed so heightPixels holds the
                // shorter side. The dialog is then a square of 465/540 of it, so 1080 pixels gives
                // 930 by 930.
                if (widthPixels < heightPixels) {
                    widthPixels = mContext.getResources().getDisplayMetrics().heightPixels;
                    heightPixels = mContext.getResources().getDisplayMetrics().widthPixels;
                }
                mCalendarDialog.getWindow().setLayout(heightPixels * 465 / 540, heightPixels * 465 / 540);
            } else {
                int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
                // In portrait the width uses 465/540 and the height 464/960, so a 1080 by 1920
                // screen gives 930 by 928.
                mCalendarDialog.getWindow().setLayout(widthPixels * 465 / 540, heightPixels * 464 / 960);
            }
            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay());
            mCalendarDialog.show();
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        return mVideoDays.get(String.format(Locale.CHINA, "%04d%02d", year, month));
    }

    public void getDeviceParams() {
        // The fetched parameters are not stored here; only the success or failure code is posted,
        // and the handler ignores both.
        FenrofenUser.getInstance().getDeviceParams(deviceController, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (isFinished) {
                    return;
                }
                if (mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if (isFinished) {
                    return;
                }
                if (mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
            }
        });
    }

    @Override
    public void startRecordVideo(int type) {
        if (getViewCallback() == null) {
            return;
        }
        // The start time and path are set before the request so the save handler can judge the
        // clip's length and delete a bad file.
        recordTime = System.currentTimeMillis();
        mRecordPath = getVideoPath(getViewCallback().getCameraInfo().getDeviceID());
        if (deviceController != null) {
            deviceController.startRecordMP4(mRecordPath, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MSG_RECORD_VIDEO_START);
                }

                @Override
                public void onFailed(String error) {
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_RECORD_FAILED;
                    msg.obj = error;
                    mEventHandler.sendMessage(msg);
                }
            }, new FenrofenDeviceRecordMp4Listener() {
                @Override
                public void RecordMp4Interrupt(int code) {
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler == null) {
                        return;
                    }
                    // Interrupt code 0 is posted as a failed save and any other code as a saved
                    // clip. Neither message sets arg1, so the view type passed on is 0.
                    if (code != 0) {
                        mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_SUCCESS);
                    } else {
                        mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_FAILED);
                    }
                }
            });
        }
    }

    @Override
    public void stopRecordVideo() {
        if (deviceController != null) {
            deviceController.stopRecordMP4(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Message msg = Message.obtain();
                    msg.what = MSG_RECORD_SAVE_SUCCESS;
                    msg.arg1 = getViewCallback().getType();
                    mEventHandler.sendMessage(msg);
                }

                @Override
                public void onFailed(String s) {
                    Message msg = Message.obtain();
                    msg.what = MSG_RECORD_SAVE_FAILED;
                    msg.arg1 = getViewCallback().getType();
                    mEventHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void seekVideo(boolean isChange, int hour, int minute, int seconds) {
        if (!isChange) {
            getViewCallback().setHour(hour);
            getViewCallback().setMinute(minute);
            getViewCallback().setSecond(seconds);
        }
        String str;
        if (isChange) {
            str = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear, mChangeMonth, mChangeDay, mChangeHour, mChangeMinute, mChangeSecond);
        } else {
            str = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay(), getViewCallback().getHour(), getViewCallback().getMinute(), getViewCallback().getSecond());
        }
        // A running recording is stopped before the jump so it does not span two points in the
        // recording.
        if (getViewCallback().isRecording(1)) {
            stopRecordVideo();
        }
        getViewCallback().showPlayRecordView(1, true, false);
        getViewCallback().showRecordView(false);
        postSeekData(str);
    }

    private void postSeekData(String seek) {
        if (mEventHandler == null) {
            return;
        }
        // With no playback running, playback starts at the seek point. While playing and idle, the
        // seek is delayed 1 s and a newer target restarts the delay, so quick drags send one
        // request. During a seek, only the newest target is kept in the queue.
        if (!isAlreadyPlayback) {
            int videoId = FenrofenDeviceUtil.getPlaybackVideoId(getViewCallback().getCameraInfo());
            startPlaySd = System.currentTimeMillis();
            startPoint = seek;
            deviceController.startPlaybackSDCard(mGLSurface, videoId, seek, mPlayListener, mPlaybackStopListener);
            Logger.i(TAG, "deviceController-本地回放播放-seek播放-时间：" + seek);
            getViewCallback().setDelayedChangeProgressRule();
        } else if (!isSeeking) {
            mEventHandler.removeCallbacks(seekRunnable);
            curSeekTime = seek;
            mEventHandler.postDelayed(seekRunnable, 1000);
        } else {
            mSeekQueue.clear();
            mSeekQueue.add(seek);
        }
        // Only a full 14-character time is passed on, converted to epoch seconds as the
        // controller's current play time.
        if (seek.length() == 14) {
            int time = dateToStamp(seek);
            if (deviceController != null) {
                deviceController.setCurrentPlayTime(time);
            }
        }
    }

    public int dateToStamp(String s) {
        // Parsed in the device's default time zone and truncated to whole seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        return (int) (ts / 1000);
    }

    public void setMotionAlarm(boolean isChecked) {
        DeviceParams deviceParams = getViewCallback().getCachedDeviceParams();
        if (deviceParams == null) {
            return;
        }
        // Keeps the current sensitivity and changes only the on/off state. The requested state
        // travels with the failure so the switch can be put back.
        FenrofenUser.getInstance().setMotionDetection(isChecked ? 1 : 0, deviceParams.getMotionDetSensitivity(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_SET_MOTION_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if (mEventHandler == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SET_MOTION_FAILED;
                msg.obj = isChecked;
                mEventHandler.sendMessage(msg);
            }
        });
    }


    public void sendPirData(boolean isCheck) {
        DeviceParams deviceParams = getViewCallback().getCachedDeviceParams();
        if (deviceParams == null) {
            return;
        }
        // A successful PIR change needs no view update, since the switch already shows the new
        // state.
        FenrofenUser.getInstance().setPirDetection(isCheck ? 1 : 0, deviceParams.getPirDetSensitivity(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String error) {
                if (mEventHandler == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SET_PIR_FAILED;
                msg.obj = isCheck;
                mEventHandler.sendMessage(msg);
            }
        });
    }

    public void startVoiceTalkDelay() {
        if (deviceController == null) {
            return;
        }
        // While the previous talk is still stopping, the new talk starts 1 s later through
        // MSG_OPEN_VOICE_TALK, which MSG_REMOVE_OPEN_VOICE_TALK can cancel.
        if (deviceController.isStopVoicing()) {
            if (mEventHandler != null) {
                mEventHandler.sendEmptyMessageDelayed(MSG_OPEN_VOICE_TALK, 1000);
            }
        } else {
            startVoiceTalk(1);
        }
    }

    public void startVoiceTalk(int type) {
        if (deviceController != null) {
            // Volume levels and a missing microphone are reported only for type 1; other types get
            // just the start success or failure.
            deviceController.startVoiceTalk(type, new FenrofenDeviceListener() {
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
            }, new FenrofenDeviceTalkVolumeListener() {
                @Override
                public void onTalkVolume(int volume) {
                    System.out.println("xxxTalkVolume:" + volume);
                    if (type == 1) {
                        if (isFinished) {
                            return;
                        }
                        if (mEventHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = MSG_SET_VOLUME;
                            msg.obj = volume;
                            mEventHandler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onFailed(String s) {
                    if (type == 1) {
                        if (isFinished) {
                            return;
                        }
                        if (mEventHandler != null)
                            mEventHandler.sendEmptyMessage(MSG_NO_FIND_MIC);
                    }
                }
            });
        }
    }

    public void stopVoiceTalk(int type) {
        // Type 2 also cancels a pending delayed start, stops the talk timer and hides the two-way
        // talk view. After the device confirms the stop, it uploads the recorded talk files.
        if (type == 2) {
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
                    if (type == 2) {
                        uploadIntercomFile();
                    }
                }

                @Override
                public void onFailed(String s) {
                }
            });
        }
    }

    private void uploadIntercomFile() {
        // The audio SDK returns a JSON object of file paths. Nothing is uploaded unless the text
        // contains "path1". The four path entries are read in order, and a missing key becomes an
        // empty string.
        String files = MwAudioSdk.getUploadFiles();
        Logger.i(TAG, "ossUploadIntercomFiles-files:" + files);
        if (TextUtils.isEmpty(files)) {
            return;
        }
        if (files != null && !files.contains("path1")) {
            return;
        }
        List<String> fileList = new ArrayList<>();
        try {
            BaseJSONObject jsonObject = new BaseJSONObject(files);
            fileList.add(jsonObject.optString("path1", ""));
            fileList.add(jsonObject.optString("path2", ""));
            fileList.add(jsonObject.optString("path3", ""));
            fileList.add(jsonObject.optString("path4", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Upload credentials are fetched for this device and the upload starts only when they
        // arrive; a token error is dropped.
        FenrofenUser.getInstance().getIntercomOssToken(getViewCallback().getCameraInfo().getDeviceID(), new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                configOssDataAndUpload(result, fileList);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    private void configOssDataAndUpload(String result, List<String> fileList) {
        // The credentials come from the "result" object's ak, sk, token, endpoint and bucket
        // fields. A JSON error leaves them as empty strings.
        String akId = "", asId = "", token = "", endpoint = "", bucketName = "";
        try {
            BaseJSONObject jsonObject = new BaseJSONObject(result);
            BaseJSONObject ossObj = jsonObject.optBaseJSONObject("result");
            akId = ossObj.optString("ak");
            asId = ossObj.optString("sk");
            token = ossObj.optString("token");
            endpoint = ossObj.optString("endpoint");
            bucketName = ossObj.optString("bucket");
        } catch (JSONException e) {
            System.err.println(e.getMessage());
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(akId, asId, token);

        // Each request gets 15-second connect and socket timeouts, up to 5 parallel requests and 2
        // retries.
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);

        OSSClient ossClient = new OSSClient(mContext, endpoint, credentialProvider, config);

        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        CameraInfo cameraInfo = getViewCallback().getCameraInfo();
        String[] p1 = fileList.get(0).split("/");
        String[] p2 = fileList.get(1).split("/");
        String[] p3 = fileList.get(2).split("/");
        String[] p4 = fileList.get(3).split("/");

        // Each object name is intercom/user/device/ followed by the current milliseconds glued to
        // the file's last path segment, so a local "z.wav" ends as the millis value followed by
        // "z.wav". The four names read the clock separately.
        String ossName1 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + p1[p1.length - 1];
        String ossName2 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + p2[p2.length - 1];
        String ossName3 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + p3[p3.length - 1];
        String ossName4 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + p4[p4.length - 1];

        List<String> nameList = new ArrayList<>();
        nameList.add(ossName1);
        nameList.add(ossName2);
        nameList.add(ossName3);
        nameList.add(ossName4);

        // One upload per collected path. Results are only logged, and nothing is retried after a
        // failure.
        for (int i = 0; i < fileList.size(); i++) {
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, nameList.get(i), fileList.get(i));
            putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });
            ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.i(TAG, "ossUploadIntercomFiles-上传成功:RequestId:" + result.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (clientExcepion != null) {
                        // 本地异常，如网络异常等。
                        Logger.i(TAG, "ossUploadIntercomFiles-上传失败：本地异常，如网络异常等，" + clientExcepion.getMessage());
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常。
                        Logger.i(TAG, "oss upload intercom-上传失败：服务异常，" + serviceException.getErrorCode());
                    }
                }
            });
        }
    }

    /**
     * Sends the delayed seek and marks a seek in progress. The seek callback, or a failure while
     * the controller still reports playback, counts as success: the flag is cleared, the 1-second
     * time refresh restarts and one queued target is sent through postSeekData.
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
                            return;
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        Logger.i(TAG, "deviceController-SeekVideo失败:" + s);
                        if (mEventHandler == null) {
                            return;
                        }
                        isSeeking = false;
                        // A failed seek that leaves playback running keeps the stream; only a
                        // stopped controller gets the error status.
                        if (deviceController.isPlaybacking()) {
                            getViewCallback().setDelayedChangeProgressRule();
                            mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                            mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                            mEventHandler.sendEmptyMessage(MESSAGE_SEEK_SUCCESS);
                        } else {
                            getViewCallback().setDelayedChangeProgressRule();
                            mEventHandler.sendEmptyMessage(MESSAGE_SEEK_FAILED);
                        }
                        String time = mSeekQueue.poll();
                        if (time != null) {
                            postSeekData(time);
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
                        String time = mSeekQueue.poll();
                        if (time != null) {
                            postSeekData(time);
                        }
                    }
                });
            }
        }
    };
    /**
     * Holds at most one pending seek, because postSeekData clears it before each add.
     */
    private Queue<String> mSeekQueue = new LinkedBlockingQueue<>();
    /**
     * Target of the next seekRunnable run; postSeekData sets it before posting the runnable.
     */
    private String curSeekTime = "";

    public boolean isLowPowerDevice() {
        // Only device types 4 and 5 count, and then only when pwm is not 0.
        int devType = getViewCallback().getCameraInfo().getDevTypeID();
        if (devType != 4 && getViewCallback().getCameraInfo().getDevTypeID() != 5) {
            return false;
        } else {
            return getViewCallback().getCameraInfo().getPwm() == 0 ? false : true;
        }
    }

    public void setVolume(int vol) {
        if (deviceController != null) {
            deviceController.setVolume(vol);
        }
    }

    private void showSDDialog() {
        // A camera shared as a friend gets only a toast, since the dialog leads to formatting
        // screens. The dialog is built once and shown again on later calls.
        if (getViewCallback().getCameraInfo().isAsFriend()) {
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_get_sd_fail));
            return;
        }
        if (mSdCardDlg == null) {
            mSdCardDlg = CommonUtils.showDlg(mContext, mContext.getString(R.string.toast_get_sd_fail), mContext.getString(R.string.alert_unsupported_sd_card),
                    mContext.getString(R.string.com_ok), mSdPositiveListener, mContext.getString(R.string.com_cancel), mSdCancelListener, false);
        } else {
            mSdCardDlg.show();
        }
    }

    private DialogInterface.OnClickListener mSdPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            CameraInfo cameraInfo = getViewCallback().getCameraInfo();
            if (cameraInfo.isAsFriend()) {
                return;
            }
            // A camera with a relay license formats through its chime: each chime whose serial
            // equals the license opens the chime format screen. Otherwise the camera's own SD card
            // screen opens.
            String licenseID = cameraInfo.getRelayLicenseID();
            if (!licenseID.isEmpty()) {
                List<CameraInfo> chimeList = FenrofenUser.getInstance().getFenrofenDevice().getChimes();
                for (CameraInfo info : chimeList) {
                    if (info.getSnNum().equals(licenseID)) {
                        FenrofenUser.getInstance().setCameraInfo(info);
                        Intent intent = new Intent(mContext, ChimeSDFormatActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("fromPreview", true);
                        b.putSerializable("chimeInfo", info);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                }
            } else {
                Intent intent = new Intent(mContext, SdCardActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("cameraInfo", getViewCallback().getCameraInfo());
                b.putBoolean("fromPreview", true);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        }
    };
    private DialogInterface.OnClickListener mSdCancelListener = (dialogInterface, i) -> dialogInterface.dismiss();

    private void showCharmDialog() {
        if (mCharmDlg == null) {
            mCharmDlg = CommonUtils.showAlarmDialog(mContext, mContext.getString(R.string.alert_tips), mContext.getString(R.string.alert_bell5c_machinery_bell),
                    mContext.getString(R.string.com_use), charmClickListener, mContext.getString(R.string.com_no_use), cancelClickListener, false);
        } else {
            mCharmDlg.show();
        }
    }

    /**
     * "Use" sends 2 and "no use" sends 1. Both show loading until MESSAGE_STOP_LOADING hides it
     * and, on failure, shows a toast.
     */
    private DialogInterface.OnClickListener charmClickListener = (dialogInterface, i) -> {
        getViewCallback().showLoadingView(true);
        sendCharmData(2);
        dialogInterface.dismiss();
    };

    private DialogInterface.OnClickListener cancelClickListener = (dialogInterface, i) -> {
        getViewCallback().showLoadingView(true);
        sendCharmData(1);
        dialogInterface.dismiss();
    };

    private void sendCharmData(int enable) {
        // The message is built before the finished check, so a late result does nothing once the
        // object is destroyed.
        FenrofenUser.getInstance().setMechanicalChimeEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                Message msg = Message.obtain();
                msg.what = MESSAGE_STOP_LOADING;
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(int code, String error) {
                Message msg = Message.obtain();
                msg.what = MESSAGE_STOP_LOADING;
                msg.arg1 = 1;
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void setFlightSwitch(boolean enable) {
        // A successful change posts nothing, since the switch already shows the new state; a
        // failure hides loading with a failure toast.
        FenrofenUser.getInstance().setFlightLightStatus(enable ? 1 : 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String error) {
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
     * Shows loading while the brightness request runs; success and failure both hide it, and
     * failure also shows a toast.
     */
    public void setLightBrightness(int brightness) {
        if (getViewCallback() != null)
            getViewCallback().showLoadingView(true);
        FenrofenUser.getInstance().setFlightBrightness(brightness, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "--->setLightBrightness success:");
                if (!isFinished && mEventHandler!=null)
                    mEventHandler.sendEmptyMessage(MSG_SET_LIGHT_BRIGHTNESS_SUCCESS);

            }

            @Override
            public void onFailed(int code, String error) {
                Logger.i(TAG, "--->setLightBrightness failed:" + error);
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = MESSAGE_STOP_LOADING;
                if (!isFinished && mEventHandler != null) {
                    mEventHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void setSiren() {
        if (getViewCallback() != null)
            getViewCallback().showLoadingView(true);
        // On success the loading view closes and the countdown starts from sirenTime.
        FenrofenUser.getInstance().setFlightSirenEnable(1, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!isFinished && mEventHandler != null) {
                    mEventHandler.sendEmptyMessage(MESSAGE_SIREN_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String error) {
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

    @Override
    public void setCloseSiren() {
        if (getViewCallback() != null)
            getViewCallback().showLoadingView(true);
        // On success the countdown is cleared by showing 0 seconds.
        FenrofenUser.getInstance().setFlightSirenEnable(0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MESSAGE_CLOSE_SIREN_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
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

    private void dealTimeTick() {
        // Splits elapsed seconds into hours, minutes and seconds, padding each below 10 to two
        // digits. For example 3725 gives "01:02:05"; 100 hours or more gives three hour digits.
        mVoiceTalkTime++;
        int hour = mVoiceTalkTime / 60 / 60;
        int minute = mVoiceTalkTime / 60 % 60;
        int second = mVoiceTalkTime - hour * 60 * 60 - minute * 60;
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);
        String time = hourStr + ":" + minuteStr + ":" + secondStr;
        getViewCallback().freshDoubleTalkView(time);
    }

    private void dealMessageVideoListDate(String s, boolean isChangeDay) {
        // The parsed segments replace the stored list. In the background nothing more happens, so
        // stored data is ready for resume.
        ArrayList<VideoTimeRecord> list = getVideoRecords(s);
        addVideoTimeRecord(list, isChangeDay);
        Logger.i(TAG, "deviceController-处理录像数据-添加到列表");
        if (getViewCallback().isBackground()) {
            return;
        }
        // An empty day shows the error status and the no-records toast without the once-only
        // limit.
        if (mVideoRecordList == null || mVideoRecordList.size() <= 0) {
            Logger.i(TAG, "deviceController-处理录像数据-录像列表为空");
            getViewCallback().videoViewStatus(1);
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_records));
        } else {
            if (isChangeDay) {
                Logger.i(TAG, "deviceController-处理录像数据-切换日历，重新播放");
                // After a calendar change, playback starts 500 ms later through a new Handler on
                // the current thread's looper. The finished check runs again inside in case
                // teardown came first.
                new Handler().postDelayed(() -> {
                    if (isFinished) {
                        return;
                    }
                    playVideo(isChangeDay, false);
                }, 500);
            } else {
                // On a normal refresh, such as the 60-second record poll, running playback is left
                // alone.
                if (deviceController.isPlaybacking()) {
                    Logger.i(TAG, "deviceController-处理录像数据-正在播放，不再播放");
                    return;
                }
                Logger.i(TAG, "deviceController-处理录像数据-没有播放，开始播放");
                playVideo(isChangeDay, false);
            }
        }
    }

    private void addVideoTimeRecord(List<VideoTimeRecord> list, boolean isChangeDay) {
        // Clears first, so a null or empty list leaves no segments in memory or on the timeline.
        mVideoRecordList.clear();
        getViewCallback().clearVideoTime();
        if (list != null && list.size() > 0) {
            mVideoRecordList.addAll(list);
            getViewCallback().setVideoTime(mVideoRecordList);
            getViewCallback().setVideoTime(mVideoRecordList);
        }
    }

    private void playVideo(boolean isChangeDay, boolean isFromOnResume) {
        if (isFinished) {
            return;
        }
        try {
            // Without a network connection the error status and a network toast are shown instead
            // of playing.
            if (NetUtil.isConnected(mContext)) {
                isFinished = false;
                mSeekString = null;
                getViewCallback().videoViewStatus(0);
                int videoId = FenrofenDeviceUtil.getPlaybackVideoId(getViewCallback().getCameraInfo());
                Logger.i(TAG, "--->当前时间：" + getViewCallback().getYear() + getViewCallback().getMonth() + getViewCallback().getDay());
                Logger.i(TAG, "--->当前时间：" + getViewCallback().getHour() + getViewCallback().getMinute() + getViewCallback().getSecond());
                VideoTimeRecord videoTimeRecord;
                String seekTime;
                // The seek time is the requested time when it falls inside a segment, or the start
                // of a segment beginning within 60 s after it. For example, a request at 09:59:30
                // with a segment from 10:00:00 seeks to 10:00:00.
                if (isChangeDay) {
                    videoTimeRecord = getNearVideoTime(mChangeHour, mChangeMinute, mChangeSecond);
                    if (videoTimeRecord == null) {
                        Logger.i(TAG, "deviceController-本地回放播放-true-both-指定点为空");
                        seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear, mChangeMonth, mChangeDay, mChangeHour, mChangeMinute, mChangeSecond);
                    } else {
                        Logger.i(TAG, "deviceController-本地回放播放-true-both-指定点不为空");
                        seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear, mChangeMonth, mChangeDay, videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    }
                } else {
                    videoTimeRecord = getNearVideoTime(getViewCallback().getHour(), getViewCallback().getMinute(), getViewCallback().getSecond());
                    if (videoTimeRecord == null) {
                        if (isFromOnResume) {
                            Logger.i(TAG, "deviceController-本地回放播放-false-true-指定点为空");
                            videoTimeRecord = mVideoRecordList.get(0);
                            seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay(), videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                        } else {
                            Logger.i(TAG, "deviceController-本地回放播放-false-false-指定点为空");
                            seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay(), getViewCallback().getHour(), getViewCallback().getMinute(), getViewCallback().getSecond());
                        }
                    } else {
                        Logger.i(TAG, "deviceController-本地回放播放-both-both-指定点不为空");
                        seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay(), videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    }
                }
                // When no segment matched, the start of the first segment on the view's date is
                // used, replacing the time built above. With an empty list the get throws, and the
                // catch below ends the call silently.
                if (videoTimeRecord != null) {
                    deviceController.startPlaybackSDCard(mGLSurface, videoId, seekTime, mPlayListener, mPlaybackStopListener);
                    Logger.i(TAG, "deviceController-本地回放播放-开始播放-时间：" + seekTime);
                } else {
                    VideoTimeRecord timeRecord = mVideoRecordList.get(0);
                    seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay(), timeRecord.StartHour, timeRecord.StartMinute, timeRecord.StartSecond);
                    deviceController.startPlaybackSDCard(mGLSurface, videoId, seekTime, mPlayListener, mPlaybackStopListener);
                    Logger.i(TAG, "deviceController-本地回放播放-开始播放-时间：" + seekTime);
                }
            } else {
                getViewCallback().videoViewStatus(1);
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_network_error));
            }
        } catch (Exception ignored) {
        }
    }

    private ArrayList<VideoTimeRecord> getVideoRecords(String body) {
        // Each array entry is a "HHmmss-HHmmss" range; for example "083015-084500" becomes 8:30:15
        // to 8:45:00. Entries that do not split into two parts are skipped, and invalid JSON gives
        // an empty list after logging.
        ArrayList<VideoTimeRecord> videoRecords = new ArrayList<>();
        try {
            BaseJSONArray array = new BaseJSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                VideoTimeRecord record = new VideoTimeRecord();
                String[] times = array.get(i).toString().split("-");
                if (times.length == 2) {
                    record.StartHour = Integer.parseInt(times[0].substring(0, 2));
                    record.StartMinute = Integer.parseInt(times[0].substring(2, 4));
                    record.StartSecond = Integer.parseInt(times[0].substring(4, 6));
                    record.EndHour = Integer.parseInt(times[1].substring(0, 2));
                    record.EndMinute = Integer.parseInt(times[1].substring(2, 4));
                    record.EndSecond = Integer.parseInt(times[1].substring(4, 6));
                    videoRecords.add(record);
                }
            }
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        return videoRecords;
    }

    @Override
    public boolean isExistFormVideoRecordList(int nHour, int nMinute, int nSec) {
        // Returns true when some segment contains the time, with both ends included, as checked by
        // isExistForVideoTimeRecord.
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            if (mVideoRecordList.get(i).StartHour > nHour && mVideoRecordList.get(i).EndHour < nHour) {
                return true;
            }
            if (isExistForVideoTimeRecord(mVideoRecordList.get(i), nHour, nMinute, nSec)) {
                return true;
            }
        }
        return false;
    }

    private void initVoiceStatus(int from) {
        // Source 2 skips the mute call to the controller; every source still redraws the sound
        // button for the current position.
        if (from != 2) {
            if (deviceController != null)
                deviceController.setMute(getViewCallback().isEnableSound());
        }
        getViewCallback().setVoiceView(getViewCallback().getCurrentPosition(), getViewCallback().isEnableSound());
    }

    public void onDestroy() {
        // Setting the flag first makes callbacks that are still running stop at their finished
        // checks.
        isFinished = true;
        // Removes every pending message and runnable, which ends all polling chains at once.
        mEventHandler.removeCallbacksAndMessages(null);
        if (talkCountTimer != null) {
            talkCountTimer.shutdownNow();
            talkCountTimer = null;
        }
        // Needs initBroadcastReceiver to have run, since the manager and receiver are only set
        // there.
        localBroadcastManager.unregisterReceiver(singleVideoBroadcastReceiver);
        releaseDisposable();
    }

    @Override
    public void searchVideoByMonth(int nYear, int nMonth) {
        getDayOfMonth(nYear, nMonth);
    }

    public void getDayOfMonth() {
        getDayOfMonth(getViewCallback().getYear(), getViewCallback().getMonth());
    }

    private void getDayOfMonth(int nYear, int nMonth) {
        // The camera serial is parsed as the video ID only when mDeviceType is 1; otherwise 0 is
        // sent. A serial that is not numeric is logged and stays 0.
        int videoId = 0;
        try {
            videoId = Integer.parseInt(getViewCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDeviceType != 1) {
            videoId = 0;
        }
        if (deviceController != null) {
            // Queries at once when connected. Otherwise it connects first and queries on success;
            // a connect failure is reported through MSG_CONNECT_FAILED with the parsed code.
            if (deviceController.isConnected()) {
                searchPlaybackListOnMonth(nYear, nMonth, videoId);
            } else {
                int finalVideoId = videoId;
                deviceController.startConnect(new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (mEventHandler == null || s == null) {
                            return;
                        }
                        searchPlaybackListOnMonth(nYear, nMonth, finalVideoId);
                    }

                    @Override
                    public void onFailed(String s) {
                        if (mEventHandler == null || s == null) {
                            return;
                        }
                        try {
                            BaseJSONObject jsonObject = new BaseJSONObject(s);
                            int code = jsonObject.optInt("code");
                            Message msg = Message.obtain();
                            msg.what = MSG_CONNECT_FAILED;
                            msg.arg1 = code;
                            mEventHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    private void searchPlaybackListOnMonth(int nYear, int nMonth, int videoId) {
        if (deviceController != null) {
            deviceController.getPlaybackVideoDaysInMonth(nYear, nMonth, videoId, new IPlaybackDaysCallback() {
                @Override
                public void onSuccess(ArrayList<Integer> integers) {
                    Logger.i(TAG, "deviceController-获取本地回放一个月所有天数成功：" + integers.size());
                    if (mEventHandler == null) {
                        return;
                    }
                    String str = String.format(Locale.CHINA, "%04d%02d", nYear, nMonth);
                    // Caches the month's days under its yyyyMM key and refreshes an open calendar
                    // so the new days are marked.
                    mVideoDays.put(str, integers);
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
                        // optInt gives 0 when the failure JSON has no code, so MSG_CONNECT_FAILED
                        // can carry 0.
                        int code = jsonObject.optInt("code");
                        Message msg = Message.obtain();
                        msg.what = MSG_CONNECT_FAILED;
                        msg.arg1 = code;
                        mEventHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void searchVideo(Date date) {
        // Cancels the 2-second time refresh and clears the seek flag before stopping playback. The
        // new day is loaded whether or not the stop succeeds, but only a successful stop clears
        // isAlreadyPlayback.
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

    private void getChangeVideoDay(Date date) {
        // Stores the chosen date for the change-day path, clears alarms, segments and the
        // timeline, moves the view to that date, then fetches its segments.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int nYear = calendar.get(Calendar.YEAR);
        int nMonth = calendar.get(Calendar.MONTH) + 1;
        int nDay = calendar.get(Calendar.DAY_OF_MONTH);
        mChangeDay = nDay;
        mChangeMonth = nMonth;
        mChangeYear = nYear;
        mEventList.clear();
        mVideoRecordList.clear();
        getViewCallback().setDay(nDay);
        getViewCallback().setMonth(nMonth);
        getViewCallback().setYear(nYear);
        getViewCallback().clearVideoTime();
        getViewCallback().clearAlarmTime();
        getViewCallback().refreshAlarmList(1, new ArrayList<>());
        getChangeVideoRecordByDay(mChangeYear, mChangeMonth, mChangeDay);
    }

    private void getChangeVideoRecordByDay(int nYear, int nMonth, int nDay) {
        // The same video-ID and connect-first rules as getDayOfMonth, except the result is posted
        // as MESSAGE_CHANGE_RECORD_LIST_SUCCESS so playback starts at the new date.
        int videoId = 0;
        try {
            videoId = Integer.parseInt(getViewCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDeviceType != 1) {
            videoId = 0;
        }
        if (deviceController != null) {
            if (deviceController.isConnected()) {
                getChangeVideoRecordByDayImpl(nYear, nMonth, nDay, videoId);
            } else {
                int finalVideoId = videoId;
                deviceController.startConnect(new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (mEventHandler == null || s == null) {
                            return;
                        }
                        getChangeVideoRecordByDayImpl(nYear, nMonth, nDay, finalVideoId);
                    }

                    @Override
                    public void onFailed(String s) {
                        if (mEventHandler == null || s == null) {
                            return;
                        }
                        try {
                            BaseJSONObject jsonObject = new BaseJSONObject(s);
                            int code = jsonObject.optInt("code");
                            Message msg = Message.obtain();
                            msg.what = MSG_CONNECT_FAILED;
                            msg.arg1 = code;
                            mEventHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    private void getChangeVideoRecordByDayImpl(int nYear, int nMonth, int nDay, int videoId) {
        if (deviceController != null) {
            deviceController.getPlaybackVideoTimesInDay(nYear, nMonth, nDay, videoId, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    Logger.i(TAG, "deviceController-获取本地回放一天所有的录像成功--切换日历：" + s);
                    // A null list is treated as a failed fetch.
                    if (s == null) {
                        mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MESSAGE_CHANGE_RECORD_LIST_SUCCESS;
                        msg.obj = s;
                        mEventHandler.sendMessage(msg);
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
                        Message msg = Message.obtain();
                        msg.what = MSG_CONNECT_FAILED;
                        msg.arg1 = code;
                        mEventHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setCurrentTime(long t) {
        // The controller's time is in epoch seconds read as GMT. A year before 2000, such as 1970
        // from a time of 0, is treated as not ready and ignored.
        Date date = new Date(t * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTime(date);
        if (calendar.get(Calendar.YEAR) < 2000) {
            return;
        }
        int nYear = calendar.get(Calendar.YEAR);
        int nMonth = calendar.get(Calendar.MONTH) + 1;
        int nDay = calendar.get(Calendar.DAY_OF_MONTH);
        getViewCallback().setHour(calendar.get(Calendar.HOUR_OF_DAY));
        getViewCallback().setMinute(calendar.get(Calendar.MINUTE));
        getViewCallback().setSecond(calendar.get(Calendar.SECOND));
        // When the playback date differs from the view's date, the record list for the date the
        // view currently holds is fetched again; the playback date is then stored with
        // setCurPlayDay.
        if (nYear != getViewCallback().getYear() || getViewCallback().getMonth() != nMonth || getViewCallback().getDay() != nDay) {
            getVideoRecordByDay(getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay());
        }
        String str = String.format(Locale.CHINA, "%04d%02d%02d", nYear, nMonth, nDay);
        setCurPlayDay(str);
    }

    /**
     * One retry left for a failed SD status request, reset to 1 after a success. isGetSDVideoDelay
     * stays true while a status request is outstanding.
     */
    private int getSDCardTime = 1;
    private boolean isGetSDVideoDelay = false;

    public void getSdcardVideo() {
        isGetSDVideoDelay = true;
        showSDCardToast = true;
        // Asks for the SD card status and, for status 1, loads month days and the day's segments.
        // For IoT-hub cameras, a reply still missing after 5 s triggers that loading anyway
        // through getVideoDelay.
        boolean usedIoTHub = FenrofenUser.getInstance().isIothub(getViewCallback().getCameraInfo());
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo sdCardInfo) {
                if (mEventHandler == null) {
                    return;
                }
                isGetSDVideoDelay = false;
                getSDCardTime = 1;
                Message msg = Message.obtain();
                msg.what = MESSAGE_GET_STORAGE_SUCCESS;
                msg.arg1 = sdCardInfo == null ? -1 : sdCardInfo.getSdStatus();
                mEventHandler.sendMessage(msg);
                if (sdCardInfo != null && sdCardInfo.getSdStatus() == 1) {
                    getDayOfMonth();
                    getVideoRecordByDay();
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (mEventHandler == null) {
                    return;
                }
                isGetSDVideoDelay = false;
                if (getSDCardTime > 0) {
                    // The first failure retries once. Each failure also posts status -1, so the
                    // toast and error status can appear for both attempts.
                    getSDCardTime--;
                    getSdcardVideo();
                }
                Message msg = Message.obtain();
                msg.what = MESSAGE_GET_STORAGE_SUCCESS;
                msg.arg1 = -1;
                mEventHandler.sendMessage(msg);
            }
        });
        // If the callback has already run and cleared the flag, no fallback is scheduled.
        if (usedIoTHub && isGetSDVideoDelay) {
            mEventHandler.removeCallbacks(getVideoDelay);
            mEventHandler.postDelayed(getVideoDelay, 5000);
        }
    }

    private Runnable getVideoDelay = new Runnable() {
        @Override
        public void run() {
            // Skips the fallback load when the status reply arrived during the 5-second wait.
            if (isGetSDVideoDelay) {
                getDayOfMonth();
                getVideoRecordByDay();
            }
        }
    };

    public void getVideoRecordByDay() {
        getVideoRecordByDay(getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay());
    }

    private int getSDCardVideoTime = 1;

    private void getVideoRecordByDay(int nYear, int nMonth, int nDay) {
        // Returns when mDeviceType is 1 or the view is not in playback, so the video ID sent below
        // is 0.
        if (mDeviceType == 1 || getViewCallback().getCurrentPosition() != 1) {
            return;
        }
        int videoId = 0;
        try {
            videoId = Integer.parseInt(getViewCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDeviceType != 1) {
            videoId = 0;
        }
        if (deviceController != null) {
            int finalVideoId = videoId;
            deviceController.getPlaybackVideoTimesInDay(nYear, nMonth, nDay, finalVideoId, new FenrofenDeviceListener() {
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
                        Message msg = Message.obtain();
                        msg.what = MESSAGE_GET_RECORD_LIST_SUCCESS;
                        msg.obj = s;
                        mEventHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-获取本地回放一天所有的录像失败" + s);
                    if (mEventHandler == null) {
                        return;
                    }
                    // One retry with the same date, then MESSAGE_GET_RECORD_LIST_FAILED. The
                    // counter goes back to 1 on the next success.
                    if (getSDCardVideoTime > 0) {
                        getSDCardVideoTime--;
                        getVideoRecordByDay(nYear, nMonth, nDay);
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                }
            });
        }
    }

    /**
     * Every 2 seconds, copies the controller's playback time into the view and redraws it. It
     * reschedules itself even when nothing is playing, until stopFreshPlayTime or onDestroy
     * removes it.
     */
    private Runnable refreshPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceController != null && deviceController.isPlaybacking()) {
                int time = deviceController.getPlaybackTime();
                setCurrentTime(time);
                if (mEventHandler != null)
                    mEventHandler.sendEmptyMessage(MSG_REFRESH_PLAYBACK_TIME);
            }
            if (mEventHandler != null) {
                mEventHandler.postDelayed(this, 2000);
            }
        }
    };

    /**
     * The 1-second counterpart used after seeks and playback starts; removing before posting keeps
     * one chain.
     */
    private Runnable freshPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceController != null && deviceController.isPlaybacking()) {
                int time = deviceController.getPlaybackTime();
                setCurrentTime(time);
                if (mEventHandler != null)
                    mEventHandler.sendEmptyMessage(MSG_EVENT_SCALE);
            }
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(this);
                mEventHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Every 60 seconds during playback, refetches the current day's segments with video ID 0 so
     * new recordings appear. Failures are ignored and the next round still runs.
     */
    private Runnable videoDataRunnable = new Runnable() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void run() {
            if (isFinished) {
                return;
            }
            if (deviceController != null && getViewCallback().getCurrentPosition() == 1) {
                deviceController.getPlaybackVideoTimesInDay(getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay(), 0, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (mEventHandler == null) {
                            return;
                        }
                        Logger.i(TAG, "deviceController-获取本地回放一天所有的录像成功--循环获取：" + s);
                        if (s == null) {
                            mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_GET_RECORD_LIST_SUCCESS;
                            msg.obj = s;
                            mEventHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                    }
                });
            }
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(this);
                mEventHandler.postDelayed(this, 60000);
            }
        }
    };

    private void refreshPlayTime() {
        if (mEventHandler == null) {
            return;
        }
        // Removing both first makes repeated playback successes restart the timers instead of
        // adding chains.
        mEventHandler.removeCallbacks(freshPlayTimeRunnable);
        mEventHandler.removeCallbacks(videoDataRunnable);
        mEventHandler.postDelayed(freshPlayTimeRunnable, 1000);
        mEventHandler.postDelayed(videoDataRunnable, 60000);
    }

    public void initBroadcastReceiver() {
        // Listens on the local broadcast manager for the property-refresh action sent by the
        // device push handler.
        singleVideoBroadcastReceiver = new SingleVideoBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenrofen.device.refresh.property");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.registerReceiver(singleVideoBroadcastReceiver, intentFilter);
    }

    private void postEventTime(int nYear, int nMonth, int nDay) {
        if (isFinished) {
            return;
        }
        String deviceId = String.valueOf(getViewCallback().getCameraInfo().getDeviceID());
        // The date key uses the year unpadded and month and day padded to two digits.
        String dateStr = String.format(Locale.CHINA, "%d%02d%02d", nYear, nMonth, nDay);
        FenrofenUser.getInstance().getDeviceAlarmMessageTimeForDate(deviceId, dateStr, new IDeviceAlarmMessageTimeCallback() {
            @Override
            public void onSuccess(ArrayList<VideoTimeRecord> messageTimeRecords) {
                Logger.i(TAG, "deviceController-获取本地回放报警事件成功" + messageTimeRecords.size());
                if (isFinished) {
                    return;
                }
                addEventRecord(messageTimeRecords);
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG, "deviceController-获取本地回放报警事件失败" + error);
            }

        });
    }

    private void addEventRecord(List<VideoTimeRecord> list) {
        if (list != null && list.size() > 0) {
            // A non-empty list is filtered by EventTimeTask; an empty one clears the alarms
            // through MSG_NO_ALARM_TODAY.
            new EventTimeTask().executeOnExecutor(Runnable::run, list);   // on this thread, which owns the record lists
        } else {
            mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
        }
    }

    private boolean isExistFormVideoRecordListForBell(int nHour, int nMinute, int nSec) {
        // An alarm matches a segment whose hours strictly enclose its hour, or one it falls inside
        // while starting up to 10 s before it. For example, an alarm at 09:59:52 matches a segment
        // from 10:00:00 to 10:05:00.
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            if (mVideoRecordList.get(i).StartHour < nHour && mVideoRecordList.get(i).EndHour > nHour) {
                return true;
            }
            int startTime = mVideoRecordList.get(i).StartHour * 3600 + mVideoRecordList.get(i).StartMinute * 60 + mVideoRecordList.get(i).StartSecond;
            int endTime = mVideoRecordList.get(i).EndHour * 3600 + mVideoRecordList.get(i).EndMinute * 60 + mVideoRecordList.get(i).EndSecond;
            int currentTime = nHour * 3600 + nMinute * 60 + nSec;
            if ((startTime - currentTime) <= 10 && endTime - currentTime >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stopFreshPlayTime(boolean stop) {
        // Always cancels the 2-second refresh; passing false schedules it again 1 second later.
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(refreshPlayTimeRunnable);
            if (!stop) {
                mEventHandler.postDelayed(refreshPlayTimeRunnable, 1000);
            }
        }
    }

    @Override
    public void onPausePlayback(boolean isOnResume) {
        if (deviceController == null) {
            return;
        }
        if (isOnResume) {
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

    @Override
    public void changePreviewVideo(int type) {
        if (deviceController == null) {
            return;
        }
        // Switches the preview stream to the given resolution and keeps mPreviewStopListener on
        // the new stream.
        deviceController.changeVideoResolution(mGLSurface, type, new FenrofenDeviceListener() {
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

    @Override
    public void onResumePreview(int defQuality) {
        getViewCallback().videoViewStatus(0);
        if (deviceController != null) {
            if (deviceController.isUnConnected()) {
                getViewCallback().onRefreshClick();
            } else {
                startPreview3(mGLSurface, defQuality);
            }
        } else {
            getViewCallback().onRefreshClick();
        }
    }

    @Override
    public void onResumePlaybackVideo(boolean isChangeDay, boolean isFromOnResume) {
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
                        playVideo(false, isFromOnResume);
                    }

                }
            }
        } else {
            getViewCallback().videoViewStatus(0);
            isFirstPlayback = true;
            getViewCallback().onRefreshClick();
        }
    }

    private void onResumeVideo() {
        if (deviceController != null) {
            deviceController.resumePlaybackSDCard(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    // A resume here counts as a playback start, so the handler also restarts the
                    // time refresh.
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

    @Override
    public void stopPlay(int type, FenrofenDeviceListener l) {
        if (deviceController == null) {
            return;
        }
        if (type == 0) {
            Logger.i(TAG, "deviceController-停止预览2-调用");
            deviceController.stopPreview(l);
        } else {
            Logger.i(TAG, "deviceController-停止本地回放2-调用");
            isSeeking = false;
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(videoDataRunnable);
            }
            deviceController.stopPlaybackSDCard(l);
        }
        // Using up the retries means a connection drop after a deliberate stop is reported instead
        // of retried.
        reconnectionTime = 0;
    }

    @Override
    public void stopPlay(int type) {
        if (deviceController == null) {
            return;
        }
        if (type == 0) {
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
                    // Only a confirmed stop clears the playback flag, so a failed stop still lets
                    // a later seek seek within the stream.
                    isAlreadyPlayback = false;
                }

                @Override
                public void onFailed(String s) {
                }
            });
        }
        reconnectionTime = 0;
    }

    @Override
    public void onRefreshClick() {
        // Stops the current connection first. Whether the stop succeeds or fails, the controller
        // is dropped and connectDevice builds a new one in the play mode of the current position.
        if (deviceController != null && deviceController.getCameraInfo() != null) {
            getViewCallback().videoViewStatus(0);
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    if (isFinished) {
                        return;
                    }
                    deviceController = null;
                    connectDevice(getViewCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    if (isFinished) {
                        return;
                    }
                    deviceController = null;
                    connectDevice(getViewCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
                }

            });
        } else {
            connectDevice(getViewCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
        }
    }

    private boolean isExistForVideoTimeRecord(VideoTimeRecord videoTimeRecord, int nH, int mm, int ss) {
        // Inclusive containment in seconds since midnight.
        int startTime = getSecond(videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
        int endTime = getSecond(videoTimeRecord.EndHour, videoTimeRecord.EndMinute, videoTimeRecord.EndSecond);
        int currentTime = getSecond(nH, mm, ss);
        if (currentTime >= startTime && currentTime <= endTime) {
            return true;
        } else {
            return false;
        }
    }

    private int getSecond(int nHour, int nMinute, int nSec) {
        // Seconds since midnight; for example 1:02:03 gives 3723.
        return nHour * 3600 + nMinute * 60 + nSec;
    }

    @Override
    public VideoTimeRecord getNearVideoTime(int nHour, int nMinute, int nSec) {
        if (mVideoRecordList.size() == 0) {
            return null;
        }
        for (VideoTimeRecord record : mVideoRecordList) {
            int startTime = (record.StartHour) * 3600 + record.StartMinute * 60 + record.StartSecond;
            int currentTime = nHour * 3600 + nMinute * 60 + nSec;
            if (startTime <= currentTime) {
                int endTime = record.EndHour * 3600 + record.EndMinute * 60 + record.EndSecond;
                if (endTime > currentTime) {
                    VideoTimeRecord videoTime = new VideoTimeRecord();
                    videoTime.StartHour = nHour;
                    videoTime.StartMinute = nMinute;
                    videoTime.StartSecond = nSec;
                    return videoTime;
                }
            } else {
                int differ = (startTime - currentTime);
                if (differ >= 0 && differ <= 60) {
                    VideoTimeRecord videoTime = record;
                    return videoTime;
                }
            }
        }
        return null;
    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return mVideoRecordList;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return mEventList;
    }

    @Override
    public void resetAlarmAndVideoData(String date) {
        if (!date.equals(getCurPlayDay())) {
            if (mEventList != null) {
                mEventList.clear();
            }
            if (mVideoRecordList != null) {
                mVideoRecordList.clear();
            }
            isFirstPlayback = true;
        }
        if (getViewCallback().getHour() != 0 || getViewCallback().getMinute() != 0 || getViewCallback().getSecond() != 0) {
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getViewCallback().getYear(), getViewCallback().getMonth(), getViewCallback().getDay(),
                    getViewCallback().getHour(), getViewCallback().getMinute(), getViewCallback().getSecond());
        }
        isFirstPlayback = true;
    }

    @Override
    public void setSeeking(boolean seeking) {
        isSeeking = seeking;
    }

    @Override
    public void resetRulerViewRecord() {
        mEventList.clear();
        mVideoRecordList.clear();
        isFirstPlayback = true;
        getViewCallback().resetRulerViewRecord();
    }

    public FenrofenDeviceController getDeviceController() {
        return deviceController;
    }

    public int getPlayMode(int position) {
        // Position 1 maps to mode 1 and any other position to mode 0.
        if (position == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Acts only in the foreground. Reads the "items" object of the pushed mqttData and, when the
     * item keyed "114" is present, stores its value as the SD status and handles it like a fetched
     * status.
     */
    private class SingleVideoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getViewCallback().isBackground()) {
                return;
            }
            String mqttData = intent.getStringExtra("mqttData");
            if ("fenrofen.device.refresh.property".equals(intent.getAction())) {
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(mqttData);
                    BaseJSONObject items = jsonObject.optBaseJSONObject("items");
                    if (items.has("114")) {
                        Logger.i(TAG, "--->iot-接收刷新数据：" + mqttData);
                        int sdStatus = items.optBaseJSONObject("114").optInt("value");
                        getViewCallback().setSdcardStatus(sdStatus);
                        if (mEventHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_GET_STORAGE_SUCCESS;
                            msg.arg1 = sdStatus;
                            mEventHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps only the alarms that fall within recorded segments; low-power cameras use the bell
     * check with its 10-second lead. addEventRecord runs it on the calling thread, so both hooks
     * run in order there.
     */
    class EventTimeTask extends AsyncTask<List<VideoTimeRecord>, Void, Boolean> {
        ArrayList<VideoTimeRecord> eventList = new ArrayList<>();

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(List<VideoTimeRecord>... list) {
            try {
                if (isFinished) {
                    return true;
                }
                eventList.clear();
                for (List<VideoTimeRecord> videoTimeRecords : list) {
                    for (VideoTimeRecord record : videoTimeRecords) {
                        if (isLowPowerDevice()) {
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
                // When neither the new filter nor the stored list has alarms, the empty state is
                // posted once.
                if (eventList.size() == 0 && mEventList.size() == 0) {
                    mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
                }
            } catch (Exception e) {
                return true;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (isFinished) {
                return;
            }
            // A new empty result does not wipe alarms already shown; only a non-empty result
            // replaces them.
            if (mEventList.size() > 0 && eventList.size() == 0) {
                return;
            }
            mEventList.clear();
            mEventList.addAll(eventList);
            getViewCallback().clearAlarmTime();
            getViewCallback().addAlarmTime(1, mEventList);
            getViewCallback().refreshAlarmList(1, mEventList);
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }
    }
}
