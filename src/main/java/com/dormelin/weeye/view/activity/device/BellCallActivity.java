/*
 * Shows an incoming doorbell call over the lock screen and acts as the view half of a presenter
 * injected in onCreate. The presenter drives the screen through callbacks such as showAcceptView,
 * showReceiveAgain and updateSpeakTime, and the activity forwards taps, toggles and gestures back
 * to it. The screen rings and vibrates while waiting, routes audio between speaker, wired headset
 * and Bluetooth headset, and lets the user answer, refuse, hang up or send a preset voice message.
 * It can also switch to a second ringing bell and pinch-zoom or pan the live video. onCreate must
 * run initData before initView, because initView reads the bell info that the presenter loads from
 * the intent extras. The static instance is shared with other code, published in onCreate and
 * cleared in finish.
 */
package com.dormelin.weeye.view.activity.device;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.di.components.device.DaggerBellCallComponent;
import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.presenter.device.BellCallContract;
import com.dormelin.weeye.presenter.device.BellCallPresenter;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.ToastDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BellCallActivity extends BaseActivity implements BellCallContract.View {
    /**
     * Set in onCreate and set to null in finish, but only when finish gets past its early return;
     * read through getInstance.
     */
    public static BellCallActivity instance;


    private Disposable disposable;
    /**
     * When true, finish() releases the presenter and the speaker routing, clears this flag and
     * returns without closing the activity. onBellHangUp clears it first, so a user hang-up always
     * closes the screen.
     */
    boolean mIsStoppedByAMSOnce = false;
    @Inject
    BellCallPresenter presenter;


    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.layout_speak)
    public LinearLayout layoutSpeak;
    @BindView(R.id.layout_status)
    LinearLayout layoutStatus;
    @BindView(R.id.tv_speak_time)
    TextView tvSpeakTime;
    @BindView(R.id.tv_bell_name)
    TextView tvBellName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_voice_status)
    TextView tvVoiceStatus;
    @BindView(R.id.layout_call_call)
    RelativeLayout layoutCallCall;
    @BindView(R.id.layout_calling)
    LinearLayout layoutCalling;
    @BindView(R.id.layout_voice_mail)
    View layoutVoiceMail;
    @BindView(R.id.sdv_preview_image)
    SimpleDraweeView sdvPreviewImage;
    @BindView(R.id.layout_preview)
    RelativeLayout layoutPreview;
    @BindView(R.id.layout_preview_play)
    RelativeLayout layoutPreviewPlay;
    @BindView(R.id.layout_preview_surface)
    LinearLayout layoutPreviewSurface;
    @BindView(R.id.sdv_gif_voice)
    SimpleDraweeView sdvGifVoice;
    @BindView(R.id.cbx_mute)
    public CheckBox cbxMute;
    @BindView(R.id.cbx_talk)
    public CheckBox cbxTalk;
    @BindView(R.id.btn_message)
    ImageView btnMessage;
    @BindView(R.id.iv_call_call)
    ImageView ivCallCall;
    @BindView(R.id.tv_call_call)
    TextView tvCallCall;
    @BindView(R.id.iv_voice_bell)
    ImageView ivVoiceBell;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;


    private SoundPool soundPool;
    private int soundID;
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    private boolean DialogVisibe = false;

    /**
     * Id of the call notification, cancelled both in onDestroy and in finish.
     */
    public static final int NOTICE_ID = 288;


    @Override
    public void initData() {
        super.initData();
        // Must run before initView, which reads getBellInfo, getDeviceName and getBellJsonInfo
        // from the presenter that this call fills.
        presenter.initData(this, getIntent().getExtras());
    }

    public CameraInfo getBellInfo() {
        return presenter.getBellInfo();
    }


    /**
     * Returns the live call screen, or null once finish has completed.
     */
    public static BellCallActivity getInstance() {
        synchronized (BellCallActivity.class) {
            return instance;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_call);
        // The floating preview window is closed before this screen takes over.
        PreviewService.stopFloatWindow(this);
        ButterKnife.bind(this);
        //创建窗口，保持屏幕常亮，显示锁屏界面等
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        //把Activity的里内存进行注射，生成代码类
        DaggerBellCallComponent.builder().bellCallModule(new BellCallModule(this)).build().inject(this);
        // Published only after injection, so any caller of getInstance finds a presenter already
        // set.
        instance = this;
        Logger.i(TAG, "BellCall-BellCallActivity-onCreate");

        // Stops and releases the ring started by BellCallService so it does not play on top of the
        // ring this activity starts in initView.
        if (BellCallService.soundPool != null) {
            BellCallService.soundPool.stop(BellCallService.soundID);
            BellCallService.soundPool.release();
        }
        // Runs before initData and initView. It also captures the current audio mode into
        // audioMode, which setSpeakerOn(false) restores later.
        initHeadSetBroadcastReceiver();

        initData();
        initView();
        // The device connection is started only after the views and the video surface exist,
        // because initView creates the surface the presenter renders into.
        presenter.connectIPC();
        presenter.getVoiceMailList();
    }

    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    static final int CODE_RECORD_AUDIO_PERMISSION = 0x78;
    /**
     * Combined with the cbxTalk state in isTalkCheck, so talk only counts as on when the
     * microphone permission was granted.
     */
    boolean recordAudioGranted = false;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // The permission callbacks set cbxTalk with the box disabled around setChecked. The change
        // listener only acts while the box is enabled, so these changes never reach the presenter.
        checkRecordPermission();

        if (PreferenceUtils.getInstance().init(this).getOpenCallRing()) {
            // Vibration is cancelled through CommonUtils.virateCancel in showAcceptView and in
            // onDestroy.
            CommonUtils.vibrateStart(this, new long[]{1000, 1000, 1000, 1000}, 0);
        }
        tvBellName.setText(presenter.getDeviceName());
        loadingView.init(false);
        loadingView.setText(getString(R.string.alert_loading));
        // 修改lodingview样式
        TextView textView = (TextView) loadingView.findViewById(R.id.loading_text);
        if (textView != null) {
            textView.setText(getString(R.string.alert_loading));
        }

        // Sizes the preview box to full width at 16:9. For example, a width of 1080 gives 1080 * 9
        // / 16 = 607, because integer division drops the .5.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutPreview.getLayoutParams();
        params.width = Constant.width;
        params.height = Constant.width * 9 / 16;

        layoutPreviewPlay.setVisibility(View.GONE);
        layoutStatus.setVisibility(View.GONE);
        sdvGifVoice.setVisibility(View.GONE);
        layoutSpeak.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        if (presenter.getBellInfo() != null) {
            // Device type 6 gets a static bell icon instead of a snapshot; showAcceptView treats
            // type 6 the same way by keeping the video area hidden.
            if (presenter.getBellInfo().getDevTypeID() == 6) {
                sdvPreviewImage.setVisibility(View.GONE);
                ivVoiceBell.setVisibility(View.VISIBLE);
            } else {
                showVoiceMailView(presenter.getBellInfo());
                sdvPreviewImage.setVisibility(View.VISIBLE);
                ivVoiceBell.setVisibility(View.GONE);
                // The eight radii are x and y pairs for the four corners, each 38 px. The snapshot
                // fades in over 2 seconds and shows the default head image until it loads.
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        .setRoundingParams(RoundingParams.fromCornersRadii(new float[]{38, 38, 38, 38, 38, 38, 38, 38}))
                        .setFadeDuration(2 * 1000)//渐变时间
                        .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        .setPlaceholderImage(R.drawable.img_head_default)//预览图
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                sdvPreviewImage.setHierarchy(hierarchy);
                // The focus point is a fraction of the image size: 65% across and 60% down.
                // FOCUS_CROP keeps that point in view when cropping.
                PointF pointF = new PointF();
                pointF.x = 0.65f;
                pointF.y = 0.6f;
                sdvPreviewImage.getHierarchy().setActualImageFocusPoint(pointF);
                // The snapshot URL comes from the imgUrl key of the bell JSON and is applied only
                // when it is not empty.
                if (presenter.getBellJsonInfo() != null
                        && !TextUtils.isEmpty(presenter.getBellJsonInfo().optString("imgUrl"))) {
                    sdvPreviewImage.setImageURI(Uri.parse(presenter.getBellJsonInfo().optString("imgUrl")));
                }
                // Message type 201 switches the status line to the someone-is-calling text.
                if (presenter.getBellInfo() != null && presenter.getBellInfo().getMsgType() == 201) {
                    tvStatus.setText(R.string.device_someone_call);
                }
            }
        }

        // The ring sound uses the same preference check as the vibration above.
        if (PreferenceUtils.getInstance().init(this).getOpenCallRing()) {
            // API 21 and later build the pool with ring-stream attributes and two streams. Older
            // versions use the constructor with ten streams on the system stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(2); //传入音频数量
                //AudioAttributes是一个封装音频各种属性的实体类
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING); //设置音频流的合适属性
                builder.setAudioAttributes(attrBuilder.build()); //加载一个AudioAttributes
                soundPool = builder.build();
            } else {
                /**
                 * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
                 * 第二个参数：int streamType：AudioManager中描述的音频流类型
                 *第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
                 */
                soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            }

            // The 1 is passed as the priority argument of load. load returns the sample id, which
            // replaces it.
            soundID = 1;
            //是in方法去加载音频文件 第一个参数为context第二个为音频文件 第三个是优先级
            soundID = soundPool.load(this, R.raw.dingdong, soundID);
            Logger.i(TAG, "load soundID:" + soundID);
            //setOnLoadCompleteListener方法是在音频文件加载完毕后的回调
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                //主要是在此方法中去播放or暂停音频
                Log.i(TAG, "load success");
                soundID = soundPool.play(soundID, 1, 1, 0, 0, 1.0f);//播放声音,把播放的id赋值给soundID
                Log.i(TAG, "play soundID===>" + soundID);
            });
        }

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/2131623985"))
                .build();
        sdvGifVoice.setController(controller);

        //视频view
        videoView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        layoutPreviewSurface.addView(videoView);
        mScaleGestureDetector = new ScaleGestureDetector(this, scaleGestureListener);
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        // Every touch goes to both the pinch detector and the scroll detector, and returning true
        // consumes all events on the video area.
        layoutPreviewSurface.setOnTouchListener((v, event) -> {
            mScaleGestureDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            return true;
        });
        LinearLayout.LayoutParams nowPlaybackParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        nowPlaybackParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nowPlaybackParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(nowPlaybackParams);
        // The presenter is told to open sound when the box is unchecked. Changes made while the
        // box is disabled are ignored, which is how code-driven changes skip the presenter.
        cbxMute.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                //开启或关闭设备的声音

                presenter.openMute(!isChecked);
            }

        });

        // Every user toggle requests the microphone permission again. If it is denied, the box is
        // unchecked, which runs this listener once more with false.
        cbxTalk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        presenter.setEnableVQEVoice(isChecked);
                    }

                    @Override
                    public void permissionDenied() {
                        buttonView.setChecked(false);
                    }
                }, RECORD_AUDIO);
            }
        });
    }

    /**
     * Reads the wired-headset state, sets the routing once, then keeps it updated through a
     * receiver for headset plug and Bluetooth headset events.
     */
    private void initHeadSetBroadcastReceiver() {
        //判断当前手机状态
        boolean headSetConnected = false;
        try {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioMode = audioManager.getMode();
            // isWiredHeadsetOn is looked up by reflection. Any exception leaves headSetConnected
            // false, so the speaker gets switched on.
            Method method = audioManager.getClass().getMethod("isWiredHeadsetOn");
            headSetConnected = Boolean.parseBoolean(method.invoke(audioManager).toString());
        } catch (Exception e) {
        }
        setSpeakerOn(!headSetConnected);

        //注册
        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();


        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Unregistered in onDestroy.
        registerReceiver(headSetBroadcastReceiver, filter);
    }

    private class HeadSetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A state extra of 1 means a wired headset was plugged in, so the speaker is turned
            // off. Any other value turns it back on.
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    int data = intent.getIntExtra("state", 0);
                    setSpeakerOn(!(data == 1));
                }
            }
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Reads the current HEADSET profile state from the adapter rather than from the
                // intent. Connecting and disconnecting states fall through both branches and leave
                // routing as it is.
                int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (a2dp == BluetoothHeadset.STATE_DISCONNECTED) {
                    setSpeakerOn(true);
                } else if (BluetoothHeadset.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }

    /**
     * Voice-call volume saved before the speaker path raises it to maximum, and written back when
     * the speaker is turned off.
     */
    private int currVolume = 0;
    /**
     * Audio mode read in initHeadSetBroadcastReceiver and restored by setSpeakerOn(false), which
     * finish also calls.
     */
    private int audioMode = 0;

    /**
     * on=true routes call audio to the loudspeaker at maximum voice-call volume. on=false restores
     * the saved mode and, only if the speakerphone was on, turns it off and restores the saved
     * volume. Errors are printed and leave routing as it was.
     */
    void setSpeakerOn(boolean on) {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (on) {
            // 扬声器可以用
            try {
                // 设置当前声音为MODE_IN_CALL模式，如果是MODE_NORMAL则是扬声器模式
                // 获取当前通话音量
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                // The volume is saved on every call with true, including when the speakerphone is
                // already on.
                currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                if (!audioManager.isSpeakerphoneOn()) {
                    // 切换到扬声器模式，并将当前通话音量调到最大
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.STREAM_VOICE_CALL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 恢复扬声器状态
            if (audioManager != null) {
                try {
                    // The mode restore runs even when the speakerphone was already off; only the
                    // volume restore depends on it.
                    audioManager.setMode(audioMode);
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, AudioManager.STREAM_VOICE_CALL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * check and request microphone permission
     */
    private void checkRecordPermission() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                recordAudioGranted = true;
                cbxTalk.setEnabled(false);
                cbxTalk.setChecked(true);
                cbxTalk.setEnabled(true);
            }

            @Override
            public void permissionDenied() {
                recordAudioGranted = false;
                cbxTalk.setEnabled(false);
                cbxTalk.setChecked(false);
                cbxTalk.setEnabled(true);
            }
        }, RECORD_AUDIO);
    }


    /**
     * Current video zoom, kept between 1 and 8 by scaleRunnable and read by the scroll listener to
     * decide whether to pan.
     */
    private float mScale = 1f;

    PPSGLSurfaceView videoView;


    private float mSpan;
    /**
     * Tolerance for treating mScale as exactly 1, since repeated float multiplication rarely lands
     * on 1.0 exactly.
     */
    private final double EPSINON = 1e-6;
    private Thread scaleThread;

    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Damps the pinch factor, more strongly for zooming in. A factor of 1.15 becomes 0.15
            // / 15 + 1 = 1.01, and 0.9 becomes -0.1 / 10 + 1 = 0.99.
            mSpan = detector.getScaleFactor();
            if (mSpan > 1f)
                mSpan = (mSpan - (float) 1) / 15 + 1;
            else
                mSpan = (mSpan - (float) 1) / 10 + 1;
            // Each scale event interrupts the previous worker thread and starts a new one, so
            // zoomVideo runs off the UI thread.
            if (scaleThread != null)
                scaleThread.interrupt();
            scaleThread = new Thread(scaleRunnable);
            scaleThread.start();
            // Returning false tells ScaleGestureDetector the event was not handled. The next
            // getScaleFactor is therefore measured from the gesture start, not from this event.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    private ScaleGestureDetector mScaleGestureDetector;

    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            // Applies the damped factor and clamps it; for example, 7.95 * 1.01 = 8.03 becomes 8.
            mScale *= mSpan;
            if (mScale > 8f) {
                mScale = 8f;
            } else if (mScale < 1f) {
                mScale = 1f;
            }
            // Before the device controller exists, the zoom value still changes but nothing is
            // sent.
            if (presenter.getDeviceController() != null) {
                presenter.getDeviceController().zoomVideo(mScale);
            }
        }
    };


    private GestureDetector mGestureDetector;
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // At zoom 1, a one-finger scroll goes to the default handler and multi-finger scrolls
            // are swallowed. Once zoomed, scroll distances pan the video through the controller.
            if (Math.abs(mScale - 1f) < EPSINON && e2.getPointerCount() == 1 && e1.getPointerCount() == 1) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            if (Math.abs(mScale - 1f) < EPSINON) {
                return true;
            }
            if (presenter.getDeviceController() != null) {
                presenter.getDeviceController().moveVideo(distanceX, distanceY);
            }
            return true;
        }
    };


    @OnClick({R.id.iv_hangup, R.id.btn_refuse, R.id.btn_accept, R.id.layout_call_call, R.id.btn_message, R.id.iv_refresh})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_accept:
                // The answer timeout is removed before the phone check. If a phone call is active
                // (status 1), the bell is not answered, but the timeout stays removed.
                presenter.removeTimeOutMsg();
                if (GlobalPhoneReceiver.getInstance().getPhoneStatus() == 1) {
                    CommonUtils.showToast(R.string.toast_phone_calling);
                    return;
                }
                presenter.onBellAnswer();
                break;
            case R.id.btn_refuse:
                // Refuse also removes the answer timeout. iv_hangup, used during a call, goes
                // straight to hang-up.
                presenter.removeTimeOutMsg();
                onBellHangUp();
                break;
            case R.id.iv_hangup:
                onBellHangUp();
                break;
            case R.id.layout_call_call:
                // Tapping the second-bell banner shown by showReceiveAgain switches the call to
                // that bell.
                resetCallView();
                break;
            case R.id.btn_message:
                sendVoiceMail();
                break;
            case R.id.iv_refresh:
                // Shows loading and retries the connection; showRefreshView puts the refresh
                // button back if it fails again.
                loadingView.setVisibility(View.VISIBLE);
                ivRefresh.setVisibility(View.GONE);
                presenter.connectOtherBell();
                break;
        }
    }

    private void onBellHangUp() {
        // Cleared so finish() never takes its early-return path on a user hang-up.
        mIsStoppedByAMSOnce = false;
        presenter.onBellHangUp();
        finish();

    }

    private void sendVoiceMail() {
        ArrayList<VoiceMailInfo> voiceMailInfoList = presenter.getCustomVoiceMailList();
        // With no custom messages, a notice closes itself after 3 seconds through an Rx timer on
        // the main thread. Any earlier timer is disposed first, so only the newest one runs.
        if (voiceMailInfoList.size() <= 0) {
            ToastDialog toastDialog = new ToastDialog(this);
            toastDialog.setMessage(getString(R.string.toast_hostmsg_notset));
            toastDialog.show();
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
                toastDialog.dismiss();
            });
            return;
        }
        View itemLayout1, itemLayout2, itemLayout3;
        TextView tvName1, tvName2, tvName3;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        dialog.setContentView(R.layout.activity_bellccall_dialog);//对话框展示的布局
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//透明
        dialog.show();
        itemLayout1 = dialog.findViewById(R.id.layout_custom_voice1);
        itemLayout2 = dialog.findViewById(R.id.layout_custom_voice2);
        itemLayout3 = dialog.findViewById(R.id.layout_custom_voice3);
        tvName1 = dialog.findViewById(R.id.tv_custom_name1);
        tvName2 = dialog.findViewById(R.id.tv_custom_name2);
        tvName3 = dialog.findViewById(R.id.tv_custom_name3);
        List<View> itemLayoutList = new ArrayList<>();
        itemLayoutList.add(itemLayout1);
        itemLayoutList.add(itemLayout2);
        itemLayoutList.add(itemLayout3);
        List<TextView> tvList = new ArrayList<>();
        tvList.add(tvName1);
        tvList.add(tvName2);
        tvList.add(tvName3);

        RelativeLayout relaCancel = dialog.findViewById(R.id.rl_cancel);
        // The dialog has three fixed slots. All are hidden, then one is shown per message; with
        // two messages, slots 1 and 2 show and slot 3 stays hidden and cannot be tapped.
        for (int i = 0; i < itemLayoutList.size(); i++) {
            itemLayoutList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < voiceMailInfoList.size(); i++) {
            itemLayoutList.get(i).setVisibility(View.VISIBLE);
            tvList.get(i).setText(voiceMailInfoList.get(i).getVoiceName());
        }

        // Each slot sends the message at its own index. Sending does not dismiss the dialog; only
        // the cancel row does.
        itemLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVoiceMail(voiceMailInfoList.get(0));
            }
        });
        itemLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVoiceMail(voiceMailInfoList.get(1));
            }
        });
        itemLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVoiceMail(voiceMailInfoList.get(2));
            }
        });
        relaCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Window弹出窗体的宽高
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // With BOTTOM gravity, y is an offset up from the bottom edge, so the full-width sheet
        // sits 40 px above it.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = 40;
        dialogWindow.setAttributes(params);
        dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
    }

    @Override
    public void resetCallView() {
        BaseJSONObject jsonObject = presenter.getBellJsonInfo();
        if (jsonObject != null) {
            CameraInfo bellInfo = JsonUtil.getCameraInfo(jsonObject);
            hideCallCallView();
            layoutSpeak.setVisibility(View.GONE);
            sdvGifVoice.setVisibility(View.GONE);
            layoutPreviewPlay.setVisibility(View.GONE);
            layoutStatus.setVisibility(View.GONE);
            tvSpeakTime.setText("00:00");
            layoutCalling.setVisibility(View.VISIBLE);
            tvVoiceStatus.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            sdvPreviewImage.setVisibility(View.VISIBLE);

            tvBellName.setText(bellInfo.getDeviceName());
            sdvPreviewImage.setImageURI(jsonObject.optString("imgUrl"));
            showVoiceMailView(bellInfo);

            presenter.setBellInfo(bellInfo);
            presenter.connectOtherBell();
        }
    }

    /**
     * Firmware version 6 and above shows the voice-message button only when getHms is above 0.
     * Older versions show it only for device type 4.
     */
    private void showVoiceMailView(CameraInfo bellInfo) {
        if (bellInfo.getVer() >= 6) {
            if (bellInfo.getHms() <= 0) {
                layoutVoiceMail.setVisibility(View.GONE);
            } else {
                layoutVoiceMail.setVisibility(View.VISIBLE);
            }
        } else if (bellInfo.getDevTypeID() != 4) { //不是新语音门铃的双门铃不显示语音留言按钮
            layoutVoiceMail.setVisibility(View.GONE);
        } else {
            layoutVoiceMail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCallCallView() {
        // Moves the banner up by its own height, off the top; showReceiveAgain animates it back
        // from that offset to 0.
        layoutCallCall.setTranslationY(-layoutCallCall.getHeight());
    }

    @Override
    public boolean isSoundCheck() {
        // Null checks cover calls that arrive when the views are not bound.
        if (cbxMute != null) {
            return cbxMute.isChecked();
        }
        return false;
    }

    @Override
    public boolean isTalkCheck() {
        if (cbxTalk != null) {
            // Talk counts as on only when the box is checked and the microphone permission was
            // granted.
            return cbxTalk.isChecked() && recordAudioGranted;
        }
        return false;
    }

    @Override
    public void goVoiceBellTalk() {
        // 切到语音门铃

        Intent intent = new Intent(this, VoiceBellCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 0);
        bundle.putSerializable("cameraInfo", presenter.getBellInfo());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTICE_ID);
        stopProgressDialog();
        CommonUtils.virateCancel(this);
        // Stops and releases the ring pool here as well as in finish, which skips that step on its
        // early return.
        if (soundPool != null) {
            soundPool.stop(soundID);
            soundPool.release();
        }
        if (headSetBroadcastReceiver != null) {
            unregisterReceiver(headSetBroadcastReceiver);
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 如果是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key hangs up the call on key-up and consumes the event, so the default back
            // handling never runs.
            onBellHangUp();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void hideLoadingView() {
        stopProgressDialog();
    }

    @Override
    public void hideVideoLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showImageContent(String content) {
        sdvPreviewImage.setImageURI(content);
    }

    @Override
    public void showAcceptView() {
        AlphaAnimation animation1 = new AlphaAnimation(0f, 1f);
        animation1.setDuration(2000);
        layoutSpeak.setAnimation(animation1);
        layoutSpeak.startAnimation(animation1);
        layoutSpeak.setVisibility(View.VISIBLE);
        layoutStatus.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
        layoutCalling.setVisibility(View.GONE);
        sdvPreviewImage.setVisibility(View.GONE);
        if (presenter.getBellInfo() != null) {
            if (presenter.getBellInfo().getDevTypeID() == 6) {
                layoutPreviewPlay.setVisibility(View.GONE);
            } else {
                layoutPreviewPlay.setVisibility(View.VISIBLE);
            }
        }
        if (soundPool != null) {
            soundPool.stop(soundID);
        }
        CommonUtils.virateCancel(this);

    }

    @Override
    public void showReceiveAgain(BaseJSONObject jsonObject) {
        CameraInfo bellInfo = JsonUtil.getCameraInfo(jsonObject);
        layoutCallCall.setTag(jsonObject);
        tvCallCall.setText(bellInfo.getDeviceName());
        ValueAnimator animator = ValueAnimator.ofFloat(-layoutCallCall.getHeight(), 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            layoutCallCall.setTranslationY(value);
        });
        animator.start();
    }

    @Override
    public void showTalkingView(boolean tv, boolean enable) {
        // Disabling the box around setChecked keeps the change listener from sending the state
        // back to the presenter; tv alone decides whether the voice animation shows.
        cbxTalk.setEnabled(false);
        cbxTalk.setChecked(enable);
        cbxTalk.setEnabled(true);
        sdvGifVoice.setVisibility(tv ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRefreshView() {
        ivRefresh.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showVoiceView(boolean isUpdatePreview) {
        tvVoiceStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public PPSGLSurfaceView getVideoView() {
        return videoView;
    }

    @Override
    public void showPrepareView(boolean isPrepareVideo, String msg) {
        // The message is always set, but it is shown only while video is preparing.
        tvVoiceStatus.setText(msg);
        tvVoiceStatus.setVisibility(isPrepareVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSpeakTime(String time) {
        // Updates that arrive while the activity is closing are dropped.
        if (isFinishing()) {
            return;
        }
        tvSpeakTime.setVisibility(View.VISIBLE);
        tvSpeakTime.setText(time);
    }

    @Override
    public void finish() {
        Logger.i("tag", "BellCall--finish--mIsStoppedByAMSOnce: " + mIsStoppedByAMSOnce);

        presenter.onDestroy();
        BellCallActivity.this.setSpeakerOn(false);
        if (mIsStoppedByAMSOnce) {
            // KEYGUARD_LOCKED
            mIsStoppedByAMSOnce = false;
            return;
        }
        ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).cancel(NOTICE_ID);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTICE_ID);

        instance = null;
        RxBus.getInstance().post(new RxEvent.CancelNotifyEvent());

        if (soundPool != null) {
            soundPool.stop(soundID);
            soundPool.release();
        }
        super.finish();

    }

    @Override
    protected void onStop() {
        // The keyguard state is checked only to decide about mIsStoppedByAMSOnce, the flag
        // finish() reads; the stop itself always proceeds.
        final KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        if (km.isKeyguardLocked()) {
            if (!mIsStoppedByAMSOnce) {
                // KeyguardLocked && first enter
                mIsStoppedByAMSOnce = false;

            }
        }
        super.onStop();
    }
}
