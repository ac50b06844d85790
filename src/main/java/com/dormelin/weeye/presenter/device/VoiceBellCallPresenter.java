/*
 * Drives a doorbell voice-call screen: it reads call state from a Bundle, connects the shared bell
 * controller, opens two-way audio and reports progress to the view. Device callbacks and timer
 * threads never touch the view directly; they post message codes to one Handler, whose callback
 * updates the view, starts the tick timers and fetches battery data. The isTalking flag gates the
 * tick tasks and every audio control, and the timer is cancelled when the call stops. initData
 * must run first, since it sets the camera info and controller that the other methods rely on.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceTalkVolumeListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * Each control method checks deviceController for null first, so the presenter does nothing if
 * initData never ran or found no camera info.
 */
public class VoiceBellCallPresenter implements VoiceBellCallContract.Presenter {

    VoiceBellCallContract.View view;

    @Inject
    public VoiceBellCallPresenter(VoiceBellCallContract.View view) {
        this.view = view;
    }

    private boolean isTalking = false; // 是否正在对讲
    private Bundle bundle;
    public CameraInfo cameraInfo;
    /**
     * Read from "fragment_type" in the Bundle; only 0 starts talking on a fresh entry.
     */
    private int fragmentType = 1; // 0表示已接听状态，1表示未接听状态
    private boolean isFloatingBack = false; // 是否从悬浮窗返回
    private int deviceTypeId;
    private FenrofenDeviceController deviceController;
    private Context context;
    /**
     * Created once and never rebuilt: after stopTimer nulls it, a later start-success message
     * schedules no ticks.
     */
    private Timer timer = new Timer();
    private Timer keepAliveTimer;
    /**
     * Seconds shown on the call clock, restored from "speak_time" so a resumed call keeps
     * counting.
     */
    private int speakTime = 0;

    private static final int MSG_START_VOICE_TALK_SUCCESS = 1000; // 开启对讲成功
    private static final int MSG_START_VOICE_TALK_FAILED = 1001; // 开启对讲失败
    private static final int MSG_STOP_VOICE_TALK_SUCCESS = 1002; // 关闭对讲成功
    private static final int MSG_STOP_VOICE_TALK_FAILED = 1003; // 关闭对讲失败
    private static final int MSG_UPDATE_TALK_TIME = 1004; // 更新对讲时间
    private static final int MSG_UPDATE_TALK_SOUND = 1005; // 更新对讲音量

    ScheduledExecutorService service = Executors.newScheduledThreadPool(2);

    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves view work to the
     * Handler.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (isTalking && null != handler) {
                handler.sendEmptyMessage(MSG_UPDATE_TALK_TIME);
            }
        }
    };

    public boolean isTalking() {
        return isTalking;
    }

    /**
     * Polls the intercom volume for the view, since the volume listener passed to startVoiceTalk
     * is empty.
     */
    private TimerTask soundTask = new TimerTask() {
        @Override
        public void run() {
            if (isTalking && null != handler) {
                handler.sendEmptyMessage(MSG_UPDATE_TALK_SOUND);
            }
        }
    };

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the presenter, so that
     * thread must have one, normally the main thread, for the view calls below.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_START_VOICE_TALK_SUCCESS:
                    view.activationAllView();
                    view.updateControlView();
                    if (timer != null) {
                        // A TimerTask can be scheduled only once, so this case must run at most
                        // once per presenter; 1000 ms ticks the clock and 166 ms gives about six
                        // volume updates a second.
                        timer.schedule(timerTask, 0, 1000);
                        timer.schedule(soundTask, 0, 166);
                    }
                    // Battery state is fetched only after audio is open, so the indicator shows
                    // during a live call.
                    getDeviceParams();
                    break;

                case MSG_START_VOICE_TALK_FAILED:
                    view.invalidAllView();
                    break;

                case MSG_STOP_VOICE_TALK_SUCCESS:
                    stopTimer();
                    view.showStopVoiceTalk(true);
                    break;

                case MSG_STOP_VOICE_TALK_FAILED:
                    stopTimer();
                    view.showStopVoiceTalk(false);
                    break;

                case MSG_UPDATE_TALK_TIME:
                    // Shows the current value, then increments: with speak_time 5 from the Bundle,
                    // the first tick shows 5 and the next shows 6.
                    view.updateSpeakTime(CommonUtils.getShowTime(speakTime));
                    speakTime++;
                    break;

                case MSG_UPDATE_TALK_SOUND:
                    int talkSound = getIntercomVolume();
                    view.updateIntercomVolume(talkSound);
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler run its own handleMessage after this one.
            return false;
        }
    });

    public int getSpeakTime() {
        return speakTime;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    /**
     * Must be called before any control method; it fills the fields the rest of the class reads.
     */
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        if (bundle != null) {
            isFloatingBack = bundle.getBoolean("floating_back", false);
            fragmentType = bundle.getInt("fragment_type", 1);
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            speakTime = bundle.getInt("speak_time", 0);
        }

        // Without camera info there is no device ID for heartbeats, so setup stops and
        // deviceController stays null.
        if (cameraInfo == null) {
            return;
        }
        deviceTypeId = cameraInfo.getDevTypeID();
        deviceController = FenrofenUser.getInstance().getBellController();

        // Returning from the floating window with the link still up skips the SDK start call and
        // replays the success path, which restarts the timers and heartbeat.
        if (isFloatingBack) {
            if (deviceController != null && deviceController.isConnected()) {
                keepAlive();
                isTalking = true;
                handler.sendEmptyMessage(MSG_START_VOICE_TALK_SUCCESS);
            } else {
                startVoiceTalk();
            }
        } else {
            // Type 1 (not yet answered) does nothing here, leaving the call idle until it is
            // answered.
            if (fragmentType == 0) {
                keepAlive();
                startVoiceTalk();
            }
        }
    }

    // 发送门铃心跳包
    private void keepAlive() {
        if (keepAliveTimer == null) {
            keepAliveTimer = new Timer();
            keepAliveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendBellKeepAlive();
                }
            }, 0, 10 * 1000);
        }
    }

    /**
     * Runs on the heartbeat timer's thread and uses the camera's device ID, which initData has
     * already checked to be present.
     */
    private void sendBellKeepAlive() {
        FenrofenUser.getInstance().postSendBellHeartBeat(cameraInfo.getDeviceID());
    }

    /**
     * Fetches the controller again so a session created after initData is used.
     */
    private void startVoiceTalk() {
        deviceController = FenrofenUser.getInstance().getBellController();
        if (deviceController != null) {
            startConnect();
        }
    }

    /**
     * An already connected controller goes straight to opening audio; otherwise audio opens only
     * from the connect success callback. A connect failure is only logged and the view is not
     * told.
     */
    private void startConnect() {
        if (deviceController != null) {
            if (deviceController.isConnected()) {
                startVoiceTalkImpl();
            } else {
                deviceController.startConnect(new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.i("tag", "voiceBell--startConnect--success：" + data);
                        startVoiceTalkImpl();
                    }
                    @Override
                    public void onFailed(String data) {
                        Logger.i("tag", "voiceBell--startConnect--failed：" + data);
                    }
                });
            }
        }
    }

    /**
     * Success and failure are forwarded only while the view is open, so a late callback can't
     * update a closed screen; isTalking is set before posting so the tick tasks see it.
     */
    private void startVoiceTalkImpl() {
        deviceController.startVoiceTalk(3, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String data) {
                Logger.i("tag", "voiceBell--startVoiceTalk--success：" + data);
                if (handler != null && !view.isViewClose()) {
                    isTalking = true;
                    handler.sendEmptyMessage(MSG_START_VOICE_TALK_SUCCESS);
                }
            }
            @Override
            public void onFailed(String data) {
                Logger.i("tag", "voiceBell--startVoiceTalk--failed：" + data);
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_START_VOICE_TALK_FAILED);
                }
            }
        }, new FenrofenDeviceTalkVolumeListener() {
            @Override
            public void onTalkVolume(int volume) {
            }

            @Override
            public void onFailed(String data) {
            }
        });
    }

    /**
     * The camera info is set on the shared user object before the request, so the parameters come
     * from this bell.
     */
    private void getDeviceParams() {
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {

            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (deviceParams != null) {
                    // Arguments in order: not mains powered (power type other than 1), charging
                    // (status 1), and the battery percent; a null result leaves the view
                    // unchanged.
                    view.showBatteryPercent(deviceParams.getPowerType() != 1, deviceParams.getChargeStatus() == 1, deviceParams.getBatteryPercent());
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // On failure the indicator is reset to no battery, not charging, 0 percent.
                view.showBatteryPercent(false, false, 0);
            }

        });
    }

    /**
     * Returns 0 when no controller exists, so the volume meter drops to its floor.
     */
    private int getIntercomVolume() {
        if (deviceController != null) {
            return deviceController.getIntercomVolume();
        }
        return 0;
    }

    @Override
    public void finish() {
        stopConnect();
        stopTimer();
    }

    private void stopConnect() {
        if (deviceController != null) {
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String data) {
                    Logger.i("tag", "voiceBell--stopConnect--success：" + data);
                }

                @Override
                public void onFailed(String data) {
                    Logger.i("tag", "voiceBell--stopConnect--failed：" + data);
                }
            });
        }
    }

    /**
     * Cancels and nulls each timer so repeated calls are harmless; a later keepAlive call would
     * build a new heartbeat timer.
     */
    private void stopTimer() {
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void startChangeVoice(int type) {
        if (deviceController != null) {
            deviceController.startChangeVoice(type, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String data) {
                    Logger.i("tag", "voiceBell--startChangeVoice--success：" + data);
                }

                @Override
                public void onFailed(String data) {
                    Logger.i("tag", "voiceBell--startChangeVoice--failed：" + data);
                }
            });
        }
    }

    @Override
    public void stopChangeVoice() {
        if (deviceController != null) {
            deviceController.stopChangeVoice(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String data) {
                    Logger.i("tag", "voiceBell--stopChangeVoice--success：" + data);
                }

                @Override
                public void onFailed(String data) {
                    Logger.i("tag", "voiceBell--stopChangeVoice--failed：" + data);
                }
            });
        }
    }

    /**
     * Ignored unless audio is open. On success isTalking is cleared and finish closes the link
     * before the view is told; on failure isTalking stays true, but the failure case still cancels
     * the timers.
     */
    @Override
    public void stopVoiceTalk() {
        if (deviceController != null && isTalking) {
            deviceController.stopVoiceTalk(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String data) {
                    Logger.i("tag", "voiceBell--stopVoiceTalk--success：" + data);
                    if (handler != null && !view.isViewClose()) {
                        isTalking = false;
                        finish();
                        handler.sendEmptyMessage(MSG_STOP_VOICE_TALK_SUCCESS);
                    }
                }

                @Override
                public void onFailed(String data) {
                    Logger.i("tag", "voiceBell--stopVoiceTalk--failed：" + data);
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_STOP_VOICE_TALK_FAILED);
                    }
                }
            });
        }
    }

    /**
     * The recording view is shown even when no call is active and nothing is recorded.
     */
    @Override
    public void startRecordVoice() {
        view.showRecordView(true);
        if (deviceController != null && isTalking) {
            Logger.i("tag", "voiceBell--startRecordVoice--Path：" + getVoicePath());
            deviceController.startRecordWav(getVoicePath(), new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String data) {
                    Logger.i("tag", "voiceBell--startRecordVoice--success：" + data);
                }

                @Override
                public void onFailed(String data) {
                    Logger.i("tag", "voiceBell--startRecordVoice--failed：" + data);
                }
            });
        }
    }

    /**
     * Hides the recording view first, then stops the WAV only if a call is active.
     */
    @Override
    public void stopRecordVoice() {
        view.showRecordView(false);
        if (deviceController != null && isTalking) {
            deviceController.stopRecordWav(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String data) {
                    Logger.i("tag", "voiceBell--stopRecordVoice--success：" + data);
                }

                @Override
                public void onFailed(String data) {
                    Logger.i("tag", "voiceBell--stopRecordVoice--failed：" + data);
                }
            });
        }
    }

    /**
     * Builds the base folder plus "pp_", a 14-digit yyyyMMddHHmmss stamp and ".wav", so files sort
     * by time but two recordings started within the same second get the same name.
     */
    private String getVoicePath() {
        String voiceFileBasePath = FileUtil.getInstance().getRecordVoicePath();
        CommonUtils.checkFileExist(voiceFileBasePath);
        return voiceFileBasePath + "pp_" + CommonUtils.formatDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".wav";
    }

    /**
     * Applied only while talking; a change made before audio opens is not stored or replayed.
     */
    @Override
    public void setMute(boolean isMute) {
        if (deviceController != null && isTalking) {
            deviceController.setMute(isMute);
        }
    }

    /**
     * Passes the int flag to the SDK unchanged, only while a call is active.
     */
    @Override
    public void setMicrophoneEnable(final int enable) {
        if (deviceController != null && isTalking) {
            deviceController.setMicrophoneEnable(enable);
        }
    }

}
