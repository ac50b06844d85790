/*
 * Plays one day of cloud-recorded camera video and keeps the timeline, alarm list and calendar in
 * step with it. postGetMinute loads the day's recording spans and picks a start time and half-hour
 * slot (0..47); postGetVideos then fetches that slot's playlist text, and toM3U8 writes it to a
 * cache file and passes it, with a pending seek, to the player fragment. The fields mCurIndex,
 * mSeekString, mCurUrl, mVideoRecordList and mEventList are shared by the lookup callbacks, the
 * seek methods and the timeline queries. Alarm times are loaded after the spans, because
 * EventTimeTask keeps only alarms that match a span. onDestroy sets isFinished, which the request
 * methods and several callbacks check so that late replies are dropped.
 */
package com.dormelin.weeye.play;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenrofen.base.view.CalendarDialog;
import com.fenrofen.base.view.CalendarView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.TimeInfo;
import com.fenrofen.sdk.callback.ICloudAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.ICloudGetVideoCallback;
import com.fenrofen.sdk.callback.ICloudHaveVideoDaysCallback;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.TimeVideoRecordManger;
import com.dormelin.weeye.view.fragment.CloudPlayerFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlaybackCloudControlMode extends PlayVideoMode implements IjkVideoView.MediaCallback, TimeVideoRecordManger.VideoTimeUtilsCallback, CalendarDialog.CalendarDayInterface {

    private final String TAG = getClass().getSimpleName();
    /**
     * Access token sent with every cloud SDK request made by this class.
     */
    private String mTuyaAccessToken;

    /**
     * Message code for a picked calendar date; the listener and calendarHandler use its literal
     * value 4097.
     */
    private final int HANDLER_MSG_SEARCH_DAY = 0x1001;

    /**
     * mEventHandler message whose obj carries the player position in milliseconds, used to move
     * the timeline.
     */
    private final int HANDLER_MSG_PROGRESS = 0x1003;
    /**
     * mEventHandler message asking which days of a month have video; arg1 is the year and arg2 the
     * month.
     */
    private final int HANDLER_MSG_GET_VIDEO_DAY = 0x71;
    /**
     * Sent to mEventHandler when a day's alarm list ends up empty.
     */
    private final int MSG_NO_ALARM_TODAY = 0x1004;
    /**
     * Set only after toM3U8 hands a cache file to the player, and cleared by
     * resetAlarmAndVideoData on a day change; seeks within the current slot replay this file
     * instead of asking the cloud again.
     */
    private String mCurUrl;//播放的URL
    private CloudPlayerFragment mCloudPlayFragment;
    /**
     * While true, the next successful day lookup aims at the time held by the control callback (an
     * alarm time) instead of the first recording of the day.
     */
    private boolean mIsFromMsgFirstRequest = false;

    private IjkVideoView mVideoView;

    /**
     * Seconds, used twice: as the margin that an alarm time plus this value must stay inside one
     * half-hour slot, and as how long a captured image stays shown.
     */
    private static final int SHOOTING_DURATION = 5;
    /**
     * While true, the next successful day lookup also starts playback of the chosen slot; that
     * lookup clears it.
     */
    private boolean isFirstPlayback = true;

    /**
     * Optional start time from the constructor; when it is non-empty it becomes the first pending
     * seek.
     */
    private String mTime;
    private boolean mFirstRequestMin = true;
    private final int ADVANCE_SECOND = 0;//告警消息跳转回放时提前的秒数
    /**
     * Current half-hour slot of the day, from 0 to 47, computed as (hour*60+minute)/30; for
     * example 10:47 gives 647/30 = 21.
     */
    private int mCurIndex;

    /**
     * Subscription that hides the captured-image preview; it is disposed in onDestroy.
     */
    private Disposable screenShotDisposable;

    /**
     * Set only by onDestroy; the request methods, toM3U8 and several SDK callbacks return early
     * once it is true.
     */
    private boolean isFinished = false;


    /**
     * Recreated on each showCalendar call, and refreshed when a month's day list arrives.
     */
    private CalendarDialog mCalendarDialog;

    /**
     * 搜索日期控件的点击监听
     */
    private CalendarView.OnItemClickListener onItemClickListener = new CalendarView.OnItemClickListener() {
        // Picking the date already shown only hides the dialog. Any other date empties the span
        // list, re-arms first playback and posts the date to calendarHandler, which loads that
        // day.
        @Override
        public void onItemClick(java.util.Date date) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.MONTH is zero-based, so 1 is added to compare it with the one-based month
            // kept by the control callback.
            if (c.get(Calendar.YEAR) == getControlCallback().getYear()
                    && c.get(Calendar.MONTH) + 1 == getControlCallback().getMonth()
                    && c.get(Calendar.DATE) == getControlCallback().getDay()) {
                mCalendarDialog.hide();
            } else {
                isFirstPlayback = true;
                addVideoTimeRecord(null);//回放时间轴刷新为空
                // The date is handed over as a message; calendarHandler hides the dialog, shows
                // loading status 0 and calls searchVideo.
                Message message = Message.obtain();
                message.what = 4097;
                message.obj = date;
                calendarHandler.sendMessage(message);

                getViewCallback().showPlayRecordView(2, true, false);
                getViewCallback().showRecordView(false);
                getViewCallback().showAlarmList(2, false);
            }
        }
    };

    /**
     * The fragment receives this object as its media callback, so playing, pause, progress and
     * failure events come back to the callback methods below.
     */
    public PlaybackCloudControlMode(SingleVideoPlayPresenter presenter,
                                    SingleVideoPlayContract.View view,
                                    Context context,
                                    String time, IjkVideoView ijkVideoView) {
        super(presenter, view, context);
        this.mVideoView = ijkVideoView;
        mTime = time;
        initData();
        mCloudPlayFragment = new CloudPlayerFragment(context, mVideoView, this);
        mVideoRecordList = new ArrayList<>();
    }

    /**
     * Creates the timeline manager and the alarm list. When a start time was given, it stores that
     * time as the pending seek and marks the first lookup as message-driven.
     */
    private void initData() {
        mManager = new TimeVideoRecordManger();
        mManager.setScaleTimeViewImplement(this);
        mEventList = new ArrayList<>();
        isFirstPlayback = true;
        mIsFromMsgFirstRequest = false;
        if (mTime != null && mTime.length() != 0) {
            isFirstPlayback = true;
            initTime(mTime);
            mIsFromMsgFirstRequest = true;
        } else {
            isFirstPlayback = true;
        }
    }

    /**
     * A null value leaves any existing pending seek unchanged.
     */
    private void initTime(String timedata) {
        if (timedata != null) {
            mSeekString = timedata;
        }
    }

    /**
     * Pending seek as yyyyMMddHHmmss (14 digits, as built by the %04d%02d%02d%02d%02d%02d
     * formats). toM3U8 reads the hour, minute and second at offsets 8, 10 and 12, and each play
     * call clears it.
     */
    private String mSeekString;
    /**
     * Recording spans of the selected day as returned by the cloud; the slot, seek and alarm
     * checks read them.
     */
    private List<VideoTimeRecord> mVideoRecordList = new ArrayList<>();
    /**
     * Turns a slot and a playback position into a time of day for the progress handler.
     */
    private TimeVideoRecordManger mManager;
    /**
     * Alarm times kept for the timeline and the alarm list; EventTimeTask rebuilds it.
     */
    private ArrayList<VideoTimeRecord> mEventList;

    /**
     * 显示搜索日期控件
     */
    @Override
    public void showCalendar() {
        // Before the dialog opens, the day lists of the current, previous and next month are
        // requested if they are not cached, with year wrap at January and December. For example,
        // 2024/01 also asks for 2023/12 and 2024/02. The requests go through mEventHandler, and
        // their results refresh the dialog later.
        ArrayList<Integer> curMonthLst = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth());
        if (curMonthLst == null || curMonthLst.size() == 0) {
            searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth());
        }
        if (getControlCallback().getMonth() == 1) {
            ArrayList<Integer> preMonthLst = getDaysOfMonth(getControlCallback().getYear() - 1, 12);
            if (preMonthLst == null || preMonthLst.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear() - 1, 12);
            }
        } else {
            ArrayList<Integer> preMonthLst = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth() - 1);
            if (preMonthLst == null || preMonthLst.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth() - 1);
            }
        }

        if (getControlCallback().getMonth() == 12) {
            ArrayList<Integer> nextMonthLst = getDaysOfMonth(getControlCallback().getYear() + 1, 1);
            if (nextMonthLst == null || nextMonthLst.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear() + 1, 1);
            }
        } else {
            ArrayList<Integer> nextMonthLst = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth() + 1);
            if (nextMonthLst == null || nextMonthLst.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth() + 1);
            }
        }

        // An earlier dialog is dismissed so that only one exists, and the listener's
        // mCalendarDialog refers to the one shown.
        if (mCalendarDialog != null) {
            mCalendarDialog.dismiss();
        }

        mCalendarDialog = new CalendarDialog(mContext, this, onItemClickListener, false);
        int swidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int sheight = mContext.getResources().getDisplayMetrics().heightPixels;
        // In landscape the width is the shorter screen edge, and in portrait the full width; for
        // example 1080x2160 portrait gives width 1080. The height set here is replaced further
        // down by WRAP_CONTENT.
        if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            int minsize = swidth < sheight ? swidth : sheight;
            mCalendarDialog.getWindow().setLayout(minsize,
                    minsize * 465 / 540);
        } else {
            mCalendarDialog.getWindow().setLayout(swidth,
                    sheight * 465 / 540);
        }
        if (mCalendarDialog != null) {
            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getControlCallback().getYear(), getControlCallback().getMonth(),
                    getControlCallback().getDay());
            Window window = mCalendarDialog.getWindow();
            WindowManager.LayoutParams wl = window
                    .getAttributes();
            // BOTTOM and CENTER_HORIZONTAL share no bits, so adding them equals OR-ing them: the
            // dialog is anchored at the bottom centre.
            wl.gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.mystyle); // 添加动画
            mCalendarDialog.show();
        }
    }


    /**
     * Always clears the list, and only a non-empty list is pushed to the view. A null argument
     * therefore empties the spans without calling setVideoTime.
     */
    private void addVideoTimeRecord(List<VideoTimeRecord> list) {
        mVideoRecordList.clear();
        if (list != null && list.size() > 0) {
            mVideoRecordList.addAll(list);
            getViewCallback().setVideoTime(mVideoRecordList);
        }
    }

    /**
     * A non-empty list is filtered into mEventList by EventTimeTask. An empty or null list clears
     * the alarms and pushes the empty list to the timeline and the alarm list.
     */
    private void addEventRecord(List<VideoTimeRecord> video) {
        if (video != null && video.size() > 0) {
            new EventTimeTask().executeOnExecutor(Runnable::run, video);   // on this thread, which owns the record lists
        } else {
            mEventList.clear();

            getViewCallback().addAlarmTime(2, mEventList);
            getViewCallback().refreshAlarmList(2, mEventList);
            mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
        }
    }

    /**
     * Builds an image path for this device and asks the fragment to capture; a success comes back
     * through screenshotSuccess.
     */
    @Override
    public void onScreenshot(int from) {
        if (mCloudPlayFragment != null) {
            String strImgPath = getPicturePath(getControlCallback().getCameraInfo().getDeviceID());
            mCloudPlayFragment.onScreenshotClick(strImgPath);
        }
    }

    /**
     * A negative time means now; the pattern comes from resources and is formatted with
     * Locale.CHINA.
     */
    @Override
    public String getDateTime(long time) {
        if (time < 0) {
            time = System.currentTimeMillis();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(mContext.getString(R.string.android_time_year_format), Locale.CHINA);
        return sdf.format(new Date(time));
    }

    @Override
    public void enableMute(boolean enable, int from) {
        mCloudPlayFragment.onVoiceClick(enable);
    }

    /**
     * Stores the released time in the control callback. Within the current slot it replays the
     * cached playlist from the new time. In another slot it stores the seek and fetches that slot,
     * and toM3U8 then applies the seek.
     */
    public void onFinishSeek(int hour, int minute, int second) {
        VideoTimeRecord video = new VideoTimeRecord();
        video.StartHour = hour;
        video.StartMinute = minute;
        video.StartSecond = second;

        getControlCallback().setHour(hour);
        getControlCallback().setMinute(minute);
        getControlCallback().setSecond(second);

        //判断是否在同一个区间
        int b = (video.StartHour * 60 + video.StartMinute) / 30;
        // The slot is minutes since midnight divided by 30, so only hours of 24 or more reach 48.
        if (b >= 48) {
            // 超出一天的区间范围
            return;
        }
        // In the same slot with no cached playlist, the time is only recorded in the control
        // callback and nothing plays.
        if (b == mCurIndex) {
            //同一个区间并且该区间内有视频就从本地取,不需要再post了
            if (mCurUrl != null) {
                //当前的流还能播
                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(),
                        getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                mCloudPlayFragment.play(mCurUrl, mSeekString);
                // The seek is consumed here, so a later toM3U8 without a new seek starts from the
                // first span.
                mSeekString = null;
            }
        } else {
            //不同区间
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(),
                    getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
            mCurIndex = b;
            postGetVideos(mCurIndex);
        }

    }

    /**
     * Returns true as soon as any span contains the time, using the inclusive second check of
     * isExistForVideoTimeRecord; an empty list gives false.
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
     * 暂停/继续播放
     *
     */
    @Override
    public void onPausePlayback(boolean isPause) {
        mCloudPlayFragment.onPauseClick(isPause);
    }

    /**
     * Queued progress and month messages and the periodic refresh are dropped before the fragment
     * stops, so none of them runs after the stop.
     */
    @Override
    public void stopPlay(int from) {
        Logger.i(TAG, "cameraPlayer-stopPlay");
        mEventHandler.removeCallbacksAndMessages(null);
        videoDataHandler.removeCallbacksAndMessages(null);
        if (mCloudPlayFragment != null) {
            Logger.i(TAG, "cameraPlayer-停止云回放");
            mCloudPlayFragment.onStop();
        }
    }

    @Override
    public void stopPlay(int from, FenrofenDeviceListener listener) {
        stopPlay(from);
    }

    /**
     * With no spans loaded, it starts again from the day lookup. Otherwise it only fetches the
     * current slot's playlist again. Both paths first set loading status 0.
     */
    @Override
    public void onRefreshClick() {
        if (mVideoRecordList == null || mVideoRecordList.size() == 0) {
            getViewCallback().videoViewStatus(0);
            postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
        } else {
            getViewCallback().videoViewStatus(0);
            postGetVideos(mCurIndex);
        }
    }


    /**
     * Both ends count. For example, a span from 10:00:00 (36000) to 10:05:00 (36300) contains
     * 10:05:00.
     */
    private boolean isExistForVideoTimeRecord(VideoTimeRecord video, int hour, int minute, int second) {
        int start = getSecond(video.StartHour, video.StartMinute, video.StartSecond);
        int end = getSecond(video.EndHour, video.EndMinute, video.EndSecond);
        int cur = getSecond(hour, minute, second);
        //判断时间是否在区间内
        if (cur >= start && cur <= end) {
            return true;
        }
        return false;
    }

    /**
     * Used for low-power devices. An alarm is added when it lies inside a span, or at most 10
     * seconds before a span's start without passing its end. For example, span 36000..36300 and
     * alarm 35992 gives |36000-35992| = 8, so it is added. The method returns on the first
     * matching span, so one alarm is added at most once.
     */
    private boolean isExistFormVideoRecordListForBell(VideoTimeRecord alarm) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            int start = mVideoRecordList.get(i).StartHour * 3600 + mVideoRecordList.get(i).StartMinute * 60 + mVideoRecordList.get(i).StartSecond;
            int end = mVideoRecordList.get(i).EndHour * 3600 + mVideoRecordList.get(i).EndMinute * 60 + mVideoRecordList.get(i).EndSecond;
            int sec = alarm.StartHour * 3600 + alarm.StartMinute * 60 + alarm.StartSecond;
            if (sec >= start && sec <= end) {
                if (mEventList.size() == 0) {
                    mEventList.add(alarm);
                    return true;
                }
                mEventList.add(alarm);
                return true;
            } else if (Math.abs(start - sec) <= 10 && end - sec >= 0) {
                if (mEventList.size() == 0) {
                    mEventList.add(alarm);
                    return true;
                }
                mEventList.add(alarm);
                return true;
            }
        }
        return false;
    }

    /**
     * Offline, it shows a network toast and skips the day lookup.
     */
    private void postLoginData() {
        if (!NetUtil.isConnected(mContext)) {
            getViewCallback().showPlayToast(2, mContext.getString(R.string.toast_network_error));
            return;
        }
        postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
    }

    /**
     * Created without a looper argument, so it runs on the creating thread's looper; it schedules
     * videoDataRunnable.
     */
    private Handler videoDataHandler = new Handler();

    /**
     * While the selected day is today, it reloads the day's spans and alarms every 120000 ms (two
     * minutes) so that new uploads appear. For other days it only reschedules itself.
     */
    private Runnable videoDataRunnable = new Runnable() {
        @TargetApi(17)
        @Override
        public void run() {
            int year, month, day;
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // 注意月份要加一,因为英文的Month是从0开始算的
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            if (year == getControlCallback().getYear() && month == getControlCallback().getMonth() && day == getControlCallback().getDay()) {
                // isFirstPlayback is false after the first lookup, so this reload refreshes the
                // spans and alarms without restarting playback.
                postGetMinute(getControlCallback().getYear(), month, day);//重新get，mVideoRecordList因该重置，不会重复
                postEventTime(getControlCallback().getYear(), month, day);

            }
            // The pending copy is removed before the new post, so at most one instance stays
            // scheduled.
            videoDataHandler.removeCallbacks(videoDataRunnable);
            videoDataHandler.postDelayed(videoDataRunnable, 120000);
        }
    };

    /**
     * Runs month lookups and progress updates on this handler's looper; returning false still lets
     * Handler's own handleMessage run.
     */
    private Handler mEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case HANDLER_MSG_GET_VIDEO_DAY: {
                    int year = msg.arg1;
                    int month = msg.arg2;
                    postGetVideoDay(year, month);
                    break;
                }
                // Progress arrives in milliseconds, and 0 is ignored. It is turned into seconds,
                // and the manager's record for the current slot gives the time shown as the
                // current play time.
                case HANDLER_MSG_PROGRESS: {
                    long time = (long) msg.obj;
                    if (time == 0)
                        return false;
                    time = time / 1000;
                    VideoTimeRecord curVideo = mManager.getVideoMinByTime(mCurIndex, time);
                    mManager.getVideoMinByTime(mCurIndex, time);
                    getControlCallback().freshCurPlayTime(2, curVideo.StartHour, curVideo.StartMinute, curVideo.StartSecond);
                    break;
                }
            }
            return false;
        }
    });

    /**
     * 获取时间
     *
     * @param year
     * @param month
     * @param day
     */
    private void postGetMinute(final int year, final int month, final int day) {
        // On success the spans are stored, a start time and slot are chosen, the slot starts
        // playing on first playback and the alarms are loaded. An empty day or an error shows
        // status 1 with a toast.
        if (isFinished) {
            return;
        }
        //获取当前播放的是哪天的视频
        String yearMonthDay = String.format(Locale.CHINA, "%04d%02d%02d", year, month, day);
        // Stores yyyyMMdd before the request, so that resetAlarmAndVideoData can tell whether a
        // later request is for another day.
        setCurPlayDay(yearMonthDay);
        FenrofenUser.getInstance().getCloudVideoTimeRecordInDay(String.valueOf(getControlCallback().getCameraInfo().getDeviceID()),
                year, month, day, mTuyaAccessToken, new ICloudVideoTimeRecordCallback() {
                    @Override
                    public void onSuccess(String yearMonthDay, ArrayList<VideoTimeRecord> arrayList) {
                        if (arrayList != null && arrayList.size() > 0) {
                            Logger.i("tag", "cameraPlayer-云回放开始--获取一天录像成功-yearMonthDay：" + yearMonthDay + "; size: " + arrayList.size());
                            addVideoTimeRecord(arrayList);
                            VideoTimeRecord video = mVideoRecordList.get(0);
                            int cur = 0;
                            Logger.i("tag", "cameraPlayer-云回放开始-mIsFromMsgFirstRequest：" + mIsFromMsgFirstRequest);
                            // Aims at the alarm time (ADVANCE_SECOND is 0, so tock is that time in
                            // seconds) only if tock and tock+5 fall in the same slot and a span
                            // covers the time. Otherwise it falls back to the first span's start.
                            // For example, 10:29:57 gives tock 37797 in slot 20, but 37802 falls
                            // in slot 21, so the first span is used.
                            if (mIsFromMsgFirstRequest) {
                                int tock = getControlCallback().getHour() * 60 * 60 + getControlCallback().getMinute() * 60 + getControlCallback().getSecond() - ADVANCE_SECOND;
                                int msgIndex = (tock / 60) / 30;
                                int startIndex = ((tock + SHOOTING_DURATION) / 60) / 30;
                                if (msgIndex == startIndex) {//且当前秒数+SHOOTING_DURATION要在云回放视频时间范围即可以回放
                                    if (isExistFormVideoRecordList(getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond())) {
                                        getControlCallback().setHour(tock / 3600);
                                        // The hour was set just above, so this yields whole
                                        // minutes; for example 37797 gives hour 10, minute
                                        // (37797-36000)/60 = 29 and second 57.
                                        getControlCallback().setMinute((tock - getControlCallback().getHour() * 3600) / 60);
                                        getControlCallback().setSecond(tock % 60);
                                        mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                                    } else {
                                        getControlCallback().setHour(video.StartHour);
                                        getControlCallback().setMinute(video.StartMinute);
                                        getControlCallback().setSecond(video.StartSecond);
                                        mSeekString = null;
                                    }
                                } else {
                                    getControlCallback().setHour(video.StartHour);
                                    getControlCallback().setMinute(video.StartMinute);
                                    getControlCallback().setSecond(video.StartSecond);
                                    mSeekString = null;
                                }
                                cur = getControlCallback().getHour() * 60 + getControlCallback().getMinute();
                            } else {
                                cur = video.StartHour * 60 + video.StartMinute;
                            }
                            // For example, 629 minutes gives slot 20.
                            mCurIndex = cur / 30;

                            // Only the first lookup after construction, a date pick or a reset
                            // starts slot playback.
                            if (isFirstPlayback) {
                                postGetVideos(mCurIndex);
                            }
                            mIsFromMsgFirstRequest = false;
                            isFirstPlayback = false;
                            postEventTime(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
                        } else {
                            Logger.i("tag", "cameraPlayer-云回放开始--获取一天录像成功-yearMonthDay：" + yearMonthDay + "; size: null or 0");
                            getViewCallback().videoViewStatus(1);
                            getViewCallback().showPlayToast(2, mContext.getString(R.string.toast_no_cloud_record));
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Logger.i("tag", "cameraPlayer-云回放开始--获取一天录像失败-errorCode：" + errorCode + "; errorMsg: " + errorMsg);
                        getViewCallback().videoViewStatus(1);
                        getViewCallback().showPlayToast(2, CommonUtils.getRequestDesc(mContext, errorCode));
                    }
                });
    }

    /**
     * 启动回放
     *
     * @param index
     */
    private void postGetVideos(int index) {
        // Fetches the playlist text for one slot of the selected day. The reply is played only
        // while the view's current position is 2; otherwise it is dropped. An error shows status 1
        // with the SDK message.
        if (isFinished) {
            return;
        }
        FenrofenUser.getInstance().getCloudVideo(String.valueOf(getControlCallback().getCameraInfo().getDeviceID()), index, getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), mTuyaAccessToken, new ICloudGetVideoCallback() {

            @Override
            public void onSuccess(String content, String startTime, String endTime) {

                if (getViewCallback().getCurrentPosition() != 2) {
                    return;
                }
                toM3U8(content, startTime, endTime);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                getViewCallback().videoViewStatus(1);
                getViewCallback().showPlayToast(2, errMsg);
            }
        });
    }


    /**
     * 获取报警时间
     *
     * @param year
     * @param month
     * @param day
     */
    private void postEventTime(final int year, final int month, final int day) {
        // The date is sent as year plus two-digit month and day; for example 2024, 3, 7 gives
        // 20240307. The success callback is dropped once finished or when the control callback is
        // gone, and errors leave the current alarms unchanged.
        if (isFinished) {
            return;
        }
        int eventSize = 0;
        if (mEventList != null) {
            eventSize = mEventList.size();
        }
        String deviceId = String.valueOf(getControlCallback().getCameraInfo().getDeviceID());
        String yearMonthDay = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
        FenrofenUser.getInstance().getCloudAlarmMessageTimeForDate(deviceId, yearMonthDay, mTuyaAccessToken, new ICloudAlarmMessageTimeCallback() {
            @Override
            public void onSuccess(ArrayList<VideoTimeRecord> arrayList) {
                if (isFinished) {
                    return;
                }
                if (getControlCallback() == null) {//退出界面时，这个getControlCallback()可能为空
                    return;
                }
                addEventRecord(arrayList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }


    /**
     * 搜索本月哪些天有录像
     */
    HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<>();

    /**
     * 通过handler 刷新去后台
     *
     * @param year
     * @param month
     */
    private void postGetVideoDay(final int year, final int month) {
        // Stores the month's day list under the key the SDK returns and refreshes an open dialog.
        // On error nothing is stored, so getDaysOfMonth keeps returning null and the next
        // showCalendar asks again.
        if (isFinished) {
            return;
        }
        FenrofenUser.getInstance().getCloudHaveVideoDaysInMonth(String.valueOf(getControlCallback().getCameraInfo().getDeviceID()),
                year, month, mTuyaAccessToken, new ICloudHaveVideoDaysCallback() {
                    @Override
                    public void onSuccess(String s, ArrayList<Integer> arrayList) {
                        if (isFinished) {
                            return;
                        }
                        if (getControlCallback() == null) {
                            return;
                        }
                        mVideoDays.put(s, arrayList);
                        if (mCalendarDialog != null) {
                            mCalendarDialog.refreshVideoDay();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                    }
                });
    }

    /**
     * Handles only message 4097: it hides the dialog, shows loading status 0 and loads the picked
     * day.
     */
    private Handler calendarHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 4097) {
                if (mCalendarDialog != null) {
                    mCalendarDialog.hide();
                }
                getViewCallback().videoViewStatus(0);
                searchVideo((Date) msg.obj);
            }
            return false;
        }
    });

    /**
     * The new date is stored in the control callback before postGetMinute, which reads it back.
     * The lists, timeline marks and alarm list are cleared right after the request is issued.
     */
    private void searchVideo(Date date) {
        if (date == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);

        getControlCallback().setDay(day);
        getControlCallback().setMonth(month);
        getControlCallback().setYear(year);

        postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());

        mEventList.clear();
        mVideoRecordList.clear();
        getControlCallback().clearVideoTime();
        getControlCallback().clearAlarmTime();
        getViewCallback().refreshAlarmList(2, new ArrayList<>());
    }

    /**
     * Called by the fragment when playback starts. If the player reports playing, the sound,
     * success and status 3 views are set. In every case progress is enabled and the two-minute
     * refresh is rescheduled.
     */
    @Override
    public void mediaPlayingCallback() {
        Logger.i("tag", "cameraPlayer-云回放成功:" );
        getViewCallback().setPauseView(2, false);
        if (mCloudPlayFragment.getVideoView().isPlaying()) {
            getViewCallback().setVoiceView(2, getControlCallback().isEnableSound());
            getViewCallback().playSuccess(2);
            getViewCallback().videoViewStatus(3);
            getViewCallback().setPauseView(2, true);
        }
        getViewCallback().setEnableProgress(true);
        videoDataHandler.removeCallbacks(videoDataRunnable);
        videoDataHandler.postDelayed(videoDataRunnable, 120000);
    }

    @Override
    public void mediaPauseCallback() {
        getViewCallback().setPauseView(2, false);
    }

    /**
     * The position is boxed into msg.obj as a long and cast back in mEventHandler, so the timeline
     * update runs on that handler's looper.
     */
    @Override
    public void upDateProgress(long progress) {
        Logger.i("tag", "云回放进度：" +progress );
        Message msg = Message.obtain();
        msg.what = HANDLER_MSG_PROGRESS;
        msg.obj = progress;
        mEventHandler.sendMessage(msg);
    }

    /**
     * Shows a failure toast and status 1, and enables progress again.
     */
    @Override
    public void mediaPlayFailedCallback() {
        CommonUtils.showToast(R.string.toast_play_video_fail);
        Logger.i("tag", "cameraPlayer-云回放失败");
        getViewCallback().videoViewStatus(1);
        getViewCallback().setEnableProgress(true);
    }

    /**
     * 有录像的地方控制器便继续
     */
    @Override
    public void playNext() {

        // Moves to the next slot that holds any recording. getNextIndex returns the same index
        // when none is left, so playback does not advance further. For example, slot 20 with
        // recordings only in slot 23 fetches slot 23.
        int next = getNextIndex(mCurIndex);
        if (mCurIndex < next) {
            //有录像
            mCurIndex = next;
            postGetVideos(mCurIndex);
        }
    }

    /**
     * Acts only when the fragment has a media player; the saved path comes back through
     * showStopRecordVideoView(path).
     */
    @Override
    public void stopRecordVideo() {
        if (mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
            mCloudPlayFragment.onStopRecordClick();
        }
    }

    /**
     * An empty path means the recording was not saved, and a failure toast is shown instead of the
     * preview.
     */
    @Override
    public void showStopRecordVideoView(String path) {
        getViewCallback().showRecordView(false);
        getViewCallback().showPlayRecordView(2, true, false);
        if (path.length() > 0) {
            shootSuccess(path, 2);
        } else {
            getViewCallback().showPlayToast(mContext.getString(R.string.device_record_fail));
        }
    }

    @Override
    public void screenshotSuccess(String path) {
        shootSuccess(path, 1);
    }

    private void shootSuccess(String path, int from) {
        if (path == null) {
            return;
        }
        screenShotDisposable = Observable.just(path).subscribeOn(AndroidSchedulers.mainThread())
                .map(s -> {
                    return Uri.parse("file://" + s);
                })
                .doOnNext(uri -> getViewCallback().showScreenShotImage(uri, from))
                .delay(SHOOTING_DURATION, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    getViewCallback().hiddenScreenShotImage();
                });
    }

    private void releaseDisposable() {
        if (screenShotDisposable != null && !screenShotDisposable.isDisposed()) {
            screenShotDisposable.dispose();
        }
    }

    /**
     * Guards against a missing view callback before hiding the recording indicator.
     */
    public void showStopRecordVideoView() {
        if (getViewCallback() != null) {
            getViewCallback().showRecordView(false);
        }
    }

    /**
     * 获取下一段有录像的位置
     *
     * @param index
     * @return
     */
    private int getNextIndex(int index) {
        // Scans slots index+1 to 47 in order; with no spans, or none later, it returns index
        // itself.
        if (mVideoRecordList.size() == 0) {
            return index;
        }
        for (int i = index + 1; i < 48; i++) {
            if (isHasVideoByIndex(i)) {
                return i;
            }
        }
        return index;
    }

    /**
     * 此时间段内有没有视频
     * <p>
     * 每段30分钟：0~29分钟==0  30~59分钟==1
     *
     * @param index
     * @return
     */
    private boolean isHasVideoByIndex(int index) {
        // A slot covers the seconds from index*1800 to (index+1)*1800, and the overlap test
        // includes both ends. For example, slot 21 covers 37800..39600, and a span from 37000 to
        // 37800 counts because min <= end.
        int min = 0, max = 0;
        int step = 1800;//一个时间段占的秒数
        min = index * step;
        max = (index + 1) * step;
        if (mVideoRecordList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            VideoTimeRecord video = mVideoRecordList.get(i);
            int start = video.StartHour * 60 * 60 + video.StartMinute * 60 + video.StartSecond;
            int end = video.EndHour * 60 * 60 + video.EndMinute * 60 + video.EndSecond;
            if ((min <= end && max >= start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @function 开启回放
     */
    private void toM3U8(String m3u8, String startTime, String endTime) {
        // Writes the playlist text to a new cache file and plays it. Without a pending seek it
        // seeks to the first span of the day; if the returned start time is midnight, this happens
        // only when that span begins before 00:30. With a pending seek it plays only if the seek
        // lies between the returned start and end times.
        if(isFinished){
            return;
        }
        //保存成本地文件
        String mCurUrl = FileUtil.getInstance().getCacheFilePath() + System.currentTimeMillis() + ".m3u8";
        File file = new File(mCurUrl);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The file is opened in append mode but was just created empty. An I/O error is only
            // printed, and play is still attempted with the path.
            FileOutputStream outStream = new FileOutputStream(file, true);
            outStream.write(m3u8.getBytes());
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.i("tag", "cameraPlayer-云回放开始-mSeekString：" + mSeekString +"; startTime: " + startTime + "; endTime: " + endTime);
        if (TextUtils.isEmpty(mSeekString)) {
            //startTime: yyyy/MM/dd/HH/mm/ss
            String[] startTimeStr = startTime.split("/");
            int year = 0, month = 0, day = 0, hour = 0, min = 0, sec = 0, cur = 0;
            //判断返回的第一条录像是否从00:00:00开始
            if (startTimeStr.length == 6) {
                year = Integer.valueOf(startTimeStr[0]);
                month = Integer.valueOf(startTimeStr[1]);
                day = Integer.valueOf(startTimeStr[2]);
                hour = Integer.valueOf(startTimeStr[3]);
                min = Integer.valueOf(startTimeStr[4]);
                sec = Integer.valueOf(startTimeStr[5]);
                Logger.i("tag", "cameraPlayer-云回放开始-开始时间：" + startTime);
                // When the slot starts at 00:00:00, the seek goes to the first span only if it
                // begins in the first 30 minutes, that is, in slot 0. For example, 00:12:40 gives
                // minute 12, which is below 30.
                if (hour == 0 && min == 0 && sec == 0) {
                    if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
                        VideoTimeRecord videoRecord = mVideoRecordList.get(0);
                        cur = videoRecord.StartHour * 60 + videoRecord.StartMinute;
                        if (cur < 30) {
                            //如果小于30，则滑到第一条录像开始的时间
                            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", year, month, day, videoRecord.StartHour, videoRecord.StartMinute, videoRecord.StartSecond);
                        }
                    }
                } else {
                    if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
                        VideoTimeRecord videoRecord = mVideoRecordList.get(0);
                        mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", year, month, day, videoRecord.StartHour, videoRecord.StartMinute, videoRecord.StartSecond);
                    }
                }
            }
            mCloudPlayFragment.play(mCurUrl, mSeekString);
            getViewCallback().setDelayedChangeProgressRule();
            this.mCurUrl = mCurUrl;
            Logger.i("tag", "cameraPlayer-云回放开始-更新mCurUrl-1："+ this.mCurUrl);
            Logger.i("tag", "cameraPlayer-云回放开始-播放时间：" + mSeekString);
            mSeekString = null;
            if (!getViewCallback().isPlaybackPause()) {
                mCloudPlayFragment.onPauseClick(true);
            }
        } else {
            //判断拖动到的时间是否在区间
            String[] startTimeStr = startTime.split("/");
            String[] endTimeStr = endTime.split("/");
            int hour = 0, min = 0, sec = 0,
                    startSec = 0, endSec = 0, seekSec = 0;
            if (startTimeStr.length == 6 && endTimeStr.length == 6) {
                hour = Integer.valueOf(startTimeStr[3]);
                min = Integer.valueOf(startTimeStr[4]);
                sec = Integer.valueOf(startTimeStr[5]);
                startSec = hour * 3600 + min * 60 + sec;
                hour = Integer.valueOf(endTimeStr[3]);
                min = Integer.valueOf(endTimeStr[4]);
                sec = Integer.valueOf(endTimeStr[5]);
                endSec = hour * 3600 + min * 60 + sec;

                // Offsets 8 to 13 of yyyyMMddHHmmss hold HHmmss; for example 20240307104700 gives
                // 10:47:00, which is 38820 seconds.
                hour = Integer.valueOf(mSeekString.substring(8, 10));
                min = Integer.valueOf(mSeekString.substring(10, 12));
                sec = Integer.valueOf(mSeekString.substring(12, 14));
                seekSec = hour * 3600 + min * 60 + sec;
                // A seek outside the returned range leaves the field URL unchanged and keeps the
                // pending seek, so nothing plays.
                if (seekSec >= startSec && seekSec <= endSec) {
                    mCloudPlayFragment.play(mCurUrl, mSeekString);
                    getViewCallback().setDelayedChangeProgressRule();
                    this.mCurUrl = mCurUrl;
                    Logger.i("tag", "cameraPlayer-云回放开始-更新mCurUrl-2："+ this.mCurUrl);
                    mSeekString = null;
                    if (!getViewCallback().isPlaybackPause()) {
                        mCloudPlayFragment.onPauseClick(true);
                    }
                }
            }

        }
    }

    /**
     * Posts the request through mEventHandler, which calls postGetVideoDay with the year and month
     * from arg1 and arg2.
     */
    @Override
    public void searchVideoByMonth(int year, int month) {
        Message message = Message.obtain();
        message.what = HANDLER_MSG_GET_VIDEO_DAY;
        message.arg1 = year;
        message.arg2 = month;
        mEventHandler.sendMessage(message);
    }

    @Override
    public void seekVideo(boolean isSeeking, int hour, int minute, int second) {
        // While dragging, only status 2 is shown; on release the seek runs through onFinishSeek. A
        // recording in progress is stopped either way.
        if (!isSeeking) {
            onFinishSeek(hour, minute, second);
        } else {
            getViewCallback().videoViewStatus(2);
        }
        if (getViewCallback().isRecording(2) && !TextUtils.isEmpty(mVideoPath)) {
            // 如果在录制的时候滚动了进度条，直接停止并保存录制视频
            getControlCallback().stopRecordVideo(2);
        }
        getViewCallback().showPlayRecordView(2, true, false);
        getViewCallback().showRecordView(false);
    }

    @Override
    public void startRecordVideo(int from) {
        // Only source 2 with an existing media player starts recording. The path is stored in
        // mVideoPath, which seekVideo checks to tell that a recording is active.
        if (from == 2) {
            if (mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
                getViewCallback().showRecordView(true);
                mVideoPath = getVideoPath(getControlCallback().getCameraInfo().getDeviceID());
                mCloudPlayFragment.onRecordClick(mVideoPath);
            }
        }
    }

    @Override
    public void startPTZControl(String type) {
    }

    @Override
    public void stopPTZControl() {

    }

    /**
     * Path of the current recording, set by startRecordVideo.
     */
    private String mVideoPath;

    @Override
    void connectDevice(CameraInfo cameraInfo, int from) {
    }

    @Override
    public void onResumePlaybackVideo(boolean isReplay, boolean showLoading) {

    }

    @Override
    public void startPreview3(PPSGLSurfaceView mGLSurfaceView, int from) {
    }

    @Override
    public void onResumePreview(int from) {
    }

    @Override
    public void changePreviewVideo(int from) {
    }

    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        // The key is yyyy/MM, for example 2024, 3 gives 2024/03; null means that month has not
        // been fetched.
        String yearDate = String.format(Locale.CHINA, "%04d/%02d", year, month);
        return mVideoDays.get(yearDate);
    }

    @Override
    public void setSeeking(boolean isSeeking) {
    }

    /**
     * Jumps to an alarm record. The player is paused, and the target is ADVANCE_SECOND earlier (0
     * now). The target is kept only if it stays in the record's slot and inside a span; otherwise
     * the record's own time is used. The same-slot replay or new-slot fetch then follows as in
     * onFinishSeek.
     */
    public void seekVideo(VideoTimeRecord record, boolean isSeeking) {
        if (mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
            mCloudPlayFragment.getVideoView().getMediaPlayer().pause();
        }
        int hour = record.StartHour;
        int minute = record.StartMinute;
        int second = record.StartSecond;
        int tock = 0;
        tock = hour * 3600 + minute * 60 + second - ADVANCE_SECOND;
        int msgIndex = (tock / 60) / 30;

        //判断是否在同一个区间
        int b = (hour * 60 + minute) / 30;
        if (b >= 48) {
            // 超出一天的区间范围
            return;
        }
        if (msgIndex == b) {
            int finalHour = tock / 3600;
            int finalMinute = (tock % 3600) / 60;
            int finalSecond = tock % 60;
            if (isExistFormVideoRecordList(finalHour, finalMinute, finalSecond)) {
                //且当前秒数要在云回放视频时间范围即可以回放
                getControlCallback().setHour(finalHour);
                // The hour was set just above, so this gives the same value as finalMinute.
                getControlCallback().setMinute((tock - getControlCallback().getHour() * 3600) / 60);
                getControlCallback().setSecond(finalSecond);
            } else {
                getControlCallback().setHour(hour);
                getControlCallback().setMinute(minute);
                getControlCallback().setSecond(second);
            }
        } else {
            getControlCallback().setHour(hour);
            getControlCallback().setMinute(minute);
            getControlCallback().setSecond(second);
        }
        getViewCallback().freshCurPlayTime(2, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
        getViewCallback().videoViewStatus(0);
        if (b == mCurIndex) {
            //同一个区间并且该区间内有视频就从本地取,不需要再post了
            if (mCurUrl != null) {
                //当前的流还能播
                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                getViewCallback().freshCurPlayTime(2, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                mCloudPlayFragment.play(mCurUrl, mSeekString);
                mSeekString = null;
            }
        } else {
            //不同区间
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
            mCurIndex = b;
            postGetVideos(mCurIndex);
        }
    }

    @Override
    public void stopFreshPlayTime(boolean isStop) {
    }

    public void onResumeCloudVideo(boolean fromFail) {
        Logger.i("tag", "cameraPlayer-云回放开始-重新获取 mCurUrl为空");
        // Repeats the day lookup for the stored date; playback starts from it only if
        // isFirstPlayback has been set.
        postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        // Returns the field itself, so callers see later rebuilds.
        return mEventList;
    }

    @Override
    public VideoTimeRecord getNearVideoTime(int hour, int min, int second) {
        // Walks the spans in list order. An alarm inside a span (end excluded) returns a new
        // record holding the alarm time. The first span starting after the alarm is returned if it
        // starts at most 60 seconds later; otherwise the loop stops with null. For example, alarm
        // 10:00:00 and span start 10:00:40 give sub 40, so that span is returned.
        if (mVideoRecordList.size() == 0) {
            return null;
        }
        for (VideoTimeRecord video : mVideoRecordList) {
            int start = video.StartHour * 60 * 60 + video.StartMinute * 60 + video.StartSecond;
            int alarm = hour * 60 * 60 + min * 60 + second;
            if (start <= alarm) {
                int end = video.EndHour * 60 * 60 + video.EndMinute * 60 + video.EndSecond;
                if (end > alarm) {//告警时间在区间内，返回告警时间点
                    VideoTimeRecord mediumVideo = new VideoTimeRecord();
                    mediumVideo.StartHour = hour;
                    mediumVideo.StartMinute = min;
                    mediumVideo.StartSecond = second;
                    return mediumVideo;
                }
                continue;
            }
            int sub = start - alarm;
            if ((start - alarm) >= 0) {
                if (sub <= 60) {//告警时间在录像时间区间前面1分钟之内
                    return video;
                } else {
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public TimeInfo getCurTimeInfo() {
        // Builds a new TimeInfo from the date and time currently held by the control callback.
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setYear(getControlCallback().getYear());
        timeInfo.setMonth(getControlCallback().getMonth());
        timeInfo.setDay(getControlCallback().getDay());
        timeInfo.setHour(getControlCallback().getHour());
        timeInfo.setMinute(getControlCallback().getMinute());
        timeInfo.setSecond(getControlCallback().getSecond());
        return timeInfo;
    }

    /**
     * 是否为低功耗设备
     *
     * @return
     */
    public boolean isLowPowerDevice() {
        // True for device type 4 or 5 with a non-zero pwm value; EventTimeTask then uses the bell
        // matching of isExistFormVideoRecordListForBell.
        return (getControlCallback().getCameraInfo().getDevTypeID() == 4 || getControlCallback().getCameraInfo().getDevTypeID() == 5) && getControlCallback().getCameraInfo().getPwm() != 0;
    }


    /**
     * isFinished is set first, so SDK callbacks that arrive during cancellation are dropped. Then
     * pending requests, handler messages and the preview subscription are cleared before the
     * fragment stops and the media player is released.
     */
    public void onDestroy() {
        Logger.i(TAG, "cameraPlayer-onDestroy");
        isFinished = true;
        FenrofenUser.getInstance().cancelRequest();
        mEventHandler.removeCallbacksAndMessages(null);
        videoDataHandler.removeCallbacksAndMessages(null);
        releaseDisposable();

        if (mCloudPlayFragment != null) {
            Logger.i(TAG, "cameraPlayer-停止云回放");
            mCloudPlayFragment.onStop();
        }
        if (mCloudPlayFragment != null && mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
            mCloudPlayFragment.getVideoView().getMediaPlayer().release();
        }
    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        // Returns the field itself; day changes clear it in place.
        return mVideoRecordList;
    }

    /**
     * 重设告警时间和视频时间
     *
     * @param reqDay
     */
    @Override
    public void resetAlarmAndVideoData(String reqDay) {
        // For a different day than the one stored by postGetMinute, it clears spans, alarms, the
        // cached URL and the slot. A time other than 00:00:00 becomes the pending seek, and it is
        // flagged as message-driven once a day has been loaded. isFirstPlayback lets the next
        // lookup start playback.
        if (!reqDay.equals(getCurPlayDay())) {
            if (mEventList != null) {
                mEventList.clear();
            }
            if (mVideoRecordList != null) {
                mVideoRecordList.clear();
            }
            mCurUrl = null;
            Logger.i("tag", "cameraPlayer-云回放开始-置空mCurUrl");
            mCurIndex = 0;
        }
        //如果时分秒不能直接拉倒0点的位置
        if (getControlCallback().getHour() != 0 || getControlCallback().getMinute() != 0 || getControlCallback().getSecond() != 0) {
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
            if (getCurPlayDay() != null) {
                mIsFromMsgFirstRequest = true;
            }
        }
        isFirstPlayback = true;
    }

    @Override
    public void resetRulerViewRecord() {
        // Empties spans and alarms in place and re-arms first playback before the view resets its
        // ruler.
        mEventList.clear();
        mVideoRecordList.clear();
        isFirstPlayback = true;
        getViewCallback().resetRulerViewRecord();
    }

    /**
     * Seconds since midnight; for example 1, 2, 3 gives 3723.
     */
    private int getSecond(int hour, int minute, int second) {
        return hour * 3600 + minute * 60 + second;
    }


    /**
     * Rebuilds mEventList from the given alarm times. Low-power devices use the bell match, which
     * adds entries itself; other devices keep alarms that lie inside a span. Any exception is
     * swallowed and the result is always true. onPostExecute then pushes the list to the timeline
     * and the alarm list.
     */
    class EventTimeTask extends AsyncTask<List<VideoTimeRecord>, Void, Boolean> {
        @SafeVarargs
        @Override
        protected final Boolean doInBackground(List<VideoTimeRecord>... params) {
            try {
                if (isFinished) {
                    return true;
                }
                mEventList.clear();
                for (List<VideoTimeRecord> lst : params) {
                    for (VideoTimeRecord record : lst) {
                        if (isLowPowerDevice()) {
                            isExistFormVideoRecordListForBell(record);
                        } else {
                            if (isExistFormVideoRecordList(record.StartHour, record.StartMinute, record.StartSecond)) {
                                mEventList.add(record);
                            }
                        }
                    }
                }
                if (mEventList.size() == 0) {
                    mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean v) {
            super.onPostExecute(v);
            // Skips the view updates once the mode is destroyed.
            if (isFinished) {
                return;
            }
            getControlCallback().clearAlarmTime();
            getControlCallback().addAlarmTime(2, mEventList);
            getViewCallback().refreshAlarmList(2, mEventList);
        }

        @Override
        protected void onCancelled(Boolean v) {
            super.onCancelled(v);
        }
    }
}
