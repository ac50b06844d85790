/*
 * Common base for the play-control buttons. Each constructor inflates a layout into this
 * RelativeLayout, finds the TextView with id tv_play_control and leaves it disabled until
 * activationView is called. Subclasses style that TextView and attach handlers that forward
 * actions to the PlayControlImp they were given, which may be null. The feature tag and view style
 * are fixed at construction and read back through the getters.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * description：功能标签的基类
 */

public abstract class BasePlayControlView extends RelativeLayout {
    /**
     * The one label-and-icon button that every subclass styles; both constructors fill it from the
     * inflated layout, and subclasses set its text, icon, colour, tag and listeners.
     */
    public TextView tvPlayControl;
    private String featuresTag;
    /**
     * Receiver of button actions; it may be null, which is why most subclass handlers check it
     * before calling.
     */
    private PlayControlImp playControlImp;
    private ViewStyle viewStyleType;

    /**
     * Feature tags that say which control a view is; each subclass passes one to the constructor,
     * and getFeaturesTag returns it.
     */
    public static final String CALENDAR = "CalendarOpenView";
    public static final String RECORD_VIDEO = "RecordVideoView";
    public static final String ALARM_EVENT = "AlarmView";//报警事件记录
    public static final String LIGHT_SWITCH = "LightSwitchView";
    public static final String INTERCOM = "IntercomView";//对讲
    public static final String BELL_INTERCOM = "BellIntercomView";//门铃对讲
    public static final String SIREN_VIEW = "SirenView";//鸣笛
    public static final String SCREEN_SHOT = "ScreenshotView";//截图
    public static final String PTZ_CONTROL = "PtzControlView";//云台控制
    public static final String MULTI_VIEW = "MultiView";//四分屏
    public static final String CHIME_REMINDER = "charmView";//门铃提醒
    public static final String OPEN_DOOR = "OpenDoor";//开门
    public static final String VOICE_RECORD = "voiceRecord";//录音
    public static final String VOICE_CHANGER = "voiceChanger";//变声
    public static final String VOICE_MICROPHONE = "voiceMicrophone";//喊话
    public static final String VOICE_HANG_UP = "voiceHangUp";//声音喊话的挂断
    public static final String PIR_ALARM = "PirAlarmView";//人体感应
    public static final String MUSIC_PLAY = "MusicPlayView";//音频播放
    public static final String MOTION_ALARM = "MotionAlarmView";//移动侦测
    public static final String PICTURE_VIDEO_VIEW = "PictureVideoView";//完成门铃的图片和视频
    public static final String LIGHT_BRIGHTNESS = "LightBrightnessView";//灯光亮度
    public static final String LIGHT_SCHEDULE = "LightScheduleView";//灯光时间计划
    public static final String HUMITURE = "HumitureView";//温湿度信息

    public BasePlayControlView(Context context, String featuresTag, ViewStyle viewStyleType, PlayControlImp playControlImp) {
        super(context);
        this.featuresTag = featuresTag;
        this.viewStyleType = viewStyleType;
        // NORMAL inflates the standard item layout, and any other style gets the baby-monitor
        // layout; the enum's only other value is BABY_MONITOR.
        if (viewStyleType == ViewStyle.NORMAL) {
            LayoutInflater.from(getContext()).inflate(R.layout.item_play_control, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.item_play_baby_control, this);
        }
        tvPlayControl = findViewById(R.id.tv_play_control);
        // Buttons start disabled, and a disabled TextView delivers no clicks; activationView
        // enables the button and invalidView disables it again.
        tvPlayControl.setEnabled(false);
        this.playControlImp = playControlImp;
    }

    /**
     * Variant for a caller-supplied layout. That layout must contain a view with id
     * tv_play_control, or the setEnabled call below throws a NullPointerException. Here the style
     * is stored but does not choose the layout.
     */
    public BasePlayControlView(Context context, String featuresTag, ViewStyle viewStyleType, PlayControlImp playControlImp, int resLayout) {
        super(context);
        this.featuresTag = featuresTag;
        this.viewStyleType = viewStyleType;
        LayoutInflater.from(getContext()).inflate(resLayout, this);
        tvPlayControl = findViewById(R.id.tv_play_control);
        tvPlayControl.setEnabled(false);
        this.playControlImp = playControlImp;
    }

    public ViewStyle getViewStyleType() {
        return viewStyleType;
    }

    public PlayControlImp getPlayControlImp() {
        return playControlImp;
    }

    public String getFeaturesTag() {
        return featuresTag;
    }

    /**
     * BellIntercomView and ChimeReminderView override this so that enabling also redraws their
     * icon and colour.
     */
    public void activationView() {
        tvPlayControl.setEnabled(true);
    }
    public void invalidView() {
        tvPlayControl.setEnabled(false);
    }

    public void setName(String name) {
        tvPlayControl.setText(name);
    }

    /**
     * Chooses the layout in the base constructor and, in subclasses, the icon and colour set.
     */
    public enum ViewStyle {
        NORMAL,BABY_MONITOR,
    }
}
