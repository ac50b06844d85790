/*
 * Defines both sides of single-camera video playing. Presenter holds the actions the screen can
 * ask for: live preview, playback by date, intercom, recording, screenshots, PTZ moves and alarm
 * or light switches. View holds the callbacks the presenter uses to update the screen and to read
 * its state. Control runs from the screen into Presenter methods, which answer through View
 * setters such as playSuccess, playFailed or setVideoTime. Play modes travel as plain ints on both
 * sides, so stopPlay, startScreenshot, playSuccess and changePreviewVideo must agree on the same
 * values.
 */
package com.dormelin.weeye.presenter.device;

import android.net.Uri;

import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

public class SingleVideoPlayContract {
    /**
     * Package-private, so only types in this package can name the presenter side; outside code
     * reaches the implementation through View.getPresenter.
     */
    interface Presenter extends BasePresenter {

        void getPlaybackVideoData();

        void setRoi(RoiInfo info);

        void setFlightSwitch(boolean isOpen);

        void startTwoWayIntercom();

        void stopTwoWayIntercom();

        void startOneWayIntercom();

        void stopOneWayIntercom();

        void startRecordVideo(int channel);

        void stopRecordVideo(int channel);

        void stopPlay(int lastPlaymode);

        /**
         * Takes the same last-play-mode argument as stopPlay, plus an SDK device listener that the
         * implementation receives for the connect step.
         */
        void stopPlayAndConnect(int lastPlaymode, FenrofenDeviceListener fenrofenDeviceListener);

        /**
         * Same signature as View.freshCurPlayTime, so the presenter can pass a playback position,
         * given as milliseconds plus a calendar date, straight to the screen.
         */
        void freshCurPlayTime(int ms, int year, int month, int day);

        void onResumePlaybackVideo(int position, boolean hasSys);

        void onResumePreview();

        void clearVideoTime();

        void clearAlarmTime();

        void setMotionAlarm(boolean b);

        void startScreenshot(int playMode);

        void setVideoView(PPSGLSurfaceView ppsglSurfaceView);

        void postUpDataDevice(String mac);

        void startPTZControl(String cmdStr);

        void stopPTZControl();

        boolean isLowPowerDevice();
    }

    /**
     * Public and extends BasePresenter, so each screen that implements it must also supply
     * BasePresenter's members.
     */
    public interface View extends BasePresenter {

        void showToast(int stringId);

        void showCustomToast(String msg);

        void showScreenShotImage(Uri filePath, int code);

        void hiddenScreenShotImage();

        void showRecordView(boolean display);

        void showPauseView(boolean enable);

        void stopSleepView();

        void setMotionView(boolean visible, boolean selected);


        void setLightSwitchView(boolean visible, boolean selected);

        void startLightSchedule();

        /**
         * Visibility is an int here, as in setVoiceView, while the nearby setters take a boolean;
         * callers must pass the int form the implementation reads.
         */
        void setPauseView(int visible, boolean selected);


        void setPirAlarmView(boolean visible, boolean selected);

        void setVoiceView(int visible, boolean selected);

        void setVoiceTalkView(boolean visible, boolean selected);


        void showLoadingView(boolean display);

        void resetRulerViewRecord();

        void setVideoTime(List<VideoTimeRecord> list);

        void addAlarmTime(int channel, ArrayList<VideoTimeRecord> list);

        void refreshAlarmList(int channel, ArrayList<VideoTimeRecord> list);

        void setDelayedChangeProgressRule();

        void setSleepView(int cloudStorageTime);

        void setBatteryPercent(boolean visible, boolean charging, int percent);

        void setNetworkStrengthView(int value, String ssid);

        void setNetworkStrengthViewIot(int strength);

        void startShowSirenTimeView(int i);

        void setHumidity(int humidity);

        void setTemperature(int temperature);

        void onChangeScreen();

        void finishActivity();

        /**
         * Returns the concrete SingleVideoPlayPresenter rather than the Presenter interface, so
         * callers holding a View can reach members beyond the contract.
         */
        SingleVideoPlayPresenter getPresenter();

        void autoHideToolView();

        void initSetView();


        void showBottomCall(boolean enable);

        void showBottomRecord(boolean enable);

        void setTalkVoiceVolume(int volume);

        void release();

        void playSuccess(int mode);

        void changePreviewVideo(int currentPlayMode);

        void playFailed(int mode);

        void connectFailed(int mode);

        void freshCurPlayTime(int ms, int year, int month, int day);

        void showPlayRecordView(int mode, boolean visible, boolean selected);

        void onRefreshClick();

        void resetScreen();

        void setBitRateView(String realRate);

        void setCharmView(boolean visible, boolean selected);

        void startMusicPlay();

        IjkVideoView getCloudVideoView();

        BasePlayToolFragment getPreviewFragment();

        /**
         * Unlike the void setters above, these methods return screen state, such as the playback
         * position, the audio-permission result and pause or background status.
         */
        int getCurrentPosition();

        boolean onCheckAudioPermissionClick();

        void requestAudioPermissionClick();

        boolean isPlaybackPause();

        boolean isBackground();

        void setEnableProgress(boolean enable);

        void showBackView(boolean isVisibility);

        void showSpeedDialog(boolean isVisibility);

        void freshDoubleTalkView(String time);

        void showDoubleTalkView(boolean visibility,String time);

        void seekAlarmVideo(VideoTimeRecord time,boolean isUpdateUi);

        void videoViewStatus(int mode);

        /**
         * Takes the play mode, so the recording state is asked for per mode rather than for the
         * screen as a whole.
         */
        boolean isRecording(int currentPlayMode);

        void showAlarmList(int currentPlayMode, boolean visibility);

        void showPlayToast(String text);
        /**
         * Overload of showPlayToast that takes a numeric code and a network name instead of ready
         * text.
         */
        void showPlayToast(int code, String ssid);
    }
}
