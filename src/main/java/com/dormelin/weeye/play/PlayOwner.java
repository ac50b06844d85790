/*
 * Contract between a tile's video player and the tile that hosts it. The player reads the device,
 * its cached parameters, settings and IoT properties, and the date and time the tile holds. It
 * pushes back what to show: loading, play results, the time ruler's records and alarms, snapshots,
 * talk, battery, network and sensor states. The tile keeps the played date and time as separate
 * fields, written through setYear to setSecond and read back through the matching getters.
 */
package com.dormelin.weeye.play;

import android.net.Uri;

import com.dormelin.ppsplayer.VideoTimeRecord;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link PlayVideoControl} reports to and asks of the tile it plays in (SingleVideoPlay): the device, the
 * played time, and the states to show.
 */
public interface PlayOwner {
    /**
     * The device this tile plays, with its last known parameters, settings and IoT properties.
     */
    CameraInfo getCameraInfo();

    DeviceParams getCachedDeviceParams();

    IotPropertyInfo getIotPropertyInfo();

    SettingInfo getSettingInfo();

    boolean isBackground();

    boolean isEnableSound();

    boolean isIotHub();

    boolean isRecording(int recordType);

    /**
     * The getters below return the fields the tile holds: the played position, the date and time
     * parts, and its type.
     */
    int getCurrentPosition();

    int getDay();

    int getHour();

    int getMinute();

    int getMonth();

    int getSecond();

    int getType();

    int getYear();

    /**
     * Alarm records go to the tile with a length, and refreshAlarmList also passes a channel.
     */
    void addAlarmTime(int length, ArrayList<VideoTimeRecord> times);

    void clearAlarmTime();

    void clearVideoTime();

    void connectFailed(int error);

    /**
     * Takes the date as separate fields but the time as a single count of seconds, unlike setHour,
     * setMinute and setSecond.
     */
    void freshCurPlayTime(int year, int month, int day, int seconds);

    void freshDoubleTalkView(String text);

    void hiddenScreenShotImage();

    void loadScreenShotImage(String path);

    void onRefreshClick();

    /**
     * The play type is passed so the tile can tell which kind of playback failed or succeeded.
     */
    void playFailed(int playType);

    void playSuccess(int playType);

    void postUpDataDevice(String timestamp);

    void refreshAlarmList(int channel, ArrayList<VideoTimeRecord> times);

    void resetRulerViewRecord();

    /**
     * canShow says whether to show the battery at all; charging and percent are used only together
     * with it.
     */
    void setBatteryPercent(boolean canShow, boolean isCharging, int batteryPercent);

    void setBitRateView(String bitRate);

    void setCharmView(boolean show, boolean on);

    void setDay(int day);

    void setDelayedChangeProgressRule();

    void setHour(int hour);

    void setHumidity(int humidity);

    void setIotPropertyInfo(IotPropertyInfo info);

    void setLightSwitchView(boolean show, boolean on);

    void setMinute(int minute);

    void setMonth(int month);

    void setMotionView(boolean show, boolean on);

    /**
     * Wi-Fi cameras report signal strength and network name, while IoT hubs use the single-value
     * variant below.
     */
    void setNetworkStrengthView(int rssi, String ssid);

    void setNetworkStrengthViewIot(int networkStrength);

    void setPauseView(int type, boolean visible);

    void setPirAlarmView(boolean show, boolean on);

    void setSdcardStatus(int status);

    void setSecond(int second);

    void setSettingInfo(SettingInfo settingInfo);

    void setSleepView(int alarmType);

    void setTalkVoiceVolume(int decibel);

    void setTemperature(int temperature);

    void setVideoTime(List<VideoTimeRecord> datas);

    void setVoiceTalkView(boolean show, boolean on);

    void setVoiceView(int alarmType, boolean on);

    void setYear(int year);

    void showAlarmList(int length, boolean isScrollToRight);

    void showDoubleTalkView(boolean send, String text);

    void showLoadingView(boolean isShow);

    void showPlayRecordView(int type, boolean iconVisible, boolean refreshVisible);

    void showPlayToast(String toast);

    void showPlayToast(int type, String str);

    void showRecordView(boolean show);

    /**
     * The snapshot comes as a Uri with a shot type, while loadScreenShotImage takes a file path.
     */
    void showScreenShotImage(Uri uri, int shotType);

    void showToast(int result);

    void startShowSirenTimeView(int progress);

    void stopSleepView();

    void videoViewStatus(int status);
}
