/*
 * Presenter for the incoming doorbell call screen: it reads the call JSON from the bundle, picks a
 * video stream, posts an ongoing notification and starts a ring timeout, then waits for the user
 * to answer, hang up or send a voice message. Answering goes through the server first, and only on
 * success does acceptSuccess start a keep-alive heartbeat and post MSG_ACCEPT. Device SDK
 * callbacks and broadcasts arrive on other threads and are turned into handler messages, so the
 * view is updated in one place. The flags isAccept and isConnect form a handshake: whichever of
 * answer or connection completes second starts the preview. onDestroy sets handler to null, and
 * every callback checks that field to stop touching the view after teardown.
 */
package com.dormelin.weeye.presenter.device;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IGetVoiceMailListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceTalkVolumeListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 接听来电界面BellCallPresenter
 */
public class BellCallPresenter implements BellCallContract.Presenter {
    private static final String TAG = "BellCall";

    private BellCallContract.View view;
    private Context context;

    /**
     * Created in initVideoData with the bell's camera info and voice parameters, and also handed
     * to FenrofenUser in connectIPC, so it is null until initData has run with a non-null bundle.
     */
    private FenrofenDeviceController deviceController;
    private final int MESSAGE_STOP_TALK_FAILED = 4105;

    /**
     * The what codes below all go through the one handler switch, so each value must stay distinct
     * from the others; the hex ones run 4097 to 4104, below 4105, 4112, 4113, 4114, 4116 and 1013.
     */
    private static final int MSG_ACCEPT = 0x1001;
    private static final int MSG_CONNECT_IPC_SUCCESS = 0x1002;
    private static final int MSG_CALL_TIME_OUT = 0x1003;
    private static final int MSG_CALLCALL = 0x1004;
    private static final int MSG_REFRESH_IMG = 0x1005;
    private static final int MSG_CONNECT_IPC_FAILED = 0x1006;
    private static final int MSG_HIDE_PLAY_LOADING = 0x1007;
    private static final int MSG_SEND_WORD = 0x1008;
    private final int MESSAGE_TALK_SUCCESS = 4112;
    private final int MESSAGE_TALK_FAILED = 4113;
    private final int MSG_PLAYING = 4114;
    private final int MESSAGE_UPDATE_TIME = 1013;
    private final int MESSAGE_TALK_AGAIN_SUCCESS = 4116;
    /**
     * Set true only by MSG_CONNECT_IPC_SUCCESS; MSG_ACCEPT starts the preview directly only when
     * it is already true, and MSG_SEND_WORD closes the screen instead of sending when it is false.
     */
    private boolean isConnect = false;
    /**
     * Raw call JSON taken from the bundle's "bellInfo" key; it is put back into the notification's
     * intent and searched for "timeStamp" when answering.
     */
    private String bellJsonStr;
    private CameraInfo bellInfo;
    private BaseJSONObject bellJsonInfo;
    private CallReceiver callReceiver;
    private NotificationRemoveReceiver removeReceiver;
    /**
     * Shared retry budget for connectIPC for the whole life of the presenter and never reset: with
     * 2, a connection gets up to three attempts in total before MSG_CONNECT_IPC_FAILED is posted.
     */
    private int reconnectionTimes = 2;
    private CameraInfo nextBellInfo;
    private Dialog wordDialog;
    boolean mIsStoppedByAMSOnce = false;
    private Timer keepAliveTimer;
    private LocalBroadcastManager mReceiverManager;
    /**
     * Ring timeout in milliseconds; initData replaces it with the user's ring duration times 1000,
     * so a duration of "30" gives 30000.
     */
    private int CALL_TIME_OUT = 40 * 1000;//默认为40s
    /**
     * Starts as an empty list in initData and is replaced as a whole by getVoiceMailList when the
     * server answers.
     */
    private ArrayList<VoiceMailInfo> customVoiceMailList;
    /**
     * Stream id of the chosen entry in mVideoTypeLists, set in initVideoData; startPreview itself
     * parses mVideoType for the stream type.
     */
    private String mStreamID = "1";

    public CameraInfo getBellInfo() {
        return bellInfo;
    }

    public void setBellInfo(CameraInfo bellInfo) {
        this.bellInfo = bellInfo;
    }

    public BaseJSONObject getBellJsonInfo() {
        return bellJsonInfo;
    }

    /**
     * Talk-time counter: timerTask posts MESSAGE_UPDATE_TIME once a second, and the handler turns
     * speakTime into text and increments it, so speakTime counts seconds since the talk started.
     */
    private Timer timer = new Timer();
    private int speakTime = 0;
    private boolean stopTime = false;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!stopTime) {
                if (handler != null) {
                    handler.sendEmptyMessage(MESSAGE_UPDATE_TIME);
                }
            }
        }
    };

    public FenrofenDeviceController getDeviceController() {
        return deviceController;
    }

    public ArrayList<VoiceMailInfo> getCustomVoiceMailList() {
        return customVoiceMailList;
    }

    /**
     * view is used as the Context only when it is one; the initData call here passes a null bundle
     * and so returns at once, which means receivers, the notification and the controller exist
     * only after the view calls initData again with the call bundle.
     */
    @Inject
    public BellCallPresenter(BellCallContract.View view) {
        this.view = view;
        if (view instanceof Context) {
            context = (Context) view;
        }
        this.initData(context, null);
    }

    /**
     * Order matters here: bellInfo must be parsed before initVideoData, because that method reads
     * its serial number, bitrate flags and voice parameters. If the JSON fails to parse, the error
     * is only logged and the receivers and Rx subscription are still set up.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (customVoiceMailList == null) {
            customVoiceMailList = new ArrayList<>();
        }
        // getRingDuration is parsed as whole seconds; an empty value keeps the 40 s default.
        UserInfo info = FenrofenUser.getInstance().getUserInfo();
        if (info != null && !TextUtils.isEmpty(info.getRingDuration())) {
            CALL_TIME_OUT = Integer.valueOf(info.getRingDuration()) * 1000;
        }
        bellJsonStr = bundle.getString("bellInfo");
        try {
            bellJsonInfo = new BaseJSONObject(bellJsonStr);
            bellInfo = JsonUtil.getCameraInfo(bellJsonInfo);
            initVideoData();
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        // The call broadcast goes through LocalBroadcastManager, while the notification-removed
        // receiver is registered on the context itself, because the notification's delete intent
        // is a system broadcast aimed at this package. Both are unregistered in onDestroy.
        callReceiver = new CallReceiver();
        IntentFilter intentFilter = new IntentFilter("fenrofen.bell.callcall");
        mReceiverManager = LocalBroadcastManager.getInstance(context);
        mReceiverManager.registerReceiver(callReceiver, intentFilter);
        context.registerReceiver(removeReceiver = new NotificationRemoveReceiver(), new IntentFilter("notification_cancelled"));

        // Takes the sticky RefreshImage event, so an image posted before this screen opened is
        // still delivered; a non-empty "imgUrl" is forwarded as MSG_REFRESH_IMG.
        disposable = RxBus.getInstance().toObservableSticky(RxEvent.RefreshImage.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(imageAvailable -> {
                    String bellInfo = imageAvailable.bellInfo;
                    BaseJSONObject jsonObject = new BaseJSONObject(bellInfo);
                    String imagUrl = jsonObject.getString("imgUrl");

                    if (imagUrl != null && !imagUrl.equals("")) {
                        Message message = Message.obtain();
                        message.obj = imagUrl;
                        message.what = MSG_REFRESH_IMG;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                    // The subscription disposes itself after the first event, so only one image
                    // refresh ever comes from RxBus.
                    disposable.dispose();
                });
    }

    /**
     * Stream choice for this device: either "1", "0" or whatever other value was stored;
     * startPreview parses it as the stream type.
     */
    private String mVideoType;
    /**
     * sp实例对象
     */
    private SharedPreferences mVideoTypePreferences;
    private ArrayList<VideoTypeInfo> mVideoTypeLists;

    /**
     * 初始化视频播放用的数据
     */
    private void initVideoData() {
        // Computed only once per presenter: the stored quality for this device's serial number,
        // defaulting to "SD", is mapped "SD" to "1" and "HD" to "0"; any other stored text is kept
        // unchanged.
        if (mVideoType == null) {
            mVideoTypePreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
            if (mVideoTypePreferences != null) {
                mVideoType = mVideoTypePreferences.getString(bellInfo.getSnNum(), "SD");
            } else {
                mVideoType = "SD";
            }
            if ("SD".equals(mVideoType)) {
                mVideoType = "1";
            } else if ("HD".equals(mVideoType)) {
                mVideoType = "0";
            }
        }
        // The list must be built before the lookup below, which scans mVideoTypeLists and falls
        // back to its first entry when no stream id matches.
        initVideoList();
        VideoTypeInfo videoTypeInfo = getVideoTypeByStreamId(mVideoType);
        if (null != videoTypeInfo) {
            mStreamID = videoTypeInfo.getStreamId();
        }
        // A new controller is made for each initVideoData call, with stream type 0 and the current
        // bellInfo.
        deviceController = new FenrofenDeviceController();
        deviceController.setStreamType(0);
        deviceController.setCameraInfo(bellInfo);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // The user's audio server wins; only an empty value falls back to the SDK's static
        // mserverip.
        String audioServer = userInfo.getAudioServer();
        if (TextUtils.isEmpty(audioServer)) {
            audioServer = FenrofenDeviceController.mserverip;
        }
        if (!TextUtils.isEmpty(bellInfo.getTp()) && !TextUtils.isEmpty(bellInfo.getDeviceVersionID())) {
            deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), bellInfo.getTp(), bellInfo.getDeviceVersionID());
        } else {//未从服务获取到参数，就使用默认参数
            deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
        }
        // The ring timeout is armed after the notification is posted; MSG_CALL_TIME_OUT closes the
        // screen only if the call was not accepted by then, and removeTimeOutMsg cancels it.
        createNotification();

        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_CALL_TIME_OUT, CALL_TIME_OUT);
        }
    }


    /**
     * 发出来电通知
     */
    private void createNotification() {
        Logger.d("notification", "产生通知");
        // Tapping the notification reopens BellCallActivity with the same call JSON, so the screen
        // can be rebuilt from it.
        Intent notificationIntent = new Intent(context, BellCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bellInfo", bellJsonStr);
        notificationIntent.putExtras(bundle);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The delete intent is limited to this app's package and fires "notification_cancelled"
        // when the user swipes the notification away, which NotificationRemoveReceiver answers by
        // posting it again.
        Intent deleteIntent = new Intent("notification_cancelled").setPackage(context.getPackageName());
        // Built silent and without vibration or lights, and ongoing, so it marks the pending call
        // without ringing a second time.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelid")
                .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, 0))
                .setDeleteIntent(PendingIntent.getBroadcast(context, 1, deleteIntent, 0))
                .setSmallIcon(R.mipmap.ic_small_app)
                .setSound(null)
                .setContentTitle(CommonUtils.getString(R.string.android_app_name))
                .setOngoing(true)
                // 设置通知灯的参数
                .setLights(Color.TRANSPARENT, 0, 0)
                .setSound(null)
                .setVibrate(new long[]{0})
                .setColor(ContextCompat.getColor(context, R.color.color_main))
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setContentText(CommonUtils.getString(R.string.com_return_answer_page));
        // On Android N and later the notification joins the "BellCall" group as a non-summary
        // member.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup("BellCall")
                    .setGroupSummary(false);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; "channelid" is created with low
        // importance and with sound, lights and vibration off, matching the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel("channelid", context.getText(R.string.android_app_name), importance);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }
        // Reusing the fixed id 288 makes every repost replace the previous notification instead of
        // adding a new one.
        notificationManager.notify(288, builder.build());
    }

    /**
     * 通知被移除时重新发出通知
     */
    class NotificationRemoveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "notification_cancelled" action reposts; the posted notification carries
            // bellJsonStr, so it reflects the call the presenter was created for.
            if (intent.getAction().equals("notification_cancelled")) {
                createNotification();
            }
        }
    }

    /**
     * Hands the controller to FenrofenUser before connecting. On failure it retries itself after
     * 1500 ms while reconnectionTimes is above zero, for example 2, then 1, then 0, so the third
     * failure posts MSG_CONNECT_IPC_FAILED. Callbacks do nothing once onDestroy has cleared the
     * handler.
     */
    public void connectIPC() {
        deviceController.setCameraInfo(bellInfo);
        FenrofenUser.getInstance().setBellController(deviceController);
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("BellCall", "BellCall-打洞成功: " + result);
                if (handler == null) return;
                handler.sendEmptyMessage(MSG_CONNECT_IPC_SUCCESS);
            }

            @Override
            public void onFailed(String result) {
                Log.i("BellCall", "BellCall-打洞失败: " + result);
                if (handler == null) return;
                if (reconnectionTimes <= 0) {
                    handler.sendEmptyMessage(MSG_CONNECT_IPC_FAILED);
                } else {
                    reconnectionTimes--;
                    handler.postDelayed(() -> connectIPC(), 1500);
                }
            }
        });
    }

    /**
     * Builds the selectable streams from the device's bitrate flags. A bps of 0 or -1 means no
     * flags, and the list becomes the first two entries of the default arrays. Devices with
     * version 23 or higher use the device_video_type_name array for names.
     */
    private void initVideoList() {
        mVideoTypeLists = new ArrayList<>();
        if (bellInfo.getBps() != 0 && bellInfo.getBps() != -1) {
            String[] videoTypeStreams = context.getResources().getStringArray(R.array.device_video_stream_type_cap);
            String[] videoTypes = bellInfo.getVer() >= 23 ? context.getResources().getStringArray(R.array.device_video_type_name)
                    : context.getResources().getStringArray(R.array.device_video_type_cap);
            ArrayList<VideoTypeInfo> videoTypeInfos = getVideoTypeList(videoTypes, videoTypeStreams);
            // The binary string is read from its second-to-last character toward the front:
            // character i maps to index length minus i minus 2. With "110", i = 1 gives index 0
            // and i = 0 gives index 1, both '1', so entries 0 and 1 are added; the last character
            // is never checked.
            String value_10 = CommonUtils.decimalToBinary(bellInfo.getBps());
            int capLength = value_10.length();
            for (int i = value_10.length() - 2; i >= 0; i--) {
                int index = capLength - i - 2;
                if (index < 0) continue;
                String standard = String.valueOf(value_10.charAt(i));
                if (standard.equals("1")) {
                    mVideoTypeLists.add(videoTypeInfos.get(index));
                }
            }
            // When no flag is set, the same two-entry default used for a bps of 0 or -1 is
            // applied, so the list never stays empty here.
            if (mVideoTypeLists.size() == 0) {
                String[] strings = context.getResources().getStringArray(R.array.device_video_type);
                String[] streams = context.getResources().getStringArray(R.array.device_video_stream_type);
                videoTypeInfos = getVideoTypeList(strings, streams);
                mVideoTypeLists.add(videoTypeInfos.get(0));
                mVideoTypeLists.add(videoTypeInfos.get(1));
            }
        } else {
            String[] strings = context.getResources().getStringArray(R.array.device_video_type);
            String[] streams = context.getResources().getStringArray(R.array.device_video_stream_type);
            ArrayList<VideoTypeInfo> videoTypeInfos = getVideoTypeList(strings, streams);
            mVideoTypeLists.add(videoTypeInfos.get(0));
            mVideoTypeLists.add(videoTypeInfos.get(1));
        }
    }

    /**
     * Pairs names and stream ids by position; the stream array must be at least as long as the
     * name array.
     */
    private ArrayList<VideoTypeInfo> getVideoTypeList(String[] pVideoTypes, String[] pVideoStreams) {
        ArrayList<VideoTypeInfo> lists = new ArrayList<>();
        for (int i = 0; i < pVideoTypes.length; i++) {
            VideoTypeInfo typeInfo = new VideoTypeInfo();
            typeInfo.setStreamId(String.valueOf(pVideoStreams[i]));
            typeInfo.setVideoTypeName(pVideoTypes[i]);
            lists.add(typeInfo);
        }
        return lists;
    }

    /**
     * Returns the entry whose stream id equals pStreamId, or else the first entry of
     * mVideoTypeLists; an empty list also closes the activity.
     */
    private VideoTypeInfo getVideoTypeByStreamId(String pStreamId) {
        for (VideoTypeInfo typeInfo : mVideoTypeLists) {
            if (typeInfo.getStreamId().equals(pStreamId)) {
                return typeInfo;
            }
        }
        if (mVideoTypeLists == null || mVideoTypeLists.size() == 0) {
            view.closeActivity();
        }
        return mVideoTypeLists.get(0);
    }

    /**
     * Holds the RefreshImage subscription from initData; the subscriber disposes it after one
     * event and onDestroy disposes it too.
     */
    private Disposable disposable;
    /**
     * isReturn records that a connection attempt finished either way; isAccept records that the
     * server accepted the answer. isAccept is never reset, so later MSG_CALLCALL and timeout
     * messages see an answered call.
     */
    boolean isReturn = false;
    private boolean isAccept = false;
    /**
     * Bound to the looper of the thread that constructs the presenter; all view updates go through
     * here. The field is cleared in onDestroy, which both drops pending messages and tells every
     * async callback that the screen is gone.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (handler == null) return false;
            switch (msg.what) {
                case MESSAGE_TALK_SUCCESS:
                    view.hideVideoLoadingView();
                    view.showPrepareView(false, "");
                    view.showTalkingView(true, true);
                    // A TimerTask can be scheduled only once, so the task is scheduled only while
                    // speakTime is 0; a later talk success instead resets the counter to 0 and the
                    // running task keeps ticking from there.
                    stopTime = false;
                    if (speakTime == 0) {
                        timer.schedule(timerTask, 0, 1000);
                    } else {
                        speakTime = 0;
                    }
                    break;
                case MESSAGE_TALK_FAILED:
                    view.showTalkingView(false, false);
                    break;
                case MESSAGE_TALK_AGAIN_SUCCESS:
                    view.hideVideoLoadingView();
                    view.showPrepareView(false, "");
                    view.showTalkingView(true, true);
                    if (speakTime == 0) {
                        timer.schedule(timerTask, 0, 1000);
                    } else {
                        speakTime = 0;
                    }
                    break;
                case MESSAGE_STOP_TALK_FAILED:
                    view.showTalkingView(true, true);
                    break;
                // With the task scheduled at delay 0, the first tick shows "00:00" and speakTime
                // then becomes 1.
                case MESSAGE_UPDATE_TIME:
                    String talkingTime = getSpeakTime(speakTime);
                    view.updateSpeakTime(talkingTime);
                    speakTime++;
                    break;
                // For device type 6 the view goes straight to voice talk. Otherwise preview starts
                // now if the connection is already up; if not, MSG_CONNECT_IPC_SUCCESS will start
                // it later because isAccept is set here.
                case MSG_ACCEPT:
                    if (6 == bellInfo.getDevTypeID()) {
                        view.goVoiceBellTalk();
                    } else {
                        if (isConnect) {
                            startPreview();
                        }
                        isAccept = true;
                        view.showAcceptView();
                    }
                    break;
                // Other half of the answer and connect handshake: preview starts here only if the
                // answer already came back.
                case MSG_CONNECT_IPC_SUCCESS:
                    isReturn = true;
                    isConnect = true;
                    if (isAccept) {
                        startPreview();
                    }
                    break;
                case MSG_CONNECT_IPC_FAILED:
                    isConnect = false;
                    isReturn = true;
                    view.showRefreshView();
                    break;
                // Ignored once the call was accepted, so an answered call is not closed by the
                // ring timeout.
                case MSG_CALL_TIME_OUT:
                    if (!isAccept) {
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                    break;
                // Another bell is ringing: after answering, the view offers the new call from the
                // JSON in msg.obj; before answering, the call view is reset instead.
                case MSG_CALLCALL:
                    BaseJSONObject jsonObject = (BaseJSONObject) msg.obj;
                    if (isAccept) {
                        if (jsonObject != null) {
                            view.showReceiveAgain(jsonObject);
                        }
                    } else {
                        view.resetCallView();
                    }
                    break;
                case MSG_REFRESH_IMG:
                    String imgUrl = (String) msg.obj;
                    view.showImageContent(imgUrl);
                    break;
                case MSG_HIDE_PLAY_LOADING:
                    view.hideLoadingView();
                    view.hideVideoLoadingView();
                    break;
                // Sent 500 ms after sendVoiceMail chose a P2P path; without a connection the
                // screen just closes and nothing is sent.
                case MSG_SEND_WORD:
                    if (isConnect) {
                        String pathName = (String) msg.obj;
                        sendVoiceMailFromP2p(pathName);
                    } else {
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                    break;
                case MSG_PLAYING:
                    view.hideVideoLoadingView();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Formats seconds as mm:ss, with an hh: prefix only from one hour on; 65 gives "01:05", 3725
     * gives "01:02:05", and hours past 99 print all their digits.
     */
    private String getSpeakTime(int time) {
        int speakTime = time;
        int hour = 0,
                minute = 0,
                second = 0;   //时,分,秒
        minute = speakTime / 60 % 60;
        hour = speakTime / 3600;
        second = speakTime % 60;
        StringBuilder talkingTime = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                talkingTime.append("0").append(String.valueOf(hour)).append(":");
            } else {
                talkingTime.append(String.valueOf(hour)).append(":");
            }
        } else {
            talkingTime.append("");
        }
        if (minute < 10) {
            talkingTime.append("0").append(String.valueOf(minute));
        } else {
            talkingTime.append(String.valueOf(minute));
        }
        talkingTime.append(":");
        if (second < 10) {
            talkingTime.append("0").append(String.valueOf(second));
        } else {
            talkingTime.append(String.valueOf(second));
        }
        return talkingTime.toString();
    }

    /**
     * Every outcome, sent, failed or not connected, ends by closing the call screen, so a voice
     * message always ends the call. An empty pathName is passed on to the controller unchanged.
     */
    private void sendVoiceMailFromP2p(String pathName) {
        if (deviceController != null && deviceController.isConnected()) {
            view.showLoading();
            deviceController.sendVoiceMail(pathName, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String result) {
                    Log.e("BellCall", "TAG语音发言_发送语言留言指令成功" + result);
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                }

                @Override
                public void onFailed(String result) {
                    Log.i("BellCall", "TAG语音发言_发送语言留言指令失败！！！" + result);
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                }
            });
        } else {
            Log.e("BellCall", "发送语言留言44444444");
            mIsStoppedByAMSOnce = false;
            view.closeActivity();
        }
    }

    /**
     * Called only after the answer request succeeds and the message time checks pass. The
     * keep-alive timer is created at most once and sends a heartbeat at once and then every 10000
     * ms on the timer's own thread until onDestroy cancels it.
     */
    private void acceptSuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_ACCEPT);
        }
        if (keepAliveTimer == null) {
            keepAliveTimer = new Timer();
            keepAliveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendBellKeepAlive();
                }
            }, 0, 10000);
        }
    }

    /**
     * Passed to the controller's startPreview; only event 10 is acted on, and it hides the video
     * loading view through MSG_PLAYING.
     */
    FenrofenDeviceVideoStopListener stopListener = event -> {
        if (handler != null) {
            if (event == 10) {
                handler.sendEmptyMessage(MSG_PLAYING);
            }
        }
    };


    /**
     * Device type 6 skips video and opens voice talk with mode 3. Other devices preview with the
     * parsed mVideoType, falling back to 1 if it is not a number. Both failure paths hide loading
     * and mark talk as failed.
     */
    private void startPreview() {
        if (bellInfo.getDevTypeID() == 6) {
            deviceController.startVoiceTalk(3, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String result) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                    }
                }

                @Override
                public void onFailed(String result) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                        handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                    }
                }
            }, new FenrofenDeviceTalkVolumeListener() {
                @Override
                public void onFailed(String result) {

                }

                @Override
                public void onTalkVolume(int value) {

                }
            });
            return;
        }
        int mStreamType;
        try {
            mStreamType = Integer.parseInt(mVideoType);
        } catch (Exception e) {
            e.printStackTrace();
            mStreamType = 1;
        }
        view.showVoiceView(true);
        deviceController.startPreview(view.getVideoView(), mStreamType, new FenrofenDeviceListener() {
            public void onSuccess(String result) {
                Log.i("BellCall", "BellCall-预览成功: " + result);
                if (handler == null) return;
                handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                // Sound and talk follow the view's current checkboxes at the moment the preview
                // succeeds.
                deviceController.setMute(!view.isSoundCheck());
                if (view.isTalkCheck()) {
                    deviceController.startVoiceTalk(2, new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i("BellCall", "BellCall-开启对讲成功: " + result);
                            if (handler != null) {
                                handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                            }
                        }

                        @Override
                        public void onFailed(String result) {
                            Log.i("BellCall", "BellCall-开启对讲失败: " + result);
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                                handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                            }
                        }
                    }, new FenrofenDeviceTalkVolumeListener() {
                        @Override
                        public void onFailed(String result) {

                        }

                        @Override
                        public void onTalkVolume(int value) {

                        }
                    });
                }
            }

            // A result that is not JSON, has no "code", or has any code other than -10 is treated
            // as a lost connection and shows the refresh view.
            public void onFailed(String result) {
                Log.i("BellCall", "BellCall-预览失败: " + result);
                if (handler == null) return;
                BaseJSONObject jsonObject;
                try {
                    jsonObject = new BaseJSONObject(result);
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == -10) {//预览返回-10时只开启对讲
                            handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                            // Audio is unmuted here whatever the sound checkbox says, because in
                            // this case the talk session is all there is.
                            deviceController.setMute(false);
                            deviceController.startVoiceTalk(2, new FenrofenDeviceListener() {
                                @Override
                                public void onSuccess(String result) {
                                    Log.i("BellCall", "BellCall-开启对讲成功: " + result);
                                    if (handler != null) {
                                        handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                                    }
                                }

                                @Override
                                public void onFailed(String result) {
                                    Log.i("BellCall", "BellCall-开启对讲失败: " + result);
                                    if (handler != null) {
                                        handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                                        handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                                    }
                                }
                            }, new FenrofenDeviceTalkVolumeListener() {
                                @Override
                                public void onFailed(String result) {

                                }

                                @Override
                                public void onTalkVolume(int value) {

                                }
                            });
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(MSG_CONNECT_IPC_FAILED);
            }
        }, stopListener);
    }

    /**
     * Receives "fenrofen.bell.callcall" broadcasts. A payload with "acceptUser" means a bell was
     * answered somewhere: this bell closes the screen, another bell only hides the extra-call
     * view. A payload with the same msgID can fill in a missing image, and a payload from a
     * different serial number is a second bell ringing.
     */
    public class CallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(TAG, "BellCall-CallReceiver--");
            Bundle bundle = intent.getExtras();
            String json = bundle.getString("bellInfo");
            try {
                BaseJSONObject object = new BaseJSONObject(json);
                CameraInfo cameraInfo = JsonUtil.getCameraInfo(object);
                // The device ID comparison uses bellInfo, which setBellInfo can replace after the
                // user switches bells.
                if (object.has("acceptUser")) {
                    if (cameraInfo.getDeviceID().equals(bellInfo.getDeviceID())) {
                        Logger.i("BellCall", "BellCall-CallReceiver-当前门铃被接听");
                        view.closeActivity();
                    } else {
                        Logger.i("BellCall", "BellCall-CallReceiver-另一台门铃被接听");
                        view.hideCallCallView();
                        return;
                    }
                } else {
                    // Same message as the one shown: the image is taken from the broadcast only
                    // while the original call JSON has no "imgUrl".
                    if (object.optString("msgID").equals(bellJsonInfo.optString("msgID"))) {
                        String url = bellJsonInfo.getString("imgUrl");
                        if (url == null || url.equals("")) {
                            String imagUrl = object.getString("imgUrl");
                            if (imagUrl != null && !imagUrl.equals("")) {
                                Message message = Message.obtain();
                                message.obj = imagUrl;
                                message.what = MSG_REFRESH_IMG;
                                if (handler != null) {
                                    Logger.i("BellCall", "BellCall-CallReceiver-更新图片");
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    } else {//多门铃来电
                        // A different message from the same serial number is ignored. From another
                        // device, bellJsonInfo is replaced while bellInfo is left as it is, so
                        // connectOtherBell connects to whatever setBellInfo has stored by then.
                        if (!cameraInfo.getSnNum().equals(bellInfo.getSnNum())) {
                            bellJsonInfo = object;
                            Message message = Message.obtain();
                            message.obj = object;
                            message.what = MSG_CALLCALL;
                            if (handler != null) {
                                Logger.i("BellCall", "BellCall-CallReceiver-另一台设备来电");
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
        }
    }


    /**
     * Clearing the handler first makes SDK, timer and server callbacks that are still in flight
     * return early instead of touching the destroyed view.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        //在6代门铃情况下，不用打洞
        if (deviceController != null && 6 != bellInfo.getDevTypeID()) {
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailed(String result) {
                }
            });
        }
        // Both timers are cancelled so neither the heartbeat nor the talk-time ticks outlive the
        // screen.
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Undoes what initData registered; the removal receiver is cleared so its notification can
        // no longer be reposted.
        mReceiverManager.unregisterReceiver(callReceiver);
        if (removeReceiver != null) {
            context.unregisterReceiver(removeReceiver);
            removeReceiver = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Switches the connection to the current bellInfo: whether stopConnect succeeds or fails, it
     * reconnects through connectIPC with the same shared retry budget. isConnect is cleared right
     * away, so an answer arriving meanwhile waits for MSG_CONNECT_IPC_SUCCESS before previewing.
     */
    public void connectOtherBell() {
        deviceController.stopConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                if (handler == null) return;
                deviceController.setCameraInfo(bellInfo);
                connectIPC();
            }

            @Override
            public void onFailed(String result) {
                if (handler == null) return;
                deviceController.setCameraInfo(bellInfo);
                connectIPC();
            }
        });
        isConnect = false;
    }

    /**
     * Cancels a pending ring timeout so the screen stays open past CALL_TIME_OUT.
     */
    public void removeTimeOutMsg() {
        if (handler != null) {
            handler.removeMessages(MSG_CALL_TIME_OUT);
        }
    }

    /**
     * Asks the server to let this user answer. Error 1045 shows the alert_visitor_other_answering
     * dialog whose button closes the screen; 1047 closes at once; 1050 shows a toast and closes;
     * any other error shows a toast and keeps the screen.
     */
    public void onBellAnswer() {
        view.showLoading();
        FenrofenUser.getInstance().postAnswerBell(bellInfo.getDeviceID(), String.valueOf(bellInfo.getMsgID()), new IStringResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                Logger.i("BellCall", "BellCall--BellAnswer--接听接口返回失败--code: " + errorCode + "; error: " + error);
                if (context == null) return;
                view.hideLoadingView();
                if (errorCode == 1045) {
                    CommonUtils.showDialog(context, CommonUtils.getString(R.string.alert_visitor_other_answering), closeClick, false);
                } else if (errorCode == 1047) {
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                }  else if (errorCode == 1050) {
                    CommonUtils.showToast(CommonUtils.getRequestDesc(context, errorCode));
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                } else {
                    CommonUtils.showToast(CommonUtils.getRequestDesc(context, errorCode));
                }
            }

            @Override
            public void onSuccess(String result) {
                Logger.i("BellCall", "BellCall--BellAnswer--接听接口返回成功: " + result);
                BaseJSONObject jsonObject;
                try {
                    // Expiry is checked against the server's current time "t" from the response,
                    // not the phone clock.
                    jsonObject = new BaseJSONObject(result).optBaseJSONObject("result");
                    long curTime = jsonObject.optLong("t");
                    // msgEffectDuration is read as seconds and defaults to "40", giving 40000; a
                    // non-numeric value throws NumberFormatException here, which the JSONException
                    // catch does not handle.
                    long timeOut = Integer.valueOf(jsonObject.optString("msgEffectDuration", "40")) * 1000;
                    // Two independent checks: "timeStamp" in the call JSON, then a positive "t" in
                    // bellJsonInfo. With curTime 100000, timestamp 50000 and timeOut 40000, the
                    // gap 50000 is at least 40000, so the expired dialog shows and the call is not
                    // accepted.
                    if (bellJsonStr.contains("timeStamp")) {
                        long timestamp = bellJsonInfo.getLong("timeStamp");
                        Logger.i("BellCall", "BellCall--BellAnswer--超时:  curTime: " + curTime + ", timeStamp: " + timestamp + ",timeOut: " + timeOut);
                        if (curTime - timestamp >= timeOut) {
                            CommonUtils.showDialog(context, CommonUtils.getString(R.string.alert_visitor_message_expired), closeClick, false);
                            return;
                        }
                    }
                    if (bellJsonInfo.has("t")) {
                        long timestamp = bellJsonInfo.getLong("t");
                        if (timestamp > 0) {
                            Logger.i("BellCall", "BellCall--BellAnswer--超时:  curTime: " + curTime + ", msgTime: " + timestamp + ",timeOut: " + timeOut);
                            if (curTime - timestamp >= timeOut) {
                                CommonUtils.showDialog(context, CommonUtils.getString(R.string.alert_visitor_message_expired), closeClick, false);
                                return;
                            }
                        }
                    }
                    // Reached only when neither expiry check fired; acceptSuccess then starts the
                    // keep-alive and the answer handshake.
                    view.hideLoadingView();
                    acceptSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Has effect only while the controller reports a connection; otherwise the call does nothing
     * and the mute state is not remembered.
     */
    public void openMute(boolean mute) {
        if (deviceController != null) {
            if (deviceController.isConnected()) {
                deviceController.setMute(mute);
            }
        }
    }

    /**
     * Starts or stops the talk session on the open connection. Starting reports through
     * MESSAGE_TALK_AGAIN_SUCCESS, which shows the talking view without setting stopTime, while
     * stopping ignores its result. Nothing happens without a connection.
     */
    public void setEnableVQEVoice(boolean enableVQEVoice) {
        if (deviceController != null) {
            if (deviceController.isConnected()) {
                if (enableVQEVoice) {
                    deviceController.startVoiceTalk(2, new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String result) {
                            if (handler != null) {
                                handler.sendEmptyMessage(MESSAGE_TALK_AGAIN_SUCCESS);
                            }
                        }

                        @Override
                        public void onFailed(String result) {
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                                handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                            }
                        }
                    }, new FenrofenDeviceTalkVolumeListener() {
                        @Override
                        public void onFailed(String result) {

                        }

                        @Override
                        public void onTalkVolume(int value) {

                        }
                    });
                } else {
                    deviceController.stopVoiceTalk(new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFailed(String result) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Returns "" when no bell info is set.
     */
    public String getDeviceName() {
        CameraInfo cameraInfo = getBellInfo();
        if (cameraInfo != null) {
            return cameraInfo.getDeviceName();
        }
        return "";
    }

    /**
     * The screen closes whether the server accepts the hang-up or returns an error.
     */
    public void onBellHangUp() {
        view.showLoading();
        FenrofenUser.getInstance().postHangUpBell(bellInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i("BellCall", "BellCall--BellHangUp--挂断接口返回成功");
                view.hideLoadingView();
                mIsStoppedByAMSOnce = false;
                view.closeActivity();
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i("BellCall", "BellCall--BellHangUp--挂断接口返回失败");
                view.hideLoadingView();
                mIsStoppedByAMSOnce = false;
                view.closeActivity();
            }
        });
    }

    /**
     * Runs on the keep-alive timer's thread: after onDestroy, or while the app is in the
     * background, no heartbeat is posted, but the timer keeps firing.
     */
    private void sendBellKeepAlive() {
        if (handler == null) return;
        if (FenrofenApplication.getInstance().isRunBackground()) {
            return;
        }
        FenrofenUser.getInstance().postSendBellHeartBeat(bellInfo.getDeviceID());
    }

    /**
     * Sends the path through MSG_SEND_WORD with a 500 ms delay, so the send and the connection
     * check both happen on the handler's thread; after onDestroy nothing is sent.
     */
    private void sendVoiceMailFromP2pDelayed(String pathName) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_SEND_WORD;
            message.obj = pathName;
            handler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * Shared by every dialog the answer flow shows; any button closes the call screen.
     */
    private final DialogInterface.OnClickListener closeClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mIsStoppedByAMSOnce = false;
            view.closeActivity();
        }
    };

    /**
     * hms 1 sends an empty path over P2P. hms 2 sends the message's voice URL over P2P when spp is
     * 1, and otherwise asks the server to play it by voice ID. Any other hms value does nothing.
     * The cloud path closes the screen on success or error unless the presenter or view is already
     * gone.
     */
    public void sendVoiceMail(VoiceMailInfo voiceMail) {
        int hms = bellInfo.getHms();

        //麦克语音发言
        if (hms == 1) {
            sendVoiceMailFromP2pDelayed("");
        //服务器发言
        } else if (hms == 2) {
            //P2P模式
            if (bellInfo.getSpp() == 1) {
                sendVoiceMailFromP2pDelayed(voiceMail.getVoiceUrl());
            } else {
                //云端发言
                FenrofenUser.getInstance().sendVoiceMail(bellInfo.getDeviceID(), voiceMail.getVoiceId(), this, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (handler == null || view.isViewClose()) {
                            return;
                        }
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        if (handler == null || view.isViewClose()) {
                            return;
                        }
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                });
            }
        }
    }

    /**
     * Replaces customVoiceMailList with the server's list unless the screen is gone; on error the
     * list keeps its earlier value.
     */
    @Override
    public void getVoiceMailList() {
        FenrofenUser.getInstance().getVoiceMailList(bellInfo.getDeviceID(), this, new IGetVoiceMailListCallback() {
            @Override
            public void onSuccess(ArrayList<VoiceMailInfo> voiceMailInfoList) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                customVoiceMailList = voiceMailInfoList;
            }

            @Override
            public void onError(int errorCode, String error) {

            }
        });
    }
}
