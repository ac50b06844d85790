/*
 * Base for the device video players: it holds the picked calendar day and seek time, the played
 * day, a reconnecting flag and the last capture path, and it declares the playback operations each
 * mode implements. Snapshot and recording paths come from the current time, and building one also
 * records it as the current path. Snapshot, siren and light calls go straight to the SDK's user
 * singleton, so they work the same in every mode. The siren and light setters report only through
 * toasts, never back to the caller.
 */
package com.dormelin.weeye.play;

import android.content.Context;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What every player of a device's video has (live view, SD-card playback, cloud playback): the day it plays, the
 * time picked to seek to, its reconnecting state, where its snapshots and recordings go, and the operations the
 * screens call whatever the mode.
 */
abstract class AbstractPlayer {
    /**
     * Kept from construction for subclasses to use.
     */
    protected final Context mContext;
    /** The day picked in the calendar and the time of the last seek. */
    protected int mChangeYear;
    protected int mChangeMonth;
    protected int mChangeDay;
    protected int mChangeHour;
    protected int mChangeMinute;
    protected int mChangeSecond;
    /**
     * Never null: it starts empty and the setter turns null into an empty string.
     */
    private String curPlayDay = "";
    private boolean reconnecting;
    /**
     * Null until the first picture or video path is built.
     */
    private String currentPath;

    AbstractPlayer(Context context) {
        mContext = context;
    }

    /** The day whose records are played, yyyyMMdd. */
    public String getCurPlayDay() {
        return curPlayDay;
    }

    public void setCurPlayDay(String day) {
        // Storing null as an empty string lets callers compare or join the day without a null
        // check.
        curPlayDay = day == null ? "" : day;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    /** The last snapshot or recording taken. */
    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * The name is fourteen digits, yyyyMMddHHmmss, then the suffix, so two captures of the same
     * kind in the same second get the same path. Locale.US keeps the digits ASCII whatever the
     * phone's language.
     */
    private String newCapturePath(String deviceId, String suffix) {
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + suffix;
        // The path is recorded when it is built, not when a file is written, so getCurrentPath
        // reports the latest path handed out.
        currentPath = FileUtil.getInstance().getScreenshotPath(deviceId) + name;
        return currentPath;
    }

    protected String getPicturePath(String deviceId) {
        return newCapturePath(deviceId, ".jpg");
    }

    protected String getVideoPath(String deviceId) {
        return newCapturePath(deviceId, ".mp4");
    }

    /** The cover of a device in the device list. */
    protected String getPreviewSnapshotPath(String snNum) {
        // One fixed file per serial number, so each new cover replaces the old one; unlike the
        // capture paths it leaves currentPath alone.
        return FileUtil.getInstance().getCacheImagePath() + snNum + ".jpg";
    }

    /**
     * Package-private, so only classes in this package can start a connection.
     */
    abstract void connectDevice(CameraInfo cameraInfo, int playMode);

    public abstract void startPreview3(PPSGLSurfaceView surfaceView, int streamId);

    public abstract void onResumePreview(int streamId);

    public abstract void onResumePlaybackVideo(boolean changeDay, boolean fromResume);

    public abstract void changePreviewVideo(int streamId);

    public abstract void onPausePlayback(boolean resume);

    public abstract void stopPlay(int playMode);

    public abstract void stopPlay(int playMode, FenrofenDeviceListener listener);

    public abstract void onRefreshClick();

    public abstract void enableMute(boolean mute, int playMode);

    public abstract void onScreenshot(int playMode);

    public abstract void startRecordVideo(int playMode);

    public abstract void stopRecordVideo();

    public abstract void startPTZControl(String direction);

    public abstract void stopPTZControl();

    public abstract void showCalendar();

    public abstract void seekVideo(boolean isEvent, int hour, int minute, int second);

    public abstract void setSeeking(boolean seeking);

    public abstract void stopFreshPlayTime(boolean stop);

    public abstract boolean isExistFormVideoRecordList(int hour, int minute, int second);

    public abstract VideoTimeRecord getNearVideoTime(int hour, int minute, int second);

    public abstract List<VideoTimeRecord> getVideoTimeRecordList();

    public abstract ArrayList<VideoTimeRecord> getAlarmTimeList();

    public abstract void resetAlarmAndVideoData(String day);

    public abstract void resetRulerViewRecord();

    /** Takes the device-list cover over the live connection, when there is one. */
    public void snapshot(FenrofenDeviceListener listener) {
        FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
        // Without a connected controller the listener gets "not connected" at once and no snapshot
        // is taken; the listener must not be null.
        if (controller == null || !controller.isConnected()) {
            listener.onFailed("not connected");
            return;
        }
        // The cover file is keyed by the serial number of the camera the controller is connected
        // to.
        controller.snapshot(getPreviewSnapshotPath(controller.getCameraInfo().getSnNum()), listener);
    }

    /**
     * One callback shared by the siren and light setters: it shows a success or failure toast, and
     * the caller learns nothing more.
     */
    private final ISetDeviceParamsCallback settingResult = new ISetDeviceParamsCallback() {
        @Override
        public void onSuccess() {
            CommonUtils.showToast(R.string.toast_set_success);
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            CommonUtils.showToast(R.string.toast_setting_fail);
        }
    };

    public void setSiren() {
        // setSiren passes 1 and setCloseSiren passes 0, the same on/off values the light switch
        // uses.
        FenrofenUser.getInstance().setFlightSirenEnable(1, settingResult);
    }

    public void setCloseSiren() {
        FenrofenUser.getInstance().setFlightSirenEnable(0, settingResult);
    }

    public void setFlightSwitch(boolean on) {
        // The boolean becomes the SDK's integer flag: true gives 1, false gives 0.
        FenrofenUser.getInstance().setFlightLightStatus(on ? 1 : 0, settingResult);
    }
}
