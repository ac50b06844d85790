/*
 * Builds the row of playback-screen control buttons for a camera, then enables them or finds one
 * of them by tag. The device type ID picks one of the static arrays of feature keys.
 * getControlView walks that array in order and turns each key into a BasePlayControlView subclass,
 * skipping any key whose capability test on CameraInfo fails, so the list keeps the array order.
 * Every view gets the same Context, ViewStyle and PlayControlImp callback. After building, callers
 * can enable the views whose tags appear in commonFeatures, enable or disable every view, or fetch
 * one view by its tag.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 播放界面的功能按钮类型
 */
public class PlayControlViewUtil {

    /**
     * Live-view keys for device types 2 and 7; getControlView keeps or drops each key per camera.
     */
    private static final String[] cameraLiveFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "MotionAlarmView","HumitureView", "PtzControlView", "MusicPlayView", "MultiView",  "PictureVideoView"};
    /**
     * Playback keys, used for every device type by getPlaybackControlView.
     */
    private static final String[] cameraPlaybackFeatures = new String[]{ "CalendarOpenView","AlarmView", "ScreenshotView", "RecordVideoView", "PictureVideoView"};
    /**
     * Keys that activationCommonView enables; views with tags outside this list, such as SirenView
     * or voiceRecord, are left unchanged by that method.
     */
    private static final String[] commonFeatures = new String[]{"ScreenshotView", "IntercomView", "RecordVideoView", "PtzControlView", "AlarmView", "BellIntercomView", "HumitureView", "LightScheduleView", "LightBrightnessView", "MusicPlayView", "MultiView", "PictureVideoView"};
    private static final String[] bellFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "MotionAlarmView", "PirAlarmView", "PtzControlView", "MultiView", "PictureVideoView", "HumitureView", "MusicPlayView"};
    private static final String[] batteryFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "MotionAlarmView", "PirAlarmView","PtzControlView",  "MultiView", "LightSwitchView", "SirenView", "LightScheduleView", "LightBrightnessView", "PictureVideoView"};
    private static final String[] babyFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "HumitureView", "MotionAlarmView", "PirAlarmView", "PtzControlView","MusicPlayView", "MultiView", "PictureVideoView"};
    /**
     * Keys for device type 6; they match only the voice and chime cases in getControlView, so this
     * type gets voice controls instead of the camera buttons.
     */
    private static final String[] voiceBellFeatures = new String[]{"voiceRecord", "voiceMicrophone", "voiceChanger", "charmView", "voiceHangUp"};
    private static final String[] lightFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "MotionAlarmView","PirAlarmView", "LightSwitchView", "SirenView", "LightScheduleView", "LightBrightnessView", "PictureVideoView", "PtzControlView"};




    /**
     * @param cameraInfo
     * @return 返回视频播放界面支持的功能
     */
    public static List<BasePlayControlView> getPlayLiveControlView(Context mContext, CameraInfo cameraInfo, PlayControlImp playControlImp) {

        // Stays null for any device type ID without a case below, for example 1, and
        // getControlView then returns null instead of a list.
        String[] strings = null;
        switch (cameraInfo.getDevTypeID()) {
            // Types 2 and 7 share the plain camera list.
            case 2:
            case 7: {
                strings = cameraLiveFeatures;
            }
            break;
            case 3: {
                strings = babyFeatures;
            }
            break;
            case 4: {
                strings = bellFeatures;
            }
            break;
            case 5: {
                strings = batteryFeatures;
            }
            break;
            case 6: {
                strings = voiceBellFeatures;
            }
            break;
            case 8: {
                strings = lightFeatures;
            }
            break;
        }

        // The views come back in the order of the chosen array; keys that fail their capability
        // checks are skipped, so the list can be shorter than the array.
        List<BasePlayControlView> basePlayControlViews = getControlView(mContext, cameraInfo, strings, playControlImp);


        return basePlayControlViews;
    }

    /**
     * @param cameraInfo
     * @return 获取播放界面相应的功能按钮
     */

    public static List<BasePlayControlView> getPlaybackControlView(Context mContext, CameraInfo cameraInfo, PlayControlImp playControlImp) {

        String[] strings = null;
        // Both branches pick cameraPlaybackFeatures, so the playback buttons do not depend on
        // device type; only the per-key checks in getControlView vary.
        switch (cameraInfo.getDevTypeID()) {
            case 2: {
                strings = cameraPlaybackFeatures;
            }
            break;
            default: {
                strings = cameraPlaybackFeatures;
            }
            break;
        }

        List<BasePlayControlView> basePlayControlViews = getControlView(mContext, cameraInfo, strings, playControlImp);


        return basePlayControlViews;
    }

    /**
     * @param features
     * @param context
     * @return 创建控制按钮
     */
    private static List<BasePlayControlView> getControlView(Context context, CameraInfo cameraInfo, String[] features, PlayControlImp playControlImp) {

        // Returns null for a null array; otherwise returns a list that may hold fewer entries than
        // features.
        List<BasePlayControlView> basePlayControlViews = new ArrayList<>();
        BasePlayControlView.ViewStyle viewType = null;
        if (features == null) {
            return null;
        } else {
            // 设备类型 3 使用婴儿监护样式
            if (cameraInfo.getDevTypeID() == 3){
                viewType=BasePlayControlView.ViewStyle.BABY_MONITOR;
            }else {
                viewType=BasePlayControlView.ViewStyle.NORMAL;
            }
        }
        // A key that matches no case is skipped silently, and a key listed twice creates two
        // views.
        for (String s : features) {

            switch (s) {
                case "ScreenshotView": {
                    basePlayControlViews.add(new ScreenshotView(context, viewType, playControlImp));
                }
                break;
                case "IntercomView": {
                    // IntercomView needs vtk 3 and BellIntercomView below needs vtk 4, so a camera
                    // gets at most one of the two intercom buttons.
                    if (cameraInfo.getVtk() == 3){
                        basePlayControlViews.add(new IntercomView(context, viewType, playControlImp));
                    }

                }
                break;
                case "RecordVideoView": {
                    basePlayControlViews.add(new RecordVideoView(context, viewType, playControlImp));
                }
                break;
                case "HumitureView": {
                    // Added when either reading is positive; for example tmpr 0 with hmd 1 still
                    // adds the view.
                    if (cameraInfo.getTmpr() > 0 || cameraInfo.getHmd() > 0) {
                        basePlayControlViews.add(new HumitureView(context, viewType, playControlImp));
                    }

                }
                break;
                case "MotionAlarmView": {
                    // The motion, PIR, light, siren, music and chime buttons below also require
                    // isAllowControl, so a camera without control permission gets none of them.
                    if (cameraInfo.isAllowControl() && FenrofenDeviceUtil.isSupportMotion(cameraInfo)) {
                        basePlayControlViews.add(new MotionAlarmView(context, viewType, playControlImp));
                    }
                }
                break;
                case "PtzControlView": {
                    if (cameraInfo.getPtz() > 0)
                        basePlayControlViews.add(new PtzControlView(context, viewType, playControlImp));
                }
                break;
                case "CalendarOpenView": {

                    basePlayControlViews.add(new CalendarOpenView(context, viewType, playControlImp));
                }
                break;
                // The "AlarmView" key builds an AlarmEventView.
                case "AlarmView": {
                    basePlayControlViews.add(new AlarmEventView(context, viewType, playControlImp));
                }
                break;
                case "PirAlarmView": {
                    if (cameraInfo.isAllowControl() && FenrofenDeviceUtil.isSupportPir(cameraInfo)) {
                        PirAlarmView pirAlarmView = new PirAlarmView(context, viewType, playControlImp);
                        basePlayControlViews.add(pirAlarmView);
                    }
                }
                break;
                case "BellIntercomView": {
                    if (cameraInfo.getVtk() == 4) {
                        BellIntercomView bellIntercomView = new BellIntercomView(context, viewType, playControlImp);
                        basePlayControlViews.add(bellIntercomView);
                    }
                }
                break;
                case "LightScheduleView": {
                    // LightScheduleView, LightSwitchView and SirenView all use the same
                    // isAllowControl and flt > 0 test.
                    if (cameraInfo.isAllowControl() && cameraInfo.getFlt() > 0) {
                        LightScheduleView lightScheduleView = new LightScheduleView(context, viewType, playControlImp);
                        basePlayControlViews.add(lightScheduleView);

                    }
                }
                break;
                case "LightBrightnessView": {
                    if (cameraInfo.isAllowControl() && FenrofenDeviceUtil.isSupportLightBrightness(cameraInfo)) {
                        LightBrightnessView lightBrightnessView = new LightBrightnessView(context, viewType, playControlImp);
                        basePlayControlViews.add(lightBrightnessView);

                    }
                }
                break;
                case "LightSwitchView": {
                    if (cameraInfo.isAllowControl() && cameraInfo.getFlt() > 0) {
                        LightSwitchView lightSwitchView = new LightSwitchView(context, viewType, playControlImp);
                        basePlayControlViews.add(lightSwitchView);
                    }
                }
                break;
                case "MusicPlayView": {
                    if (cameraInfo.isAllowControl()) {

                        // The music button can be added in two ways: ver of at least 28 together
                        // with mpc above zero, or device type 3 whatever those values are. For
                        // example, ver 27 with mpc 1 gets no button on type 2 but does get one on
                        // type 3.
                        if ((cameraInfo.getVer() >= 28 && cameraInfo.getMpc() > 0)) {
                            MusicPlayView musicPlayView = new MusicPlayView(context, viewType, playControlImp);
                            basePlayControlViews.add(musicPlayView);
                        } else if (cameraInfo.getDevTypeID() == 3) {
                            MusicPlayView musicPlayView = new MusicPlayView(context, viewType, playControlImp);
                            basePlayControlViews.add(musicPlayView);
                        }
                    }

                }
                break;
                case "SirenView": {
                    if (cameraInfo.isAllowControl() && cameraInfo.getFlt() > 0) {
                        // SirenView is the only view here built with its own layout, and that
                        // layout must contain the tv_siren_time and rl_siren_time views it looks
                        // up.
                        SirenView sirenView = new SirenView(context, viewType, playControlImp, R.layout.layout_siren_item);
                        basePlayControlViews.add(sirenView);
                    }
                }
                break;
                case "charmView": {
                    // The chime reminder needs an rng that is neither 0 nor -1; any other value
                    // passes, including other negatives such as -2.
                    if (cameraInfo.isAllowControl() && cameraInfo.getRng() != 0&&cameraInfo.getRng() !=-1) {
                        ChimeReminderView charmView = new ChimeReminderView(context, viewType, playControlImp);
                        basePlayControlViews.add(charmView);

                    }
                }
                break;
                case "voiceRecord": {
                    // The four voice keys add their views with no capability check.
                    RecordVoiceView recordVoiceView = new RecordVoiceView(context, viewType, playControlImp);
                    basePlayControlViews.add(recordVoiceView);
                }
                break;
                case "voiceMicrophone": {
                    MicrophoneView microphoneView = new MicrophoneView(context, viewType, playControlImp);
                    basePlayControlViews.add(microphoneView);
                }
                break;
                case "voiceChanger": {
                    VoiceChangerView voiceChangerView = new VoiceChangerView(context, viewType, playControlImp);
                    basePlayControlViews.add(voiceChangerView);
                }
                break;
                case "voiceHangUp": {
                    HangUpView hangUpView = new HangUpView(context, viewType, playControlImp);
                    basePlayControlViews.add(hangUpView);
                }
                break;
                case "PictureVideoView":{
                    PictureVideoView pictureVideoView = new PictureVideoView(context, viewType, playControlImp);
                    basePlayControlViews.add(pictureVideoView);
                }
                break;

            }


        }
        return basePlayControlViews;
    }





    /**
     * @param playControlViews
     * @param cameraInfo       根据相机功能激活view
     */
    public static void activationCommonView(List<BasePlayControlView> playControlViews, CameraInfo cameraInfo) {

        // For every device type this returns commonFeatures.
        String[] strings = getButtonFeatures(cameraInfo);
        if (strings != null) {

            // The outer loop runs over feature keys and the inner loop over views, so each view
            // whose tag equals a key is activated and all other views are left alone. A null view
            // list makes the method do nothing.
            for (String notSupportedFutures : strings) {
                if(playControlViews!=null){
                    for (BasePlayControlView basePlayControlView : playControlViews) {

                        // Each view's tag must be non-null, because equals is called on it.
                        if (basePlayControlView.getFeaturesTag().equals(notSupportedFutures)) {
                            basePlayControlView.activationView();
                        }
                    }
                }
            }

        }

    }

    /**
     * @param playControlViews
     * 激活所有按钮
     */
    public static void activationAllView(List<BasePlayControlView> playControlViews) {

        // The list must be non-null; there is no null check here as there is in
        // activationCommonView.
        for (BasePlayControlView basePlayControlView : playControlViews) {

            basePlayControlView.activationView();
        }
    }

    /**
     * @param playControlViews
     * 失活所有按钮
     */
    public static void invalidAllView(List<BasePlayControlView> playControlViews) {

        // The list must also be non-null here; invalidView is called on each view in list order.
        for (BasePlayControlView basePlayControlView : playControlViews) {

            basePlayControlView.invalidView();

        }
    }

    /**
     * @param cameraInfo
     * @return 获取相机支持的按钮功能
     */

    private static String[] getButtonFeatures(CameraInfo cameraInfo) {

        // The switch has only a default branch, so every device type maps to commonFeatures.
        switch (cameraInfo.getDevTypeID()) {

            default:
                return commonFeatures;
        }
    }

    /**
     * @param playControlViews
     * @param features
     * @return 根据功能tag获取对应的View
     */
    public static BasePlayControlView getFeaturesViewByTag(List<BasePlayControlView> playControlViews, String features) {

        // Returns the first view whose tag equals features, or null when the list is null or
        // nothing matches; if two views share a tag, only the earlier one is found.
        if (playControlViews == null) {
            return null;
        } else {
            for (BasePlayControlView basePlayControlView : playControlViews) {

                if (basePlayControlView.getFeaturesTag().equals(features)) {
                    return basePlayControlView;
                }
            }
        }

        return null;

    }

}
