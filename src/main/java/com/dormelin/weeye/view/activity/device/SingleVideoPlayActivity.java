/*
 * Drives the screen that shows one camera, where a pager switches between live preview (page 0),
 * device playback (page 1) and cloud playback (page 2). Each page switch swaps the matching tool
 * fragment, the video surface and the timeline ruler. The injected presenter owns the camera info,
 * the device controller and the per-mode play objects, and it reports back through the view
 * contract with loading status, recording, intercom, battery and playback positions. Playback
 * positions flow into freshCurPlayTime and the ruler, while ruler drags flow back as seeks;
 * isEnableProgress and delayed handler messages keep the two from fighting. Audio routing follows
 * headset broadcasts, and finishing restores audio and may open a floating preview window.
 */
package com.dormelin.weeye.view.activity.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hdl.ruler.RulerView;
import com.hdl.ruler.bean.OnBarMoveListener;
import com.hdl.ruler.bean.TimeSlot;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.device.DaggerSingleVideoPlayComponent;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.peferences.PromptSharedPreferences;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PermissionUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.LightSettingActivity;
import com.dormelin.weeye.view.activity.setting.setup.GuideRightPlaceActivity;
import com.dormelin.weeye.view.activity.user.DeviceOfflineHelpActivity;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import com.dormelin.weeye.view.fragment.BabyMonitorPreviewToolFragment;
import com.dormelin.weeye.view.fragment.BabyPlaybackToolFragment;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PlaybackFragment;
import com.dormelin.weeye.view.fragment.PlaybackToolFragment;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.view.widget.ChrysanthemumView;
import com.dormelin.weeye.view.widget.HighLight;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.NoScrollViewPager;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.view.widget.SpeechDialog;
import com.dormelin.weeye.view.widget.ToastDialog;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.vc.audio.MwAudioSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.json.JSONException;

/**
 * Implements the presenter's view contract and the zoom popup's callback, so the popup's bar value
 * is applied straight to the ruler's zoom in scaleCallback and closing the popup re-shows the
 * scale button.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {

    /**
     * Request code passed to startActivityForResult when requestOverlays opens the system
     * overlay-permission screen.
     */
    public static final int CODE_WINDOW = 5;
    /**
     * 正在连接
     */
    public static final int STATUS_LOADING = 0;
    /**
     * 显示播放画面区域提示"点击刷新连接"
     */
    public static final int STATUS_REFRESH = 1;
    /**
     * 开始播放
     */
    public static final int STATUS_PLAY = 2;
    /**
     * 显示正在播放
     */
    public static final int STATUS_PLAYING = 3;
    /**
     * 什么都不显示
     */
    public static final int STATUS_NONE = 4;
    /**
     * 登录失败
     */
    public static final int STATUS_LOGIN_FAILED = -1;
    // 直播
    public static final int TYPE_LIVE = 0;
    /**
     * The pager index doubles as the play mode value, so TYPE_LIVE, TYPE_PLAYBACK and
     * TYPE_PLAYBACK_CLOUD are compared directly with getCurrentPosition() and currentPlayMode
     * throughout.
     */
    public static final int TYPE_PLAYBACK = 1;
    public static final int TYPE_PLAYBACK_CLOUD = 2;

    /**
     * Runtime permission checked before any intercom is started from the bottom call button.
     */
    public final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * Message codes handled by mHandler; they must stay distinct from each other because
     * removeMessages works by code.
     */
    private final int MSG_CHANGE_PROGRESS_RULE = 4096;
    /**
     * Delay in milliseconds before the ruler is allowed to follow playback again after
     * setDelayedChangeProgressRule blocks it.
     */
    private final int UPDATE_RULE_PROGRESS_DELAY = 2000;
    private final int MSG_SHOW_NO_VIDEO_TOAST = 4097; // 当前时间段没有视频
    private final int MSG_SHOW_SEEK_VIDEO = 4098; // 点滑动时间刻度尺 seek视频到指定的位置
    private final int MSG_SET_TITLE_ENABLE = 4099;
    private final int MSG_DISMISS_TOAST = 5000;
    /**
     * Static reference set in onCreate and read through getInstance; isBackground treats a null
     * instance as being in the background.
     */
    private static SingleVideoPlayActivity instance;

    /**
     * Current digital zoom factor applied through the controller; scaleRunnable keeps it between 1
     * and 8, and onScroll treats a value within EPSINON of 1 as not zoomed.
     */
    private float mScale = 1f;
    /**
     * Tolerance used to compare the float mScale with 1, since repeated multiplications rarely
     * return it to exactly 1.0.
     */
    private final double EPSINON = 0.000001;

    /**
     * Last record of the most recent list given to setVideoTime; freshCurPlayTime stops playback
     * once the position reaches its end time.
     */
    private VideoTimeRecord lastRecord;

    /**
     * Extras this screen was opened with, or the saved state after recreation; onSaveInstanceState
     * writes it back so a recreated activity reads the same keys.
     */
    private Bundle bundle;


    /**
     * Filled by the Dagger component in onCreate, so nothing may touch presenter before that
     * inject call runs.
     */
    @Inject
    SingleVideoPlayPresenter presenter;
    @BindView(R.id.iv_screen_shot)
    SimpleDraweeView ivScreenShot;

    // 时间轴显示区域
    @BindView(R.id.tr_line)
    RulerView tr_playback;
    // 时间轴进度条
    @BindView(R.id.rl_time)
    View rl_time;

    @BindView(R.id.rl_time_progress)
    RelativeLayout rl_time_progress;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_rec)
    View ll_rec;
    @BindView(R.id.ll_camera_info)
    View ll_camera_info;
    @BindView(R.id.tv_wifi)
    TextView tv_wifi;
    @BindView(R.id.tv_loading_progress)
    TextView tvProgress;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;
    @BindView(R.id.tv_wifi_content)
    TextView tv_wifi_content;
    @BindView(R.id.tv_bitrate)
    TextView tv_bitrate;
    /**
     * Blinking alpha animation for the REC badge, created lazily by initAnimation the first time
     * showRecordView(true) runs.
     */
    private AlphaAnimation mAnimation;
    @BindView(R.id.iv_electricity)
    ImageView iv_electricity;
    /**
     * Set once any battery report arrives, so initChangeTabFragment only re-shows the battery icon
     * on the live page when a level is actually known.
     */
    private boolean mInitElectricity;
    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;
    /**
     * OpenGL surface that renders live and device playback; it is created in initOpenGL2 and set
     * to null by release.
     */
    private PPSGLSurfaceView videoSurfaceView;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.preview_loading_view)
    ChrysanthemumView loadingView;
    @BindView(R.id.ll_preview)
    View ll_preview;
    @BindView(R.id.text_sleep)
    TextView tvSleep;
    @BindView(R.id.img_black)
    ImageView img_black;
    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;
    @BindView(R.id.rv_cloud)
    PTZRoundView rv_cloud;
    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;
    @BindView(R.id.iv_scale)
    ImageView iv_scale;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.iv_screen_shot_video)
    ImageView ivScreenShotVideo;
    @BindView(R.id.sdv_camera)
    SimpleDraweeView sdv_camera;
    @BindView(R.id.loading_view)
    LoadingView loading_view;
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;

    // 预览
    private BasePlayToolFragment mPreviewFragment;
    // 回播
    private BasePlayToolFragment mPlaybackFragment;
    // 云播放
    private BasePlayToolFragment mPlaybackCloudFragment;

    /**
     * Stream id taken from the preview tool fragment in dealPlayVideoView or passed to
     * changePreviewVideo, then handed to the presenter for preview.
     */
    private int videoStreamId;
    private Animation mPushInAnimation;
    private Animation mPushOutAnimation;
    // 各播放模式的录像状态
    private boolean bgRecordStatte;
    /**
     * Each flag tracks recording for one mode and is read and flipped through getRecordStatus and
     * switchRecordStatus using the mode index 0, 1 or other.
     */
    private boolean liveRecordStatte;
    private boolean cloudRecordStatte;
    /**
     * Zoom popup for the ruler, created in initInTimeView; initChangeTabFragment resets its bar
     * and onScaleClick syncs it with the ruler zoom.
     */
    private ScaleRulePop scalePop;
    private ToastDialog toastDialog;

    private boolean isBabyMonitor;
    private SpeechDialog mSpeechDialog;
    /**
     * Preferences that store the chosen video type per device serial number, read by
     * initVideoViewSize to pick the stream resolution.
     */
    private SharedPreferences mVideoTypePreferences;

    /**
     * True when the play controls are not placed at the bottom; in that case the bottom bar is
     * hidden and the bottom button fields are never bound.
     */
    private boolean isCenterLayout;
    private int uiType;
    /**
     * Subscription waiting for the delayed-inflate event; it is disposed in finish so the event
     * cannot inflate views on a finished screen.
     */
    private Disposable delayInitDisposable;
    private boolean isFromMessage = false;
    private boolean isFinish = false;
    /**
     * Whether the toggle-style two-way intercom is on; the bottom call button flips it, as do
     * showBottomCall and the permission path.
     */
    private boolean isOpenIntercom;
    /**
     * Cleared by setMagicIndicator and set again by MSG_SET_TITLE_ENABLE, so page-title taps are
     * ignored during that window.
     */
    private boolean titleEnable = true;

    /**
     * Returns the last created instance, or null before any onCreate.
     */
    public static SingleVideoPlayActivity getInstance() {
        return instance;
    }

    /**
     * Sets up in a fixed order: layout and status bar customisation, then dependency injection,
     * then a background thread for receivers and audio, then reading extras, then the indicator.
     * When the extras ask for delayed init, only the views needed at once are built now and the
     * rest wait for a DelayInflateEvent on the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole time the video screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 底部菜单栏是否需要修改
        isChangeToolbar = false;
        // Reads UI customisation first because initCenterLayout, initInTimeView and several view
        // methods branch on isCenterLayout and uiType.
        isCenterLayout = !CustomUiManager.isPlayControlAtBottom(this);
        uiType = CustomUiManager.getCustomUiType(this);
        CustomUiManager.setPreviewLayout(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerSingleVideoPlayComponent
                .builder()
                .singleVideoPlayModule(new SingleVideoPlayModule(this))
                .build()
                .inject(this);
        // Published before initialisation so getInstance and isBackground see this screen while it
        // is still being set up.
        instance = this;
        delayInit();
        initData(savedInstanceState);
        initMagicIndicator();

        // Without the delay flag every view is built at once; with it, the second half runs only
        // after another part posts DelayInflateEvent through RxBus.
        if (!bundle.getBoolean("IS_DELAY_INIT", false)){
            initView();
        } else {
            initInTimeView();
            delayInitDisposable = RxBus.getInstance()
                    .toObservable(RxEvent.DelayInflateEvent.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(delayInflateEvent -> initUnInTimeView());
        }
    }

    /**
     * Runs the connection teardown and both receiver registrations on a new thread so they do not
     * block onCreate; setSpeakerOn is reached from that thread through
     * initHeadSetBroadcastReceiver.
     */
    private void delayInit() {
        new Thread(() -> {
            closeConnectIfHas();
            initBroadcastReceiver();
            initHeadSetBroadcastReceiver();
        }).start();
    }

    /**
     * If the SDK user singleton still holds a connected controller from an earlier screen, asks it
     * to stop its connection; success and failure are only logged, and nothing waits for the
     * result.
     */
    private void closeConnectIfHas() {
        FenrofenDeviceController deviceController = FenrofenUser.getInstance().getController();
        if (deviceController != null && deviceController.isConnected()){
            Logger.i(TAG, "deviceController-开始关洞" + deviceController );
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Logger.i("tag", "deviceController-关闭洞成功:" + deviceController);
                }

                @Override
                public void onFailed(String s) {
                    Logger.i("tag", "deviceController-关闭洞失败:" + deviceController);
                }
            });
        }
    }

    /**
     * Records the current audio mode so setSpeakerOn(false) can restore it later, then routes
     * sound to the speaker unless a wired headset is reported. isWiredHeadsetOn is called by
     * reflection, and any failure leaves headSetConnected false, so the speaker is turned on.
     * Afterwards it listens for wired and Bluetooth headset changes.
     */
    private void initHeadSetBroadcastReceiver() {
        boolean headSetConnected = false;
        try {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMode = am.getMode();
            Method method = am.getClass().getMethod("isWiredHeadsetOn");
            headSetConnected = Boolean.parseBoolean(method.invoke(am).toString());
        }
        catch(Exception ignored) {

        }
        setSpeakerOn(!headSetConnected);

        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headSetBroadcastReceiver, filter);
    }


    /**
     * Registered in initHeadSetBroadcastReceiver and unregistered in onDestroy when it is
     * non-null.
     */
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    /**
     * Voice-call volume saved when the speaker is turned on and restored when it is turned off
     * again.
     */
    private int currVolume = 0;
    /**
     * Audio mode read before the first speaker change; setSpeakerOn(false) puts the manager back
     * into this mode.
     */
    private int audioMode = 0;


    /**
     * 开启\关闭扬声器
     * @param enabled
     */
    void setSpeakerOn(boolean enabled) {
        // When enabling, switches to in-call mode, saves the voice-call volume and, only if the
        // speakerphone is off, turns it on at maximum voice-call volume. When disabling, restores
        // the saved mode and, only if the speaker is on, turns it off and puts back the saved
        // volume. Any exception is printed and ignored.
        try {
            AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            if (enabled){
                am.setMode(AudioManager.MODE_IN_CALL);

                currVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                if (!am.isSpeakerphoneOn()){
                    am.setMode(AudioManager.MODE_IN_CALL);
                    am.setSpeakerphoneOn(true);
                    am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                }
            } else {
                if (am != null){
                    am.setMode(audioMode);
                    if (am.isSpeakerphoneOn()) {
                        am.setSpeakerphoneOn(false);
                        am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When set through setNotShowFloat, showFloat returns at once and no floating window opens on
     * finish.
     */
    private boolean notShowFloat = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData();

        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }

        if (bundle == null) {
            finish();
            return;
        }

        isFromMessage = bundle.getBoolean("isFromMessage", false);

        presenter.initData(this, bundle);
        // Lets freshCurPlayTime move the ruler from the start, until a seek turns it off.
        isEnableProgress = true;
        if (presenter.getCameraInfo() != null)
            isBabyMonitor = presenter.getCameraInfo().getDevTypeID() == 3;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (bundle != null) {
            outState.putAll(bundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView() {
        initInTimeView();
        initUnInTimeView();
    }

    /**
     * Builds what must exist before the first frame: the bottom bar, title, zoom popup, GL
     * surface, its size, the pager and the tool fragment for the starting mode. initOpenGL2 must
     * run before initVideoViewSize because the latter casts the surface's layout params. Without
     * camera info the screen finishes instead.
     */
    private void initInTimeView() {
        if (presenter.getCameraInfo() == null) {
            finish();
            return;
        }
        initCenterLayout();

        setTitle(presenter.getCameraInfo().getDeviceName());

        scalePop = new ScaleRulePop(this, 9600, -300, this);
        scalePop.setFocusable(true);

        if (uiType != 2) {
            setStatusBarColorSingle(R.color.color_preview_black_2);
        }

        // Wi-Fi strength labels stay visible only when the camera's nst value is 1.
        if (presenter.getCameraInfo().getNst() != 1) {
            tv_wifi_content.setVisibility(View.GONE);
            tv_wifi.setVisibility(View.GONE);
        }

        initOpenGL2();
        initVideoViewSize(currentOrientation);
        initViewPager();
        initChangeTabFragment(presenter.getType());
    }

    /**
     * Builds the parts that can wait: gestures, the loading view, the camera image, the pager
     * position, the PTZ control and the settings button. setCurrentItem moves the pager to the
     * mode the presenter was started with.
     */
    private void initUnInTimeView() {
        initGestureDetector();
        loading_view.init(presenter.getCameraInfo() != null && presenter.getCameraInfo().getDevTypeID() == 3);
        initCameraImg();
        vp_single_play.setCurrentItem(presenter.getType());

        initPTZCloudView();
        initSetView();

        // Forwards pause and resume to the current playback mode only. Live is ignored, and
        // changes made while the box is disabled (see setPauseView) are not forwarded, so code can
        // show the state without sending it back to the device.
        chk_playback_playing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (getCurrentPosition() == TYPE_LIVE)
                return;

            if (chk_playback_playing.isEnabled()) {
                PlayVideoMode currentPlayMode = presenter.getCurPlayMode(getCurrentPosition());
                if (currentPlayMode != null) {
                    currentPlayMode.onPausePlayback(isChecked);
                }
            }
        });
    }

    /**
     * Shows the device icon from camera info, with a default image scaled to fit if loading fails.
     */
    private void initCameraImg() {
        sdv_camera.getHierarchy().setFailureImage(R.drawable.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        if (presenter != null && presenter.getCameraInfo() != null) {
            sdv_camera.setImageURI(Uri.parse(presenter.getCameraInfo().getDeviceIcon()));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCenterLayout() {
        if (isCenterLayout) {
            findViewById(R.id.bottomLayout).setVisibility(View.GONE);
        } else {
            bottomSnop = findViewById(R.id.bottom_snop);
            bottomRecord = findViewById(R.id.bottom_record);
            bottomCall = findViewById(R.id.bottom_pronunciation);
            bottomVoice = findViewById(R.id.bottom_voice);
            bottomCalendar = findViewById(R.id.bottom_calendar);
            callView = findViewById(R.id.layout_call);
            calendarView = findViewById(R.id.layout_calendar);
            bottomSnop.setOnClickListener(v -> presenter.startScreenshot(currentPlayMode));
            bottomRecord.setOnClickListener(v -> switchRecord());
            // A camera with vtk 4 uses a tap-to-toggle two-way intercom; any other value uses
            // press-and-hold one-way intercom through the long-click and touch listeners below.
            if (presenter.getCameraInfo().getVtk() == 4) {
                bottomCall.setOnClickListener(v -> {
                    if (isOpenIntercom) {
                        presenter.stopTwoWayIntercom();
                        isOpenIntercom = !isOpenIntercom;
                        setBellIntercomView(isOpenIntercom);
                    } else {

                        // 判断麦克风权限
                        if (!rxPermissions.isGranted(RECORD_AUDIO)) {
                            // Without the microphone permission it only requests it and returns,
                            // so the intercom state is not changed on this tap.
                            requestPermission(new SingleVideoPlayActivityClosure2(this), RECORD_AUDIO);

                            return;

                        } else {
                            isOpenIntercom = !isOpenIntercom;
                            presenter.startTwoWayIntercom();
                            setVoiceTalkView(true, true);
                            setBellIntercomView(isOpenIntercom);
                        }
                    }


                });

            } else {
                // Long press starts one-way talk and shows the speech dialog; it returns true so
                // the press is not also treated as a click.
                bottomCall.setOnLongClickListener(v -> {
                    // 判断麦克风权限
                    if (!rxPermissions.isGranted(RECORD_AUDIO)) {
                        requestPermission(new SingleVideoPlayActivityClosure3(this), RECORD_AUDIO);

                        return true;
                    } else {
                        showSpeedDialog(true);
                        // 发送开始对讲消息按下
                        presenter.startOneWayIntercom();
                        setVoiceTalkView(true, true);
                        setBellIntercomView(true);
                    }
                    return true;
                });

                // Release or cancel ends one-way talk, but only when the permission is granted,
                // matching the long press that could have started it. Returning false lets the
                // button keep its own touch handling so long presses are still detected.
                bottomCall.setOnTouchListener((v, event) -> {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {


                        // 判断麦克风权限
                        if (rxPermissions.isGranted(RECORD_AUDIO)) {
                            showSpeedDialog(false);
                            //发送结束对讲消息，抬起
                            presenter.stopOneWayIntercom();
                            setVoiceTalkView(true, false);
                            setBellIntercomView(false);
                        }
                    }
                    return false;
                });
            }
            bottomVoice.setOnClickListener(v -> currenToolFragment.onVoiceClick());
            bottomCalendar.setOnClickListener(v -> {
                presenter.showCalendar(currentPlayMode);
            });
        }
    }

    /**
     * Starts or stops recording for the current mode based on its stored flag, updates the bottom
     * icon (baby-monitor variant when recording starts) and the overlays, then flips the flag. The
     * flag must flip exactly once per call or the next tap will do the opposite action.
     */
    private void switchRecord() {
        if (isBabyMonitor) {
            if (!getRecordStatus(currentPlayMode)) {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_baby_p), null, null);
                presenter.startRecordVideo(currentPlayMode);
                showPlayRecordView(currentPlayMode, true, true);
            } else {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_n), null, null);
                presenter.stopRecordVideo(currentPlayMode);
                showRecordView(false);
                showPlayRecordView(currentPlayMode, true, false);
            }
        } else {
            if (!getRecordStatus(currentPlayMode)) {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_p), null, null);
                presenter.startRecordVideo(currentPlayMode);
                showPlayRecordView(currentPlayMode, true, true);
            } else {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_n), null, null);
                presenter.stopRecordVideo(currentPlayMode);
                showRecordView(false);
                showPlayRecordView(currentPlayMode, true, false);
            }
        }
        switchRecordStatus(currentPlayMode);
    }

    private TextView bottomSnop, bottomRecord, bottomCall, bottomVoice, bottomCalendar;
    private View callView, calendarView;

    /**
     * Shows the call button as active in the main colour (baby-monitor colour for device type 3)
     * or as idle in the tools colour.
     */
    public void setBellIntercomView(boolean isOpenIntercom) {
        if (isOpenIntercom) {
            if (!isBabyMonitor) {
                bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_p), null, null);
                bottomCall.setTextColor(getResources().getColor(R.color.color_main));
            } else {
                bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_baby_pronunciation_p), null, null);
                bottomCall.setTextColor(getResources().getColor(R.color.color_baby_monitor_main));
            }
        } else {
            bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_n), null, null);
            bottomCall.setTextColor(getResources().getColor(R.color.btn_tools_baby));
        }
    }


    /**
     * Picks the voice button icon from presenter.isEnableSound(); the bottom bar must be bound.
     */
    private void refreshBottomVoiceView() {
        if (presenter.isEnableSound()) {
            bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_camera_preview_mute_normal), null, null);
        } else {
            bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_camera_preview_volume_selected), null, null);
        }
    }

    /**
     * Maps a mode index to its recording flag: 0 live, 1 device playback, any other value cloud.
     */
    private boolean getRecordStatus(int type) {
        if (type == 0) {
            return liveRecordStatte;
        } else if (type == 1) {
            return bgRecordStatte;
        } else {
            return cloudRecordStatte;
        }
    }

    /**
     * Flips the recording flag for the given mode using the same 0, 1, other mapping as
     * getRecordStatus.
     */
    private void switchRecordStatus(int type) {
        if (type == 0) {
            liveRecordStatte = !liveRecordStatte;
        } else if (type == 1) {
            bgRecordStatte = !bgRecordStatte;
        } else {
            cloudRecordStatte = !cloudRecordStatte;
        }
    }

    /**
     * Adds four direction menus in the order down, left, up, right; each sends a start command on
     * press and a stop on release. ptz 1 enables all four, ptz 2 enables only down and up, ptz 3
     * enables only left and right, and any other value disables them all. The centre button closes
     * the control.
     */
    private void initPTZCloudView() {
        PTZRoundView.RoundMenu menu3 = new PTZRoundView.RoundMenu();
        menu3.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);//按下时的背景色
        menu3.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);//图标未按下时的描边色
        menu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        menu3.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        menu3.downListener = () -> presenter.startPTZControl("down");
        menu3.upListener = () -> presenter.stopPTZControl();
        if (presenter.getCameraInfo().getPtz() == 1 || presenter.getCameraInfo().getPtz() == 2) {
            menu3.isEnable = true;
        } else {
            menu3.isEnable = false;
        }
        rv_cloud.addRoundMenu(menu3);

        PTZRoundView.RoundMenu menu4 = new PTZRoundView.RoundMenu();
        menu4.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);//按下时的背景色
        menu4.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);//图标未按下时的描边色
        menu4.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        menu4.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        menu4.downListener = () -> presenter.startPTZControl("left");
        menu4.upListener = () -> presenter.stopPTZControl();
        if (presenter.getCameraInfo().getPtz() == 1 || presenter.getCameraInfo().getPtz() == 3) {
            menu4.isEnable = true;
        } else {
            menu4.isEnable = false;
        }
        rv_cloud.addRoundMenu(menu4);

        PTZRoundView.RoundMenu menu1 = new PTZRoundView.RoundMenu();
        menu1.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);//按下时的背景色
        menu1.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);//图标未按下时的描边色
        menu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        menu1.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        menu1.downListener = () -> presenter.startPTZControl("up");
        menu1.upListener = () -> presenter.stopPTZControl();
        if (presenter.getCameraInfo().getPtz() == 1 || presenter.getCameraInfo().getPtz() == 2) {
            menu1.isEnable = true;
        } else {
            menu1.isEnable = false;
        }
        rv_cloud.addRoundMenu(menu1);


        PTZRoundView.RoundMenu menu2 = new PTZRoundView.RoundMenu();
        menu2.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);//按下时的背景色
        menu2.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);//图标未按下时的描边色
        menu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        menu2.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        menu2.downListener = () -> presenter.startPTZControl("right");
        menu2.upListener = () -> presenter.stopPTZControl();
        if (presenter.getCameraInfo().getPtz() == 1 || presenter.getCameraInfo().getPtz() == 3) {
            menu2.isEnable = true;
        } else {
            menu2.isEnable = false;
        }
        rv_cloud.addRoundMenu(menu2);
        rv_cloud.setCoreMenu(ContextCompat.getColor(this, R.color.bg_color_white),
                ContextCompat.getColor(this, R.color.gray_bg),
                ContextCompat.getColor(this, R.color.gray_bg),
                1,
                0.4,
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_cloud_control), v -> onCloudControlClick(), v -> onCloudControlClick());
    }

    /**
     * Shows a one-time guide overlay for the given page; the key is saved in the guide preferences
     * when the overlay is tapped, so each guide appears until dismissed once. Low-power devices
     * use the bell keys, and others choose the bell layout when ver is not -1 and ptz is not 1.
     */
    private void addGuideImage(int position) {
        PromptSharedPreferences spref = presenter.getGuidePreferences();
        if (presenter.isLowPowerDevice()) {
            if (position == 0) {
                if (!presenter.getGuidePreferences().takeSharedPreferences(this, "BellPreviewFragment")) {
                    new HighLight(this)
                            .setOnClickCallback(() -> spref.saveSharedPreferences(this, "BellPreviewFragment", "BellPreviewFragment"))
                            .addLayout(R.layout.layout_guide_preview_bell);
                }
            } else {
                if (!spref.takeSharedPreferences(this, "BellPlaybackFragment")) {
                    if (presenter.getCameraInfo().getPwm() == 1) {
                        new HighLight(this)
                                .setOnClickCallback(() -> spref.saveSharedPreferences(this, "BellPlaybackFragment", "BellPlaybackFragment"))
                                .addLayout(R.layout.layout_guide_playback);
                    } else {
                        new HighLight(this)
                                .setOnClickCallback(() -> spref.saveSharedPreferences(this, "BellPlaybackFragment", "BellPlaybackFragment"))
                                .addLayout(R.layout.layout_guide_playback);
                    }
                }
            }
        } else {
            if (position == 0) {
                if (!spref.takeSharedPreferences(this, "PreviewFragment")) {
                    if (presenter.getCameraInfo().getVer() != -1 && presenter.getCameraInfo().getPtz() != 1) {
                        new HighLight(this)
                                .setOnClickCallback(() -> spref.saveSharedPreferences(this, "PreviewFragment", "PreviewFragment"))
                                .addLayout(R.layout.layout_guide_preview_bell);
                    } else {
                        new HighLight(this)
                                .setOnClickCallback(() -> spref.saveSharedPreferences(this, "PreviewFragment", "PreviewFragment"))
                                .addLayout(R.layout.layout_guide_preview);
                    }
                }
            } else {
                if (!spref.takeSharedPreferences(this, "PlaybackFragment")) {
                    new HighLight(this)
                            .setOnClickCallback(() -> spref.saveSharedPreferences(this, "PlaybackFragment", "PlaybackFragment"))
                            .addLayout(R.layout.layout_guide_playback);
                }
            }
        }
    }


    /**
     * Binds the presenter's mode adapter and keeps up to two pages on each side alive, so
     * switching modes does not rebuild their fragments. Scrolling is handled only through
     * onPageSelected.
     */
    private void initViewPager() {
        vp_single_play.setAdapter(presenter.getPlayModeAdapter());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        vp_single_play.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vp_single_play.setPageMargin(margin);
        vp_single_play.setOffscreenPageLimit(2);
        vp_single_play.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selection becomes the mode used by recording, the bottom bar and getPixel,
                // so it must be stored before the tool fragment swap and the resize below.
                currentPlayMode = position;
                if (!isCenterLayout)
                    setBottomViewEnable(false);
                initChangeTabFragment(position);

                BasePlayToolFragment fragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
                if (fragment != null) {
                    fragment.hideToolView();
                }

                // Drops a pending seek aimed at the page just left, so it cannot run against the
                // new mode.
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                }
                resetScreen();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Blocks page-title taps for 700 ms by clearing titleEnable and posting MSG_SET_TITLE_ENABLE
     * to set it again.
     */
    public void setMagicIndicator() {
        titleEnable = false;
        mHandler.sendEmptyMessageDelayed(MSG_SET_TITLE_ENABLE, 700);
    }

    /**
     * Builds the tab strip bound to the pager; titles and count come from the presenter's adapter,
     * and 0 or empty text is used while the adapter is null. The 15 dp divider is drawn by a
     * colour drawable whose only job is to report that width.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator4);
        if (CustomUiManager.isPlayControlBlackBackground(this)) {
            magicIndicator.setBackground(getResources().getDrawable(R.color.color_preview_black_2));
            vp_single_play.setBackground(getResources().getDrawable(R.color.color_preview_black_2));
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return presenter.getPlayModeAdapter() != null ? presenter.getPlayModeAdapter().getCount() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.light_gray));
                if (CustomUiManager.isPlayControlBlackBackground(SingleVideoPlayActivity.this)) {
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.font_white));
                } else {
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.font_dark));
                }

                simplePagerTitleView.setText(presenter.getPlayModeAdapter() != null ? presenter.getPlayModeAdapter().getPageTitle(index) : "");
                simplePagerTitleView.setTextSize(16);
                // Taps are ignored while titleEnable is false; tapping the live tab also closes
                // the PTZ overlay on the live fragment if it is open.
                simplePagerTitleView.setOnClickListener(view -> {
                    if (!titleEnable) return;

                    vp_single_play.setCurrentItem(index);
                    if (index == 0 && presenter.getPlayModeAdapter() != null) {
                        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(index);
                        if (fragment != null && fragment instanceof LiveFragment) {
                            LiveFragment detailLiveFragment = (LiveFragment) fragment;
                            if (detailLiveFragment.isShowPTZ()) {
                                detailLiveFragment.showPTZCloudView(false);
                            }
                        }
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(SingleVideoPlayActivity.this, 30));

                if (presenter.getCameraInfo() != null && presenter.getCameraInfo().getDevTypeID() == 3) {
                    indicator.setColors(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.com_yellow));
                } else {
                    indicator.setColors(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.color_main));
                }
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // The title container only exists after setNavigator has created the navigator's views, so
        // dividers are set after that call.
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(SingleVideoPlayActivity.this, 15);
            }
        });
        ViewPagerHelper.bind(magicIndicator, vp_single_play);
    }

    /**
     * Creates the GL surface with the Constant dimensions, makes it fill ll_video_view and hands
     * it to the presenter for rendering; it must be a direct child that fills its parent for the
     * zoom to work.
     */
    private void initOpenGL2() {
        videoSurfaceView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        videoSurfaceView.setKeepScreenOn(true);
        ll_video_view.addView(videoSurfaceView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoSurfaceView.setLayoutParams(params);
        // 缩放的view一定要是平铺布
        presenter.setVideoView(videoSurfaceView);
    }

    // 手势缩放
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Damped per-event scale factor written by onScale and read by scaleRunnable.
     */
    private float mSpan;

    /**
     * Only the most recent zoom thread is kept; a new scale event interrupts the previous one
     * before starting another.
     */
    private Thread scaleThread;

    /**
     * Multiplies the zoom by the damped factor and clamps it to 1..8 before sending it to the
     * controller; for example mScale 7.9 times 1.02 gives 8.058, which is clamped to 8.
     */
    private Runnable scaleRunnable = () -> {
        mScale = mScale * mSpan;
        if (mScale > 8) {
            mScale = 8;
        } else if (mScale < 1) {
            mScale = 1;
        }
        if (presenter.getDeviceController() != null) {
            presenter.getDeviceController().zoomVideo(mScale);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initGestureDetector() {
        mScaleGestureDetector = new ScaleGestureDetector(this, scaleGestureListener);
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        ll_video_view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    presenter.stopCamera();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            mScaleGestureDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            return true;
        });
    }


    /**
     * Pinch zoom, ignored on the cloud page. Because onScale returns false, getScaleFactor keeps
     * measuring from the start of the gesture, and each event's damped value multiplies mScale
     * again.
     */
    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (getCurrentPosition() == 2)
                return false;
            mSpan = detector.getScaleFactor();
            // Damps growth by 15 and shrinking by 10: a factor of 1.3 becomes 1 + 0.3/15 = 1.02,
            // and 0.8 becomes 1 + (-0.2)/10 = 0.98.
            if (mSpan > 1)
                mSpan = 1 + (mSpan - 1) / 15;
            else mSpan = 1 + (mSpan - 1) / 10;
            if (scaleThread != null) scaleThread.interrupt();
            scaleThread = new Thread(scaleRunnable);
            scaleThread.start();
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

    /**
     * Single taps toggle the tool views; scrolls either move the camera or pan the zoomed picture.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onVideoClick();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The cloud page and a missing live play mode both fall back to the default handling,
            // so no camera or pan command is sent.
            if (getCurrentPosition() == 2)
                return super.onScroll(e1, e2, distanceX, distanceY);
            // 需要判断设备是否连接了
            PlayVideoMode playVideoMode = presenter.getPlayVideoMode(0);
            if (playVideoMode == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // When not zoomed and both events have one pointer, the total drag since touch-down
            // (e2 minus e1) is sent as a camera move.
            if (Math.abs(mScale - 1) < EPSINON && e2.getPointerCount() == 1 && e1.getPointerCount() == 1) {
                presenter.moveCamera(e2.getX() - e1.getX(), e2.getY() - e1.getY());
                Logger.i("tag", "onScroll: " + distanceX + ", " + distanceY);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }


            // When zoomed, the incremental scroll distance pans the picture inside the zoom
            // instead of moving the camera.
            if (Math.abs(mScale - 1) < EPSINON) {
                return true;
            } else {
                if (presenter.getDeviceController() != null) {
                    presenter.getDeviceController().moveVideo(distanceX, distanceY);
                }
            }
            return true;
        }

    };
    private GestureDetector mGestureDetector;

    private int yy = 0;

    /**
     * Sizes the preview container and both video views for the orientation, where 2 is
     * Configuration.ORIENTATION_LANDSCAPE. The video type comes from preferences keyed by serial
     * number, defaulting to "1", and getPixel turns it into a width and height. Only resolutions
     * whose ratio is not 16:9 by isNewPixel's test are sized from their own ratio; the rest use
     * fixed 16:9 sizes.
     */
    private void initVideoViewSize(int orientation) {
        Logger.i(TAG, "orientation: " + orientation);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();


        mVideoTypePreferences = getSharedPreferences("videoType_Preference", MODE_PRIVATE);
        String defaultVideoType = "1";
        String videoType = mVideoTypePreferences.getString(presenter.getCameraInfo().getSnNum(), defaultVideoType);

        int videoTypeInt = Integer.parseInt(videoType);
        ArrayList<Integer> pixel = getPixel(presenter.getCameraInfo(), videoTypeInt);

        if (orientation == 2) {
            if (isNewPixel(videoTypeInt)) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Landscape height follows the stream ratio across Constant.height; with
                // Constant.height 2340 and a 1280x960 stream it is 2340 * 960 / 1280 = 1755.
                int height = (Constant.height * (pixel.get(1))) / pixel.get(0);
                layoutParams1.width = Constant.height;
                layoutParams1.height = height;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams1.width = Constant.height;
                layoutParams1.height = Constant.width;
            }

            // Landscape also hides the toolbar, goes fullscreen and closes the zoom popup so it is
            // not left floating over the full-screen video.
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            fullscreen(true);
            if (null != scalePop && scalePop.isShowing())
                scalePop.dismiss();

        } else {
            if (isNewPixel(videoTypeInt)) {
                // Portrait height follows the stream ratio across Constant.width; with width 1080
                // and a 1280x960 stream it is 1080 * 960 / 1280 = 810.
                int height = (Constant.width * (pixel.get(1))) / pixel.get(0);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = height;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams1.height = height;
                layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;

            } else {

                // 16:9 streams use width times 9/16 in integer maths; 1080 gives 9720 / 16 = 607.
                layoutParams.width = Constant.width;
                layoutParams.height = Constant.width * 9 / 16;
                layoutParams1.width = Constant.width;
                layoutParams1.height = Constant.width * 9 / 16;

            }
        }
        ll_preview.setLayoutParams(layoutParams);
        videoSurfaceView.setLayoutParams(layoutParams1);
        video_view.setLayoutParams(layoutParams1);

    }

    //new video resolution
    private boolean isNewPixel(int videoTypeInt) {

        // Compares width/16 with height/9 in integer division: 1920x1080 gives 120 and 120, so it
        // is treated as 16:9 and returns false, while 1280x960 gives 80 and 106 and returns true.
        // A null or incomplete pixel list also returns false.
        boolean isScaleVideo = false;
        ArrayList<Integer> pixel = getPixel(presenter.getCameraInfo(), videoTypeInt);
        if (pixel != null && pixel.size() == 2) {
            int ee = pixel.get(0) / 16;
            int ff = pixel.get(1) / 9;
            if (ee != ff) {
                isScaleVideo = true;
            }
        }
        return isScaleVideo;
    }

    /**
     * Reads the camera's bps2 JSON, which maps stream ids to strings like "1920x1080@15", and
     * returns [width, height] for the chosen id. It returns null when there is no camera, no bps2,
     * no entry for the id, an empty entry, no "x", or the JSON cannot be parsed. The branch uses
     * the currentPlayMode field, not a parameter.
     */
    private ArrayList<Integer> getPixel(CameraInfo cameraInfo, int videoType) {
        ArrayList<Integer> list = new ArrayList<>();
        if (cameraInfo != null && !TextUtils.isEmpty(cameraInfo.getBps2())) {
            BaseJSONObject bps2BaseJSONObject = null;
            try {
                bps2BaseJSONObject = new BaseJSONObject(cameraInfo.getBps2());
                String videoId = "3";
                // In live mode a video type of 100 or more selects stream id type minus 100 (102
                // gives "2"), and smaller values use "1".
                if (currentPlayMode == 0) {
                    if (videoType >= 100) {
                        videoId = String.valueOf(videoType - 100);
                    } else {
                        videoId = "1";
                    }
                } else {
                    // Outside live mode the first key present among "1", "2" and "3" is used, with
                    // "1" if none is present.
                    if (bps2BaseJSONObject.has("1")) {
                        videoId = "1";
                    } else if (bps2BaseJSONObject.has("2")) {
                        videoId = "2";
                    } else if (bps2BaseJSONObject.has("3")) {
                        videoId = "3";
                    } else {
                        videoId = "1";
                    }
                }

                Logger.i("tag" , "--->videoId: " + videoId);
                if (bps2BaseJSONObject.has(videoId)) {
                    String bps2 = bps2BaseJSONObject.optString(videoId);
                    if (!TextUtils.isEmpty(bps2)) {
                        // "1920x1080@15" splits on "x" into "1920" and "1080@15", and the part
                        // before "@" gives the height 1080.
                        String[] split = bps2.split("x");
                        if (split != null && split.length >= 2) {
                            int widthString = Integer.parseInt(split[0]);
                            String[] split1 = split[1].split("@");
                            int heightString = Integer.parseInt(split1[0]);
                            list.add(widthString);
                            list.add(heightString);
                            return list;
                        }

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void initSetView() {
        setSettingImage(presenter.getCameraInfo().isUpdateVersion() && !presenter.getCameraInfo().isAsFriend());
        int size = DisplayUtil.dpToPx(this, 48);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSubmit.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        ivSubmit.setLayoutParams(layoutParams);
        ivSubmit.setPadding(DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9));
        if (isFromMessage) {
            ivSubmit.setVisibility(View.GONE);
        } else ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            FenrofenDeviceController controller = presenter.getDeviceController();
            if (controller == null) {
                controller = new FenrofenDeviceController(presenter.getCameraInfo());
            }
            FenrofenUser.getInstance().setController(controller);
            start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
        });
    }

    /**
     * Chooses between the badge and plain settings icons, using the uiType 2 artwork set when that
     * UI type is active.
     */
    private void setSettingImage(boolean isNew) {
        if (isNew) {
            if (uiType == 2) {
                ivSubmit.setImageResource(R.drawable.btn_camera_setting_r_2);
            } else {
                ivSubmit.setImageResource(R.drawable.img_setting_preview_dot);
            }
        } else {
            if (uiType == 2) {
                ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
            } else {
                ivSubmit.setImageResource(R.drawable.img_setting_preview);
            }
        }
    }

    @Override
    public void initData(Context context, Bundle extras) {
        presenter.initData(context, extras);
    }

    /**
     * Tool fragment currently placed in fl_tools_l, used by the voice button.
     */
    private BasePlayToolFragment currenToolFragment;
    /**
     * Index of the selected mode, set in onPageSelected; it drives recording flags, the bottom
     * bar, getPixel and showFloat.
     */
    private int currentPlayMode;

    /**
     * Tells the presenter the new mode, then switches the UI. Live shows camera info and hides the
     * ruler and pause box, while playback modes build the ruler once and show it. The cloud mode
     * renders into the IjkVideoView and the others into the GL surface. Playback modes reload
     * their record and alarm lists for the presenter's date, and the matching tool fragment is
     * swapped in last.
     */
    private void initChangeTabFragment(int playMode) {
        presenter.setPlayMode(playMode);
        if (playMode == 0) {
            ll_camera_info.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            rl_time.setEnabled(false);
            chk_playback_playing.setVisibility(View.GONE);

            // The battery icon returns on the live page only if a battery report has arrived and
            // the icon is currently hidden.
            if (mInitElectricity && iv_electricity.getVisibility() == View.GONE) {
                iv_electricity.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_electricity.getVisibility() == View.VISIBLE) {
                iv_electricity.setVisibility(View.GONE);
            }
            initTimeRuler();
            // Puts the zoom popup's bar back at 50 each time a playback mode is opened.
            scalePop.setBarProgress(50);
            ll_camera_info.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            rl_time.setEnabled(true);
        }
        if (playMode == TYPE_PLAYBACK_CLOUD) {
            videoSurfaceView.setVisibility(View.GONE);
            video_view.setVisibility(View.VISIBLE);
            // bringToFront puts the active player above the other one inside their shared parent
            // so it is not covered.
            video_view.bringToFront();
            if (video_view.mRenderView != null && video_view.mRenderView.getView() != null) {
                video_view.mRenderView.getView().setVisibility(View.VISIBLE);
            }
        } else {
            videoSurfaceView.bringToFront();
            videoSurfaceView.setVisibility(View.VISIBLE);
            video_view.setVisibility(View.GONE);
            if (video_view.mRenderView != null && video_view.mRenderView.getView() != null) {
                video_view.mRenderView.getView().setVisibility(View.GONE);
            }
        }
        if (playMode != TYPE_LIVE) {
            PlayVideoMode playVideoMode = presenter.getCurPlayMode(playMode);
            // The date key is zero-padded as year, month and day, for example month 3 becomes
            // "03". Empty lists are replaced with empty slot lists so slots from another mode or
            // day are cleared from the ruler.
            playVideoMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.year, presenter.month, presenter.day));
            if (playVideoMode.getVideoTimeRecordList() != null && playVideoMode.getVideoTimeRecordList().size() > 0) {
                setVideoTime(playVideoMode.getVideoTimeRecordList());
            } else {
                ArrayList<TimeSlot> timeSlots = new ArrayList<>();
                tr_playback.setVideoTimeSlot(timeSlots);
            }
            if (playVideoMode.getAlarmTimeList() != null && playVideoMode.getAlarmTimeList().size() > 0) {
                addAlarmTime(playMode, playVideoMode.getAlarmTimeList());
            } else {
                ArrayList<TimeSlot> timeSlots = new ArrayList<>();
                tr_playback.setAlarmTimeSlot(timeSlots);
            }
        }
        if (ll_rec.getVisibility() == View.VISIBLE) {
            showRecordView(false);
        }
        initToolsView(playMode);
    }

    /**
     * Reloads the record and alarm slots for the presenter's date in a playback mode and hides the
     * sleep text; live mode is left unchanged.
     */
    public void resetData(int playMode) {
        if (playMode != TYPE_LIVE) {
            tvSleep.setVisibility(View.GONE);
            PlayVideoMode playVideoMode = presenter.getCurPlayMode(playMode);
            playVideoMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.year, presenter.month, presenter.day));
            if (playVideoMode.getVideoTimeRecordList() != null && playVideoMode.getVideoTimeRecordList().size() > 0) {
                setVideoTime(playVideoMode.getVideoTimeRecordList());
            } else {
                ArrayList<TimeSlot> timeSlots = new ArrayList<>();
                tr_playback.setVideoTimeSlot(timeSlots);
            }
            if (playVideoMode.getAlarmTimeList() != null && playVideoMode.getAlarmTimeList().size() > 0) {
                addAlarmTime(playMode, playVideoMode.getAlarmTimeList());
            } else {
                ArrayList<TimeSlot> timeSlots = new ArrayList<>();
                tr_playback.setAlarmTimeSlot(timeSlots);
            }
        }
    }

    @Override
    public void resetRulerViewRecord() {
        tr_playback.setVideoTimeSlot(new ArrayList<>());
        tr_playback.setAlarmTimeSlot(new ArrayList<>());
    }

    @Override
    public void showScreenShotImage(Uri uri, int type) {
        ivScreenShot.setVisibility(View.VISIBLE);
        if (type == 2) {
            ivScreenShotVideo.setVisibility(View.VISIBLE);
        } else {
            ivScreenShotVideo.setVisibility(View.GONE);
        }
        ivScreenShot.setImageURI(uri);
    }

    @Override
    public void hiddenScreenShotImage() {
        ivScreenShot.setVisibility(View.GONE);
        ivScreenShotVideo.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_video_view != null) {
                    ll_video_view.removeAllViews();
                }
                if (videoSurfaceView != null) {
                    videoSurfaceView.stopRendering();
                    videoSurfaceView = null;
                }
            }
        });
    }

    @Override
    public void resetScreen() {
        initVideoViewSize(currentOrientation);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void addAlarmTime(int playMode, ArrayList<VideoTimeRecord> recordList) {
        if (recordList != null && recordList.size() > 0) {
            List<TimeSlot> timeSlots = new ArrayList<>();
            for (VideoTimeRecord mRecord : recordList) {
                long startTime = getMillisStartTime(mRecord);
                long endTime = getMillisEndTime(mRecord);
                TimeSlot mSlot = new TimeSlot(86400000, startTime, endTime);
                mSlot.setType(mRecord.recordType);
                timeSlots.add(mSlot);
            }
            tr_playback.setAlarmTimeSlot(timeSlots);
        } else {
            ArrayList<TimeSlot> timeSlots = new ArrayList<>();
            tr_playback.setAlarmTimeSlot(timeSlots);
        }
    }

    /**
     * Centre-button handler for the PTZ control: it only hides the control.
     */
    private boolean onCloudControlClick() {
        showPTZCloudView(false);
        return false;
    }

    // 是否可以用于判断progress是否点击
    private boolean isInitTimeRule = false;
    /**
     * Gate for freshCurPlayTime: while false, playback reports update the presenter's time but do
     * not move the ruler or time text. It is cleared at the start of every seek and set again by a
     * delayed MSG_CHANGE_PROGRESS_RULE or by setEnableProgress.
     */
    private boolean isEnableProgress = false;

    /**
     * Runs only once per screen because of isInitTimeRule: sets the ruler colours (yellow video
     * bars for device type 3), the starting zoom and the drag listener. The start position is the
     * presenter's seek time when one was given, or 86400000, which is 00:00:00 on this ruler.
     */
    private void initTimeRuler() {
        if (isInitTimeRule) return;

        isInitTimeRule = true;
        if (uiType == 2) {
            tr_playback.setAlarmBg(getResources().getColor(R.color.color_main));
        } else {
            tr_playback.setAlarmBg(ContextCompat.getColor(this, R.color.red));
        }

        tr_playback.setVisitorBg(ContextCompat.getColor(this, R.color.alarm_visitor_color));
        if (presenter.getCameraInfo().getDevTypeID() != 3) {
            tr_playback.setVideoBg(ContextCompat.getColor(this, R.color.color_main));
        } else {
            tr_playback.setVideoBg(ContextCompat.getColor(this, R.color.com_yellow));
        }
        tr_playback.setZoom(-300);
        tr_playback.setOnBarMoveListener(new OnBarMoveListener() {
            @Override
            public void onDragBar(boolean fromUser, long time) {
                // Dragging stops the ruler from following playback and shows the floating time
                // label; any pending re-enable is removed so it cannot fire mid-drag.
                isEnableProgress = false;
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                // Ruler times carry a one-day offset of 86400000 ms; 90123000 % 86400000 / 1000 =
                // 3723 seconds, which is 01:02:03.
                int tmpProgress = (int) (time % 86400000 / 1000);
                int playbackHour = (int) (tmpProgress / 3600);
                int playbackMinute = (int) (tmpProgress % 3600 / 60);
                int playbackSecond = (int) (tmpProgress % 3600 % 60);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", playbackHour, playbackMinute, playbackSecond));
            }

            @Override
            public void onBarMoving(long time) {
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                int tmpProgress = (int) (time % 86400000 / 1000);
                int playbackHour = (int) (tmpProgress / 3600);
                int playbackMinute = (int) (tmpProgress % 3600 / 60);
                int playbackSecond = (int) (tmpProgress % 3600 % 60);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", playbackHour, playbackMinute, playbackSecond));
            }

            @Override
            public void onBarMoveFinish(long time) {
                // Without a network the drop is ignored and only a toast is shown, so no seek
                // starts.
                if (!NetUtil.isConnected(SingleVideoPlayActivity.this)) {
                    CommonUtils.showToast(R.string.toast_server_error);
                    return;
                }

                // Drops every pending message on mHandler, including an earlier seek or re-enable,
                // so only this drop decides what happens next.
                mHandler.removeCallbacksAndMessages(null);
                // Here the offset is removed by subtraction: 90123000 - 86400000 = 3723000 ms,
                // again 01:02:03.
                int tmpProgress = (int) ((time - 86400000) / 1000);
                int playbackHour = (int) (tmpProgress / 3600);
                int playbackMinute = (int) (tmpProgress % 3600 / 60);
                int playbackSecond = (int) (tmpProgress % 3600 % 60);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", playbackHour, playbackMinute, playbackSecond));
                rl_time_progress.setVisibility(View.GONE);
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode == null) return;
                // 是否存在在视频录像列表中
                boolean existFormVideoRecordList = playVideoMode.isExistFormVideoRecordList(playbackHour, playbackMinute, playbackSecond);
                // When no recording covers the dropped time, it seeks to the nearest recording
                // through MSG_SHOW_SEEK_VIDEO; with no recording nearby it shows the no-video
                // toast and lets the ruler follow playback again after 2 s.
                if (!existFormVideoRecordList) {
                    VideoTimeRecord nearVideoTime = playVideoMode.getNearVideoTime(playbackHour, playbackMinute, playbackSecond);
                    if (nearVideoTime == null) {
                        mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                        // The message is sent at once; the handler only shows the toast.
                        Message.obtain(mHandler, MSG_SHOW_NO_VIDEO_TOAST, 1000).sendToTarget();
                        // 让其可以播放下一个视频
                        playVideoMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        Message message = Message.obtain();
                        message.what = MSG_CHANGE_PROGRESS_RULE;
                        message.obj = true;
                        mHandler.sendMessageDelayed(message, 2000);
                    } else {
                        isEnableProgress = false;
                        // The nearest record travels in obj, and the handler seeks to its start
                        // time on the current page.
                        Message message = Message.obtain(mHandler, MSG_SHOW_SEEK_VIDEO, 2000);
                        message.obj = nearVideoTime;
                        message.sendToTarget();
                    }
                } else {
                    // A covered time seeks at once: time refresh stops, the ruler is locked and
                    // the loading state is shown before the seek request.
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(STATUS_LOADING);
                    mHandler.removeCallbacksAndMessages(null);
                    playVideoMode.seekVideo(false, playbackHour, playbackMinute, playbackSecond);
                }
            }

            @Override
            public void onMoveExceedStartTime() {
                // Dragging past the start resolves as a drop at 00:00:01 with the same covered,
                // nearest or toast outcomes as onBarMoveFinish.
                tr_playback.setCurrentTimeMillis(1000);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0));
                rl_time_progress.setVisibility(View.GONE);
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode == null) return;
                int playbackHour = 0;
                int playbackMinute = 0;
                int playbackSecond = 1;
                VideoTimeRecord nearVideoTime = playVideoMode.getNearVideoTime(playbackHour, playbackMinute, playbackSecond);
                // 是否存在在视频录像列表中
                boolean existFormVideoRecordList = playVideoMode.isExistFormVideoRecordList(playbackHour, playbackMinute, playbackSecond);
                if (existFormVideoRecordList) {
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(STATUS_LOADING);
                    mHandler.removeCallbacksAndMessages(null);
                    playVideoMode.seekVideo(false, playbackHour, playbackMinute, playbackSecond);
                } else {
                    if (nearVideoTime == null) {
                        mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                        Message.obtain(mHandler, MSG_SHOW_NO_VIDEO_TOAST, 1000).sendToTarget();
                        // 让其可以播放下一个视频
                        playVideoMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        Message message = Message.obtain();
                        message.what = MSG_CHANGE_PROGRESS_RULE;
                        message.obj = true;
                        mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                        mHandler.sendMessageDelayed(message, 2000);
                    } else {
                        isEnableProgress = false;
                        Message message = Message.obtain(mHandler, MSG_SHOW_SEEK_VIDEO, 2000);
                        message.obj = nearVideoTime;
                        message.sendToTarget();
                    }
                }
            }

            @Override
            public void onMoveExceedEndTime() {
                // Dragging past the end resolves as a drop at 23:59:58 with the same three
                // outcomes.
                tr_playback.setCurrentTimeMillis(86398000);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0));
                rl_time_progress.setVisibility(View.GONE);
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode == null) return;
                int playbackHour = 23;
                int playbackMinute = 59;
                int playbackSecond = 58;
                VideoTimeRecord nearVideoTime = playVideoMode.getNearVideoTime(playbackHour, playbackMinute, playbackSecond);
                // 是否存在在视频录像列表中
                boolean existFormVideoRecordList = playVideoMode.isExistFormVideoRecordList(playbackHour, playbackMinute, playbackSecond);

                if (existFormVideoRecordList) {
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(STATUS_LOADING);
                    mHandler.removeCallbacksAndMessages(null);
                    playVideoMode.seekVideo(false, playbackHour, playbackMinute, playbackSecond);

                } else {
                    if (nearVideoTime == null) {
                        mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                        Message.obtain(mHandler, MSG_SHOW_NO_VIDEO_TOAST, 1000).sendToTarget();
                        // 让其可以播放下一个视频
                        playVideoMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        Message message = Message.obtain();
                        message.what = MSG_CHANGE_PROGRESS_RULE;
                        message.obj = true;

                        mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                        mHandler.sendMessageDelayed(message, 2000);
                    } else {
                        isEnableProgress = false;
                        Message message = Message.obtain(mHandler, MSG_SHOW_SEEK_VIDEO, 2000);
                        message.obj = nearVideoTime;
                        message.sendToTarget();
                    }
                }
            }

            @Override
            public void onMaxScale() {
            }

            @Override
            public void onMinScale() {
            }
        });
        // When a seek time was supplied, the start is hour*3600000 + minute*60000 + second*1000;
        // for 01:02:03 that is 3723000.
        if (!TextUtils.isEmpty(presenter.getSeekTime())) {
            tr_playback.setCurrentTimeMillis(presenter.hour * 3600 * 1000 + presenter.minute * 60 * 1000 + presenter.second * 1000);
        } else {
            tr_playback.setCurrentTimeMillis(86400000);
        }
    }

    /**
     * Toggles the PTZ control: shows it when hidden, otherwise animates it out.
     */
    public void onCloudClick() {
        showPTZCloudView(rl_cloud_control.getVisibility() == View.GONE);
    }

    /**
     * Shows with the push-in animation, or hides by playing push-out while still visible and
     * setting GONE when it ends. Both animations are loaded once and reused.
     */
    public void showPTZCloudView(boolean isShow) {
        if (isShow) {
            if (mPushInAnimation == null) mPushInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);
        } else {
            rl_cloud_control.setVisibility(View.VISIBLE);
            if (mPushOutAnimation == null) mPushOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_control.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_cloud_control.startAnimation(mPushOutAnimation);
        }
    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> recordList) {
        if (recordList != null && recordList.size() > 0) {
            List<TimeSlot> timeSlots = new ArrayList<>();
            VideoTimeRecord firstRecord = recordList.get(0);
            for (VideoTimeRecord mRecord : recordList) {
                long startTime = getMillisStartTime(mRecord);
                long endTime = getMillisEndTime(mRecord);
                TimeSlot mSlot = new TimeSlot(86400000, startTime, endTime);
                timeSlots.add(mSlot);
            }
            tr_playback.setVideoTimeSlot(timeSlots);
            lastRecord = recordList.get(recordList.size() - 1);
        }
    }

    /**
     * Fades from opaque to transparent over 300 ms and reverses for ever, which makes the REC
     * badge blink.
     */
    private void initAnimation() {
        mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Start time in ruler milliseconds: 86400000 plus the time of day; 01:02:03 gives 86400000 +
     * 3723000 = 90123000. The long casts keep the sum from overflowing int.
     */
    public long getMillisStartTime(VideoTimeRecord videoTimeRecord) {
        return 86400000 + ((long) videoTimeRecord.StartHour * 3600 + (long) videoTimeRecord.StartMinute * 60 + (long) videoTimeRecord.StartSecond) * 1000;
    }

    @Override
    public void setMotionView(boolean isShow, boolean isActive) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment instanceof LiveFragment) {
            LiveFragment detailLiveFragment = (LiveFragment) fragment;
            detailLiveFragment.setMotionView(isShow, isActive);
        }
    }

    @Override
    public void startShowSirenTimeView(int duration) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment instanceof LiveFragment) {
            LiveFragment detailLiveFragment = (LiveFragment) fragment;
            detailLiveFragment.startCloseSirenTimeView(duration);
        }
    }

    @Override
    public boolean isRecording(int playMode) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(playMode);
        return fragment.isRecording();
    }

    @Override
    public void setVoiceTalkView(boolean isShow, boolean isActive) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            LiveFragment detailLiveFragment = (LiveFragment) fragment;
            detailLiveFragment.setVoiceTalkView(isShow, isActive);
        }
        if (mPreviewFragment != null) {
            mPreviewFragment.setVoiceTalkView(isShow, isActive);
        }
    }

    @Override
    public void setTalkVoiceVolume(int volume) {
        if (mSpeechDialog != null) {
            mSpeechDialog.setVolume(volume);
        }
    }

    @Override
    public void setSleepView(int status) {
        if (isFinishing()) return;
        if (tvSleep != null) {
            switch (status) {
                case 6:
                    tvSleep.setText(R.string.device_setting_sleepmode_lens_Off_time);
                    break;
                case 7:
                    tvSleep.setText(R.string.device_setting_sleepmode_lens_Off_geog);
                    break;
                case 8:
                    tvSleep.setText(R.string.device_preview_sleep);
                    break;
            }
            tvSleep.setVisibility(View.VISIBLE);
            if (getPresenter().getCameraInfo().getDevTypeID() == 3) {
                tvSleep.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
                tvSleep.setTextColor(0xFFFF9966);
            }
        }
        videoViewStatus(STATUS_PLAYING);
        findViewById(R.id.img_black).setVisibility(View.VISIBLE);
    }

    @Override
    public void stopSleepView() {
        if (isFinishing()) return;
        if (tvSleep != null) {
            tvSleep.setVisibility(View.GONE);
        }
        findViewById(R.id.img_black).setVisibility(View.GONE);
    }

    @Override
    public void showPlayRecordView(int playMode, boolean isShow, boolean isFlicker) {
        presenter.getPlayModeAdapter().getItem(playMode).showRecordView(isShow, isFlicker);
        BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(playMode);
        if (toolFragment != null) {
            toolFragment.showRecordView(isShow, isFlicker);
        }
    }

    @Override
    public void showRecordView(boolean isShow) {
        if (isShow) {
            ll_rec.setVisibility(View.VISIBLE);
            if (mAnimation == null) {
                initAnimation();
            }
            ll_rec.startAnimation(mAnimation);
        } else {
            ll_rec.setVisibility(View.GONE);
            ll_rec.clearAnimation();
        }
    }

    @Override
    public void showBottomRecord(boolean isShow) {
        if (isShow) {
            if (isBabyMonitor)
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_baby_p), null, null);
            else
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_p), null, null);
        } else {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_n), null, null);
        }
        switchRecordStatus(currentPlayMode);
    }

    @Override
    public void showBottomCall(boolean isShow) {
        isOpenIntercom = !isOpenIntercom;
        setBellIntercomView(isShow);
    }

    /**
     * Returns the tool fragment created for a mode, or null when that mode has not been opened
     * yet.
     */
    private BasePlayToolFragment getCurrentPlayToolFragment(int playMode) {
        BasePlayToolFragment fragment = null;
        switch (playMode) {
            case TYPE_LIVE:
                fragment = mPreviewFragment;
                break;
            case TYPE_PLAYBACK:
                fragment = mPlaybackFragment;

                break;
            case TYPE_PLAYBACK_CLOUD:
                fragment = mPlaybackCloudFragment;
                break;
        }
        return fragment;

    }

    /**
     * Timer and task for auto-hiding the tools; only one pair exists at a time because
     * autoHideToolView cancels the previous one first.
     */
    private Timer autoHideTimer;
    private AutoHideTask autoHideTask;
    /**
     * While the preview guide is shown, AutoHideTask does nothing so the tools stay visible under
     * it.
     */
    private boolean isGuideShowing;

    @Override
    public void autoHideToolView() {
        cancelTask();
        autoHideTimer = new Timer();
        autoHideTask = new AutoHideTask();
        autoHideTimer.schedule(autoHideTask, 6000);
    }

    /**
     * Cancels and purges the current timer so a pending hide cannot fire after a restart or while
     * the guide is open.
     */
    private void cancelTask() {
        if (autoHideTask != null) {
            autoHideTask.cancel();
            autoHideTask = null;
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer.purge();
            autoHideTimer = null;
        }
    }

    /**
     * Runs on the timer thread, then hides the tool fragment currently in fl_tools_l on the UI
     * thread unless the screen is finishing.
     */
    class AutoHideTask extends TimerTask {
        @Override
        public void run() {
            if (isGuideShowing) return;
            runOnUiThread(() -> {
                if (isFinishing()) return;

                BasePlayToolFragment fragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
                if (fragment != null) {
                    fragment.hideToolView();
                }
            });
        }
    }

    /**
     * Creates each mode's tool fragment on first use (baby-monitor variants for device type 3) and
     * keeps it, so returning to a mode reuses the same instance. The chosen fragment replaces
     * whatever is in fl_tools_l.
     */
    private void initToolsView(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (type == 0) {
            if (mPreviewFragment == null) {
                // devTypeID 为 3 时使用婴儿监护器的工具栏
                int devType = presenter.getCameraInfo().getDevTypeID();
                if (devType == 3) {
                    mPreviewFragment = BabyMonitorPreviewToolFragment.newInstance(type);
                } else {
                    mPreviewFragment = PreviewToolFragment.newInstance(type);
                }
            }
            currenToolFragment = mPreviewFragment;
        } else if (type == 1) {
            if (mPlaybackFragment == null) {
                // devTypeID 为 3 时使用婴儿监护器的工具栏
                int devType = presenter.getCameraInfo().getDevTypeID();
                if (devType == 3) {
                    mPlaybackFragment = BabyPlaybackToolFragment.newInstance(type);
                } else {
                    mPlaybackFragment = PlaybackToolFragment.newInstance(type);
                }
            }
            currenToolFragment = mPlaybackFragment;
        } else {
            if (mPlaybackCloudFragment == null) {
                // devTypeID 为 3 时使用婴儿监护器的工具栏
                int devType = presenter.getCameraInfo().getDevTypeID();
                if (devType == 3) {
                    mPlaybackCloudFragment = BabyPlaybackToolFragment.newInstance(type);
                } else {
                    mPlaybackCloudFragment = PlaybackToolFragment.newInstance(type);
                }
            }
            currenToolFragment = mPlaybackCloudFragment;
        }
        transaction.replace(R.id.fl_tools_l, currenToolFragment);
        transaction.commit();
    }

    @Override
    public void setBitRateView(String rate) {
        tv_bitrate.setText(rate);
    }

    @Override
    public void setNetworkStrengthView(int type, String strength) {
        if (type == 0) {
            tv_wifi_content.setText(getString(R.string.device_preview_wifi));
            tv_wifi.setText(strength);
        }
    }

    @Override
    public void setNetworkStrengthViewIot(int strength) {
        tv_wifi.setText(strength + "%");
    }

    /**
     * End time in the same ruler milliseconds as getMillisStartTime.
     */
    public long getMillisEndTime(VideoTimeRecord videoTimeRecord) {
        return 86400000 + ((long) videoTimeRecord.EndHour * 3600 + (long) videoTimeRecord.EndMinute * 60 + (long) videoTimeRecord.EndSecond) * 1000;
    }

    @Override
    public void setBatteryPercent(boolean isShow, boolean isCharging, int battery) {
        mInitElectricity = true;
        if (isCharging) {
            if (battery < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_20);
            } else if (battery >= 20 && battery < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_40);
            } else if (battery >= 45 && battery < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_60);
            } else if (battery >= 70 && battery < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_100);
            }
        } else {
            if (battery < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_20);
            } else if (battery >= 20 && battery < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_40);
            } else if (battery >= 45 && battery < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_60);
            } else if (battery >= 70 && battery < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_100);
            }
        }

        if (battery < 20 && !isCharging && isShow) {
            CommonUtils.showToast(R.string.toast_low_power_charge);
        }

        if (isShow) {
            iv_electricity.setVisibility(View.VISIBLE);
        } else {
            iv_electricity.setVisibility(View.GONE);
        }

        if (getCurrentPosition() != TYPE_LIVE)
            iv_electricity.setVisibility(View.GONE);
    }

    /**
     * Timer behind the simulated loading percentage; STATUS_LOADING, STATUS_PLAYING and onDestroy
     * cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void videoViewStatus(int status) {
        if (isFinishing() || mIsBackground) {
            return;
        }
        switch (status) {
            // Loading cancels any running timer before startLoadingProgress creates a new one, so
            // only one progress counter runs. Non-cloud modes that are reconnecting show the
            // reconnect text in place of the percentage.
            case STATUS_LOADING:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                loadingView.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                tvSleep.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation();
                startLoadingProgress();
                if (getCurrentPosition() != TYPE_PLAYBACK_CLOUD) {
                    if (presenter.getCurPlayMode(getCurrentPosition()).isReconnecting()) {
                        tvReconnectionDes.setVisibility(View.VISIBLE);
                        tvProgress.setVisibility(View.GONE);
                    }
                }
                break;
            case STATUS_REFRESH:
                new Handler().postDelayed(() -> {
                    if (isFinishing())
                        return;
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
                break;
            case STATUS_PLAY:
                dealPlayVideoView();
                break;
            // Playing shows 100%, stops the timer and hides the black cover at once; the spinner
            // and labels are removed 150 ms later.
            case STATUS_PLAYING:
                btn_refresh.setVisibility(View.GONE);
                loadingView.stopAnimation();
                tvProgress.setText(getString(R.string.com_device_loading) + " 100%");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing()) return;
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                }, 150);
                img_black.setVisibility(View.GONE);
                break;
            case STATUS_NONE:
                loadingView.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                loadingView.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                break;
            // Login failure shows a toast at once and the refresh button after 150 ms, unless the
            // screen has finished or gone to the background by then.
            case STATUS_LOGIN_FAILED:
                new Handler().postDelayed(() -> {
                    if (isFinishing() || mIsBackground) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
                CommonUtils.showToast(R.string.toast_video_fail);
                break;
            default:
                break;
        }
    }

    /**
     * Simulated percentage shown while loading; reset to 1 when each load starts.
     */
    private int loadingProgress = 1;

    /**
     * Counts up once a second for at most 100 s, adding a random 1 to 5 each tick. Starting from 1
     * it reaches 100 after between 20 and 99 ticks, and then, or when the timer ends, the spinner
     * is replaced with the refresh button.
     */
    void startLoadingProgress() {
        loadingProgress = 1;
        tvProgress.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long l) {
                if (isViewClose()) return;
                // Math.random() * 5 lies in [0, 5), so the cast gives 0 to 4 and the step is 1 to
                // 5.
                loadingProgress += (int) (Math.random() * 5) + 1;
                if (loadingProgress >= 100) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    loadingView.stopAnimation();
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    btn_refresh.setVisibility(View.VISIBLE);
                } else {
                    tvProgress.setText(getString(R.string.com_device_loading) + " " + loadingProgress + "%");
                }
            }

            @Override
            public void onFinish() {
                if (isViewClose()) return;
                countDownTimer = null;
                loadingView.stopAnimation();
                loadingView.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public int getCurrentPosition() {
        return vp_single_play.getCurrentItem();
    }

    public void stopPlay(int playMode) {
        presenter.stopPlay(playMode);
    }

    /**
     * A tap on the video toggles the tools in fl_tools_l and closes the PTZ control if open.
     */
    public void onVideoClick() {
        BasePlayToolFragment fragment = (BasePlayToolFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_tools_l);
        if (fragment == null) return;
        fragment.dealToolsView();
        if (rl_cloud_control.getVisibility() == View.VISIBLE) {
            rl_cloud_control.setVisibility(View.GONE);
        }
    }

    /**
     * On the live page takes the stream id from the tool fragment, or from mPreviewFragment if
     * none is attached yet, resizes for that stream and starts the preview. Device playback
     * fetches its data, and the cloud page does nothing here.
     */
    private void dealPlayVideoView() {
        if (mIsBackground)
            return;
        if (getCurrentPosition() == TYPE_LIVE) {
            BasePlayToolFragment fragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
            if (fragment == null) {
                if (mPreviewFragment == null) return;
                fragment = mPreviewFragment;
            }
            fragment.showRecordView(true, false);
            videoStreamId = fragment.getCurVideoId();
            initVideoViewSize(currentOrientation);
            videoSurfaceView.bringToFront();
            presenter.startPreview3(videoSurfaceView, videoStreamId);
        } else if (vp_single_play.getCurrentItem() == TYPE_PLAYBACK) {
            presenter.getPlaybackVideoData();
        }
    }

    /**
     * Main-thread handler for ruler re-enable, the no-video toast, delayed seeks, title re-enable
     * and dismissing the custom toast.
     */
    public Handler mHandler = new Handler(message -> {
        switch (message.what) {
            case MSG_CHANGE_PROGRESS_RULE:
                isEnableProgress = (boolean) message.obj;
                break;
            case MSG_SHOW_NO_VIDEO_TOAST:
                showToast(getString(R.string.toast_no_video));
                break;
            // Seeks the current page's play mode to the start of the record in obj, locking the
            // ruler and showing loading first; without a play mode it stops.
            case MSG_SHOW_SEEK_VIDEO:
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode == null) return false;
                VideoTimeRecord nearVideoTime = (VideoTimeRecord) message.obj;
                playVideoMode.stopFreshPlayTime(true);
                isEnableProgress = false;
                videoViewStatus(STATUS_LOADING);
                playVideoMode.seekVideo(false, nearVideoTime.StartHour, nearVideoTime.StartMinute, nearVideoTime.StartSecond);
                break;
            case MSG_SET_TITLE_ENABLE:
                titleEnable = true;
                break;
            case MSG_DISMISS_TOAST:
                if (toastDialog != null && !isFinish) {
                    toastDialog.dismiss();
                }
                break;
            default:
                break;
        }
        return false;
    });

    @Override
    public void setDelayedChangeProgressRule() {
        if (mHandler == null) return;
        isEnableProgress = false;
        mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
        Message message = Message.obtain();
        message.what = MSG_CHANGE_PROGRESS_RULE;
        message.obj = true;
        mHandler.sendMessageDelayed(message, UPDATE_RULE_PROGRESS_DELAY);
    }

    @Override
    public void onChangeScreen() {
        int configCurrentOrientation = getResources().getConfiguration().orientation;
        if (configCurrentOrientation == Configuration.ORIENTATION_UNDEFINED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void startMusicPlay() {
        if (presenter.getSdcardStatus() == -1) {
            showToast(R.string.toast_detect_no_sd);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        Intent intent = new Intent();
        intent.setClass(this, MusicPlayActivity.class);
        intent.putExtras(bundle);
        FenrofenUser.getInstance().setController(presenter.getDeviceController());
        FenrofenUser.getInstance().setCameraInfo(presenter.getCameraInfo());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    @Override
    public IjkVideoView getCloudVideoView() {
        return video_view;
    }

    @Override
    public void setEnableProgress(boolean isEnable) {
        isEnableProgress = isEnable;
    }

    @Override
    public boolean isPlaybackPause() {
        return chk_playback_playing.isChecked();
    }

    @Override
    public void setCharmView(boolean isShow, boolean isActive) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment instanceof LiveFragment) {
            LiveFragment detailLiveFragment = (LiveFragment) fragment;
            detailLiveFragment.setCharmView(isShow, isActive);
        }
    }

    @Override
    public void refreshAlarmList(int playMode, ArrayList<VideoTimeRecord> recordList) {
        if (getCurrentPosition() != playMode) return; // 当前已经不再操作该视频
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment instanceof PlaybackFragment) {
            runOnUiThread(() -> {
                PlaybackFragment detailPlayBackFragment = (PlaybackFragment) fragment;
                detailPlayBackFragment.refreshAlarmList(recordList);
            });
        }
    }

    @Override
    public void showAlarmList(int playMode, boolean isShow) {
        if (getCurrentPosition() != playMode) return; // 当前已经不再操作该视频
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment instanceof PlaybackFragment) {
            runOnUiThread(() -> {
                PlaybackFragment detailPlayBackFragment = (PlaybackFragment) fragment;
                detailPlayBackFragment.closeAlarmList();
            });
        }
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return mPreviewFragment;
    }

    @Override
    public void showPlayToast(String message) {
        showToast(message);
    }

    @Override
    public void showPlayToast(int type, String message) {
        if (type == getCurrentPosition()) {
            showToast(message);
        }
    }

    @Override
    public void showCustomToast(String message) {
        if (toastDialog == null) {
            toastDialog = new ToastDialog(this);
        }
        mHandler.removeMessages(MSG_DISMISS_TOAST);
        toastDialog.setMessage(message);
        toastDialog.show();
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST, 5000);
    }

    @Override
    public void setPauseView(int type, boolean pause) {
        if (type != vp_single_play.getCurrentItem()) return;
        chk_playback_playing.setEnabled(false);
        chk_playback_playing.setChecked(pause);
        chk_playback_playing.setEnabled(true);
    }

    @Override
    public void showDoubleTalkView(boolean isStart, String content) {
        tv_time.setText(content);
        if (rl_time_progress.getVisibility() == View.GONE) {
            if (isStart) {
                tv_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_mic), null, null, null);
            }
        }

        if (isStart) {
            if (rl_time_progress.getVisibility() == View.GONE) {
                rl_time_progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_time_progress.getVisibility() == View.VISIBLE) {
                rl_time_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadingView(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onRefreshClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            return;
        }
        PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
        if (playVideoMode != null) {
            playVideoMode.onRefreshClick();
        }
    }

    @Override
    public void finish() {
        showLoadingView(false);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putBoolean("closePreview", isFinish);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
        presenter.finish();
        new Thread(new Runnable() {
            @Override
            public void run() {
                setSpeakerOn(false);
            }
        }).start();
        showFloat();
        if (delayInitDisposable != null){
            delayInitDisposable.dispose();
        }
    }

    @Override
    public void playSuccess(int playMode) {
        if (isFinishing()) return;
        showRecordView(false);
        activationView(playMode);
        if (isCenterLayout)
            tvSleep.setVisibility(View.GONE);
        else {
            refreshBottomVoiceView();
            setBottomViewEnable(true);
        }
    }

    /**
     * Disabled buttons get neutral icons; enabling only refreshes the voice icon. The call button
     * shows on the live page and the calendar on playback pages.
     */
    private void setBottomViewEnable(boolean isEnable) {
        if (!isEnable) {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_record), null, null);
            bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_pronunciation), null, null);
            bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_bottom_voice), null, null);
        } else {
            refreshBottomVoiceView();
        }
        if (currentPlayMode == TYPE_LIVE) {
            calendarView.setVisibility(View.GONE);
            callView.setVisibility(View.VISIBLE);
        } else {
            calendarView.setVisibility(View.VISIBLE);
            callView.setVisibility(View.GONE);
        }
        bottomSnop.setEnabled(isEnable);
        bottomRecord.setEnabled(isEnable);
        bottomCall.setEnabled(isEnable);
        bottomVoice.setEnabled(isEnable);
    }

    /**
     * Enables the page fragment and the tool fragment only when playMode is still the page on
     * screen.
     */
    private void activationView(int playMode) {
        if (isFinishing()) return;
        if (getCurrentPosition() != playMode) return; // 非当前页面不做操作
        presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem()).activationCommonView();
        BasePlayToolFragment fragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
        fragment.activationView();
    }

    @Override
    public void connectFailed(int errorCode) {
        if (getCurrentPosition() != 2) {
            if (mIsBackground) {
                return;
            }
            videoViewStatus(STATUS_LOGIN_FAILED);
            if (errorCode == -15) {
                if (getCurrentPosition() != 2) {
                    showOfflineDialog();
                }
            } else if (errorCode == -5) {
                if (getCurrentPosition() != 2) {
                    CommonUtils.showToast(R.string.device_connect_err_fail);
                }
            } else if(errorCode == -2) {
                if(getCurrentPosition() != 2) {
                    CommonUtils.showToast(R.string.toast_device_abnormal);
                }
            } else {
                if (getCurrentPosition() != 2) {
                    CommonUtils.showToast(R.string.device_connect_err_fail);
                }
            }
        }
    }


    @Override
    public void playFailed(int playMode) {
    }

    /**
     * Offers a help screen or cancel; the dialog is built with false as its last flag.
     */
    private void showOfflineDialog() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.toast_offline_warning), getString(R.string.com_help), (dialog, which) -> {
            dialog.dismiss();
            startActivity(new Intent(this, DeviceOfflineHelpActivity.class));
        }, getString(R.string.com_cancel), (dialog, which) -> {
            dialog.dismiss();
        }, false);
    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        return PermissionUtil
                .with(this)
                .has(RECORD_AUDIO);
    }

    @Override
    public void showBackView(boolean isShow) {
        iv_tool_back.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestAudioPermissionClick() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {

            }
        }, RECORD_AUDIO);
    }

    /**
     * A wired headset plug with state 1 sends audio to the earpiece and any other state to the
     * speaker. A Bluetooth headset change turns the speaker on when disconnected and off when
     * connected, and other states are ignored.
     */
    private class HeadSetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    int mHeadSetState = intent.getIntExtra("state", 0);// 1 表示耳机已插入
                    setSpeakerOn(mHeadSetState != 1);
                }
            }

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {

                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                if (btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    setSpeakerOn(true);
                } else if (BluetoothProfile.STATE_CONNECTED == btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }


    // full screen
    private void fullscreen(boolean enable) {
        // Below API 19 it clears system UI flags; from API 19 it uses sticky immersive mode with
        // hidden navigation. Either way the fullscreen and no-limits window flags are added;
        // leaving fullscreen removes them and clears system UI flags. The REC badge margin is
        // changed to match.
        if (enable) {
            if (Build.VERSION.SDK_INT < 19) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_FULLSCREEN | localLayoutParams.flags);
            getWindow().setAttributes(localLayoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            setRecMargin(1);

        } else {

            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);

            setRecMargin(0);
        }
    }

    /**
     * Right margin for the REC badge: 50 px normally and 100 px in fullscreen.
     */
    private void setRecMargin(int type) {
        if (ll_rec != null) {
            ViewGroup.LayoutParams params = ll_rec.getLayoutParams();
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) params;
            if (type == 0) {
                params1.rightMargin = 50;
            } else {
                params1.rightMargin = 100;
            }
        }
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initVideoViewSize(newConfig.orientation);
        currentOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            fullscreen(true);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            findViewById(R.id.rl_camera_tools).setVisibility(View.GONE);
            findViewById(R.id.vp_single_play).setVisibility(View.GONE);
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.VISIBLE);
        } else {
            // 取消全屏设置
            fullscreen(false);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
            findViewById(R.id.vp_single_play).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.GONE);
            rl_cloud_control.setVisibility(View.GONE);
        }
    }


    @Override
    public void showSpeedDialog(boolean isShow) {
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechDialog(this);
        }

        if (isShow) {
            if (!mSpeechDialog.isShowing()) {
                mSpeechDialog.show();
            }
        } else {
            mSpeechDialog.dismiss();
        }
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord record, boolean isAlarmFileFragment) {
        PlayVideoMode playVideoMode = presenter.getCurPlayMode(vp_single_play.getCurrentItem());
        if (playVideoMode == null) return;
        videoViewStatus(SingleVideoPlayActivity.STATUS_LOADING);
        // 更新时间轴的位置
        int hour = record.StartHour;
        int minute = record.StartMinute;
        int second = record.StartSecond;
        // Same offset as getMillisStartTime; the 1000L makes the product long.
        tr_playback.setCurrentTimeMillis(86400000 + (hour * 3600 + minute * 60 + second) * 1000L);
        // 控制刷新界面
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (basePlayFragment != null) {
            VideoTimeRecord videoTimeRecord = new VideoTimeRecord();
            videoTimeRecord.StartSecond = second;
            videoTimeRecord.StartHour = hour;
            videoTimeRecord.StartMinute = minute;
            if (basePlayFragment instanceof PlaybackFragment) {
                ((PlaybackFragment) basePlayFragment).refreshSelectVideoRec(videoTimeRecord);
            }
        }

        // 刷新回放当前的位置
        freshCurPlayTime(getCurrentPosition(), hour, minute, second);

        if (presenter.isLowPowerDevice()) {
            playVideoMode.stopFreshPlayTime(true);
            isEnableProgress = false;
            videoViewStatus(STATUS_LOADING);
            playVideoMode.seekVideo(false, hour, minute, second);

            mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
            Message message = Message.obtain();
            message.what = MSG_CHANGE_PROGRESS_RULE;
            message.obj = true;
            mHandler.sendMessageDelayed(message, 2000);
        } else if (playVideoMode.isExistFormVideoRecordList(hour, minute, second)) {
            playVideoMode.stopFreshPlayTime(true);
            isEnableProgress = false;
            videoViewStatus(STATUS_LOADING);
            playVideoMode.seekVideo(false, hour, minute, second);

            Message message = Message.obtain();
            message.what = MSG_CHANGE_PROGRESS_RULE;
            message.obj = true;
            mHandler.sendMessageDelayed(message, 2000);
        } else {
            // 当前点是暂停状态
            setPauseView(getCurrentPosition(),true);
            playVideoMode.stopFreshPlayTime(true);
            isEnableProgress = false;
        }
    }

    @Override
    public void setPirAlarmView(boolean isShow, boolean isActive) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            LiveFragment detailLiveFragment = (LiveFragment) fragment;
            detailLiveFragment.setPirAlarmView(isShow, isActive);
        }
    }

    @Override
    public void setLightSwitchView(boolean isShow, boolean isActive) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            LiveFragment detailLiveFragment = (LiveFragment) fragment;
            detailLiveFragment.setLightSwitchView(isShow, isActive);
        }
    }

    @Override
    public void startLightSchedule() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        start2ActivityForResult(LightSettingActivity.class, bundle, 61);
    }

    @Override
    public void freshCurPlayTime(int type, int hour, int minute, int second) {
        Logger.i( "tag", "ruler-更新刻度尺：type：" + type + "--时间：" + hour + "." + minute + "." + second);
        presenter.setHour(hour);
        presenter.setMinute(minute);
        presenter.setSecond(second);
        if (!isEnableProgress) return;
        if (type != vp_single_play.getCurrentItem()) {
            return;
        }

        tr_playback.setCurrentTimeMillis((hour * 3600 + minute * 60 + second) * 1000L + 86400000);
        tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
        BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (playFragment == null) {
            return;
        }
        VideoTimeRecord videoTimeRecord = new VideoTimeRecord();
        videoTimeRecord.StartSecond = second;
        videoTimeRecord.StartHour = hour;
        videoTimeRecord.StartMinute = minute;
        if (playFragment instanceof PlaybackFragment) {
            ((PlaybackFragment) playFragment).refreshSelectVideoRec(videoTimeRecord);
        }

        if (lastRecord == null) return;
        // Compares in seconds: last end 23:00:00 is 82800, and a position of 22:59:59 is 82799, so
        // 82800 <= 82800 stops playback.
        if (lastRecord.EndHour * 60 * 60 + lastRecord.EndMinute * 60 + lastRecord.EndSecond <= hour * 60 * 60 + minute * 60 + second + 1) {
            presenter.stopPlay(type);
        }
    }

    @Override
    public void setHumidity(int humidity) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment instanceof LiveFragment) {
            LiveFragment detailLiveFragment = (LiveFragment) fragment;
            detailLiveFragment.setHumidity(humidity);
        }
    }

    @Override
    public void setTemperature(int temperature) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment instanceof LiveFragment) {
            LiveFragment detailLiveFragment = (LiveFragment) fragment;
            detailLiveFragment.setTemperature(temperature);
        }
    }

    @Override
    public void freshDoubleTalkView(String content) {
        tv_time.setText(content);
    }

    @Override
    public void setVoiceView(int playMode, boolean isEnableMute) {
        if (playMode != vp_single_play.getCurrentItem()) return;
        PlayVideoMode playVideoMode = presenter.getPlayVideoMode(playMode);
        if (playVideoMode != null) {
            playVideoMode.enableMute(isEnableMute, vp_single_play.getCurrentItem() == TYPE_LIVE ? 0 : 1);
        }
        if (!isCenterLayout)
            refreshBottomVoiceView();
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void changePreviewVideo(int videoStreamId) {
        if (isCenterLayout){
            if (isRecording(TYPE_LIVE)) {
                showRecordView(false);
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode != null)
                    playVideoMode.stopRecordVideo();
            }
        } else if (liveRecordStatte)
            switchRecord();

        if (presenter.getDeviceController().isConnected()) {
            this.videoStreamId = videoStreamId;
            initVideoViewSize(currentOrientation);
            presenter.changePreviewVideo(videoStreamId);
        }

    }

    @Override
    public void showPauseView(boolean isShow) {
        if (loadingView.getVisibility() == View.GONE && btn_refresh.getVisibility() == View.GONE) {
            chk_playback_playing.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            chk_playback_playing.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the zoom popup beside the scale button, on the left for right-to-left locales, and
     * always syncs its bar to the ruler zoom.
     */
    public void onScaleClick() {
        if (!scalePop.isShowing()) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
                scalePop.showAtLocation((View) findViewById(R.id.iv_scale), Gravity.LEFT | Gravity.CENTER, AppUtil.dp2px(this, 8), -80);
            else
                scalePop.showAtLocation((View) findViewById(R.id.iv_scale), Gravity.RIGHT | Gravity.CENTER, AppUtil.dp2px(this, 8), -80);
        }
        scalePop.setProgress(tr_playback.getZoom());
    }

    @OnClick({R.id.btn_refresh, R.id.iv_screen_shot, R.id.iv_scale, R.id.iv_tool_back, R.id.iv_back})
    public void onClickView(View view) {
        // Refresh retries, either back button acts as back, the scale button opens the zoom popup,
        // and the thumbnail opens the latest capture in the preview screen.
        switch (view.getId()) {
            case R.id.btn_refresh:
                Logger.i(TAG, "deviceController-SingleVideoPlayActivity-btn_refresh");
                onRefreshClick();
                break;
            case R.id.iv_back:
            case R.id.iv_tool_back:
                onBackClick();
                break;
            case R.id.iv_scale:
                onScaleClick();
                break;
            case R.id.iv_screen_shot:
                // Wraps the current capture path in a one-item list with its modified time, then
                // opens the preview at index 0.
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                String currentPath = playVideoMode.getCurrentPath();
                ArrayList<FileInfo> fileInfo = new ArrayList<>();
                File file1 = new File(currentPath);
                FileInfo info = new FileInfo();
                info.setPath(file1.getPath());
                info.setChangeTime(file1.lastModified());
                info.setTime(CommonDateUtils.paserTimeToYMD(this, file1.lastModified()));
                fileInfo.add(info);
                ScreenPreviewActivity.newInstance(this, fileInfo, 0);
                break;
        }
    }

    /**
     * In landscape back returns to portrait; in portrait it finishes.
     */
    public void onBackClick() {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else {
            finish();
        }
    }

    public void setNotShowFloat(boolean isNotShow) {
        notShowFloat = isNotShow;
    }

    /**
     * Opens a floating preview only when all of these hold: the window setting is on, play
     * succeeded, a user is logged in, overlays may be drawn, the live page is active, this screen
     * is the current activity, and it was not opened from the multi view.
     */
    public void showFloat() {
        if (notShowFloat) return;
        if (PreferenceUtils.getInstance().getOpenWindow() && presenter.isPlaySuccess &&
                FenrofenUser.getInstance().getUserInfo() != null
                && CommonUtils.isCanDrawOverlays(getApplicationContext())
                && currentPlayMode == TYPE_LIVE
                && FenrofenApplication.getInstance().currentActivity instanceof SingleVideoPlayActivity
                && !bundle.getBoolean("fromMultiView")) {
            FenrofenApplication.getInstance().isOpenSuspensionWindow = true;
            PreviewService.startFloatWindow(this, presenter.getCameraInfo());
        }
    }

    /**
     * From Android M, explains and opens the overlay permission screen with CODE_WINDOW.
     */
    private void requestOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showToast(R.string.toast_need_permission);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, CODE_WINDOW);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        FenrofenDeviceController controller = presenter.getDeviceController();
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            //add
            if (controller != null && (controller.getStatus() & 0x10) == 0x10) {
                MwAudioSdk.addAudioVolume();
                return true;
            }

            if (controller != null) {
                return super.onKeyDown(keyCode, event);
            }
            return true;

        } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            //down
            if (controller != null && (controller.getStatus() & 0x10) == 0x10) {
                MwAudioSdk.downAudioVolume();
                return true;
            }
            if (controller != null) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void scaleCallback(int bar) {
        tr_playback.setZoom(bar);
    }

    @Override
    public void onDissmiss() {
        iv_scale.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceUtils.getInstance().getFirstPreview();
        mIsBackground = false;
        PreviewService.stopFloatWindow(this);
    }

    /**
     * True between onPause and onResume; status, play and failure updates are skipped while set.
     */
    public boolean mIsBackground;

    @Override
    public boolean isBackground() {
        if (getInstance() == null)
            return true;
        return mIsBackground;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsBackground = true;
        presenter.stopTwoWayIntercom();
        if (CustomUiManager.isPlayControlAtBottom(this)) {
            if (getRecordStatus(currentPlayMode)) {
                showRecordView(false);
                showPlayRecordView(currentPlayMode, true, false);

                presenter.stopRecordVideo(currentPlayMode);
                showBottomRecord(false);
            }
            if (isOpenIntercom) {
                setVoiceTalkView(true, false);
                setBellIntercomView(false);
                showBottomCall(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
                    if (cameraInfo != null) {
                        presenter.setCameraInfo(cameraInfo);
                        setTitle(presenter.getCameraInfo().getDeviceName());
                        setSettingImage(cameraInfo.isUpdateVersion());
                    }
                    isFinish = data.getExtras().getBoolean("closePreview", false);
                    if (isFinish == true)
                        finish();
                }
                break;
            case 39:
                if (data != null && data.getExtras() != null){
                    if (data.getExtras().getBoolean("closePreview", false))
                        finish();
                    else {
                        DeviceUpgradeInfo deviceUpgradeInfo = presenter.getDeviceUpgradeInfo();
                        if (deviceUpgradeInfo != null && deviceUpgradeInfo.getUpgradeStatus() == 1) {
                            if (deviceUpgradeInfo.isForceUpgrade()) {
                                finish();
                            }
                        }
                    }
                }
                break;

        }
    }

    private WifiStrengthReceiver wifiStrengthReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Registers for the property broadcast through LocalBroadcastManager, so only in-app
     * broadcasts arrive; it is unregistered in onDestroy.
     */
    private void initBroadcastReceiver() {
        wifiStrengthReceiver = new WifiStrengthReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("fenrofen.device.refresh.property");
        mFilter.addAction("android.intent.action.HEADSET_PLUG");
        mFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        localBroadcastManager = LocalBroadcastManager.getInstance(SingleVideoPlayActivity.this);
        localBroadcastManager.registerReceiver(wifiStrengthReceiver, mFilter);
    }

    /**
     * Offers the installation guide once; the preference is cleared before showing so it never
     * appears again.
     */
    void showSetupDialog() {
        if (!PreferenceUtils.getInstance().getFirstShowSetupHint()) return;
        PreferenceUtils.getInstance().setFirstShowSetupHint(false);
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.device_setting_enter_camera_installation_guide), getString(R.string.com_enter), (dialog, which) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            start2Activity(GuideRightPlaceActivity.class, bundle);
            dialog.dismiss();
        }, getString(R.string.com_cancel), (dialog, which) -> {
            dialog.dismiss();
        }, false);
    }

    /**
     * Reads items from the JSON in mqttData: key 1007 sets the Wi-Fi percentage, 1008 the
     * temperature and 1009 the humidity.
     */
    private class WifiStrengthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("fenrofen.device.refresh.property".equals(intent.getAction())) {
                String mqttData = intent.getStringExtra("mqttData");
                try {
                    BaseJSONObject mBaseJSONObject = new BaseJSONObject(mqttData);
                    BaseJSONObject itemsJsonObject = mBaseJSONObject.optBaseJSONObject("items");


                    if (itemsJsonObject.has("1007")) {
                        String signStrengthObject = itemsJsonObject.optBaseJSONObject("1007").optInt("value") + "%";
                        tv_wifi.setText(signStrengthObject);
                    }
                    if (itemsJsonObject.has("1008")) {
                        int temperatureObject = itemsJsonObject.optBaseJSONObject("1008").optInt("value");
                        // The value is divided by 1000 in integer maths, so 23500 becomes 23.
                        setTemperature(temperatureObject / 1000);
                    }
                    if (itemsJsonObject.has("1009")) {
                        int humidityObject = itemsJsonObject.optBaseJSONObject("1009").optInt("value");
                        setHumidity(humidityObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        getPresenter().onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(wifiStrengthReceiver);
        }
        if (headSetBroadcastReceiver != null)
            unregisterReceiver(headSetBroadcastReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        release();
    }

    /**
     * Shows the live-page guide unless already seen: the sliding variant needs both flags, the
     * plain one the first. It pauses auto-hide while open. If the first part was seen it goes
     * straight to the sliding step; otherwise taps step from settings to resolution and, for
     * sliding, a final sliding step.
     */
    public void showPreviewGuide(boolean isSliding){
        if (currentPlayMode != TYPE_LIVE ) return;
        PreferenceUtils.getInstance().init(this);
        boolean openGuide = PreferenceUtils.getInstance().getOpenPreviewGuide();
        boolean openGuideSliding = PreferenceUtils.getInstance().getOpenPreviewGuideSliding();
        if (isSliding){
            if (openGuide && openGuideSliding){
                return;
            }
        } else {
            if (openGuide){
                return;
            }
        }

        cancelTask();
        isGuideShowing = true;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_guide);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        View guideView = dialog.findViewById(R.id.layout_guide);
        View guideSetView = dialog.findViewById(R.id.layout_guide_set);
        View guideRatioView = dialog.findViewById(R.id.layout_guide_resolution);
        View guideSlidingView = dialog.findViewById(R.id.layout_guide_sliding);
        TextView btnKnow = dialog.findViewById(R.id.btn_know);
        TextView tvFill = dialog.findViewById(R.id.tv_fill);
        if (openGuide){
            guideSetView.setVisibility(View.GONE);
            guideRatioView.setVisibility(View.GONE);
            guideSlidingView.setVisibility(View.VISIBLE);
            btnKnow.setVisibility(View.VISIBLE);
        } else {
            guideSetView.setVisibility(View.VISIBLE);
            guideRatioView.setVisibility(View.GONE);
            guideSlidingView.setVisibility(View.GONE);
            btnKnow.setVisibility(View.GONE);
        }
        // Taps stop once the button is visible; each tap hides one step and shows the next.
        guideView.setOnClickListener(v -> {
            if (btnKnow.getVisibility() == View.VISIBLE) return;
            if (guideSetView.getVisibility() == View.VISIBLE){
                guideSetView.setVisibility(View.GONE);
                guideRatioView.setVisibility(View.VISIBLE);
                if (!isSliding){
                    btnKnow.setVisibility(View.VISIBLE);
                    tvFill.setVisibility(View.VISIBLE);
                    guideRatioView.setClickable(false);
                }
            } else if (guideRatioView.getVisibility() == View.VISIBLE){
                guideRatioView.setVisibility(View.GONE);
                btnKnow.setVisibility(View.VISIBLE);
                if (isSliding){
                    guideSlidingView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Saves the seen flags, offers the setup dialog and restarts auto-hide.
        btnKnow.setOnClickListener(v -> {
            dialog.dismiss();
            if (isSliding){
                PreferenceUtils.getInstance().setOpenPreviewGuide(true);
                PreferenceUtils.getInstance().setOpenPreviewGuideSliding(true);
            } else {
                PreferenceUtils.getInstance().setOpenPreviewGuide(true);
            }
            showSetupDialog();
            isGuideShowing = false;
            autoHideToolView();
        });

        // The guide fills the window, centred, with its own window animation.
        Window window = dialog.getWindow();             //得到dialog的窗体
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;     //对齐方式
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.mystyle);
    }
}
