/*
 * Lists the actions a play-control button can ask of the screen that hosts it. Each button view
 * calls one of these from its tap handler and passes the new on/off state where the action is a
 * toggle.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

public interface PlayControlImp {

    boolean startTwoWayIntercom();

    void stopTwoWayIntercom();

    void startVoiceChanger();

    void stopVoiceChanger();

    void startOneWayIntercom();

    void stopOneWayIntercom();

    void startMusicPlay();

    void startRecordVideo();

    void stopRecordVoice();

    void startRecordVoice();

    void showPtzControlView();

    void setFlightSwitch(boolean isOpen);

    void showLightBrightnessView();

    void setMotionAlarm(boolean isOpen);

    void startLightSchedule();

    void onCloseSirenClick();

    void onPictureVideoViewClick();

    void startScreenshot();

    void showAlarmEventList();

    void showCalendarView();

    void showHumitureView();

    void updateControlView();

    void stopVoiceTalk();

    void startSiren();

    /**
     * MicrophoneView passes 1 to turn the microphone on and 0 to turn it off.
     */
    void setMicrophoneEnable(int enable);

    void stopRecordVideo();

    void sendPirAlarmData(boolean isOpen);

    void sendChimeReminderData(boolean isOpen);
}
