/*
 * Shows a camera's live video in a draggable overlay window and manages that camera's device
 * connection. startFloatWindow hands a CameraInfo to onStartCommand, which releases any earlier
 * controller and surface, builds a new controller, sizes the window from the saved scale and
 * restores the per-camera sound flag. If overlay drawing is allowed, showFloatingWindow attaches
 * the window and connectDevice then startConnect open the link; on success the preview starts on
 * the main-thread handler. A single tap stops the service and onDestroy then opens
 * SingleVideoPlayActivity; a double tap cycles the size. onDestroy detaches the window and
 * stopConnect releases the controller before the surface is cleared.
 */
package com.dormelin.weeye.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.widget.wheelview.DensityUtil;

public class PreviewService extends Service {

    private static final String TAG = PreviewService.class.getSimpleName();

    /**
     * Fully qualified name of this class, passed to CommonUtils.isRunService so stopFloatWindow
     * calls stopService only when that check passes.
     */
    private static final String SERVICE_PATH = "com.dormelin.weeye.service.PreviewService";

    /**
     * Milliseconds used both as the double-tap threshold and as the delay before a single tap is
     * acted on.
     */
    private static final int doubleClickIntervalTime = 500;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no service is
     * alive.
     */
    private static PreviewService instance;

    /**
     * Loaded per camera from soundPreferences under the camera's serial number, passed to setMute
     * and written back on each toggle.
     */
    private boolean soundEnable;
    private SharedPreferences soundPreferences;


    FenrofenApplication application;

    private WindowManager windowManager;
    private View windowView;
    private ImageView voiceView;
    private LinearLayout floatParentLayout;
    private PPSGLSurfaceView videoSurfaceView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set true only after addView, so onDestroy calls removeView only on a window that was
     * attached.
     */
    private boolean isAttachedWindow;
    private TextView multiple;

    /**
     * Shared index into rangeTexts and rangeRates, kept in 0..2 by scale() and persisted through
     * PreferenceUtils.
     */
    private int scaleIndex = 0;
    private String[] rangeTexts = {"1x", "2x", "3x"};
    /**
     * Fraction of the screen width given to the video area, matched by position to the labels
     * above.
     */
    private float[] rangeRates = {0.5f, 0.7f, 0.9f};
    /**
     * Times of the previous and latest click, compared by the click listener to tell single from
     * double taps.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;

    private int touchSlop;


    /**
     * With MAX_RETRY_COUNT at 1, a failed connect is retried once after 2 s and a second failure
     * stops the service.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 1;
    /**
     * Lets connect callbacks that arrive after onDestroy skip any further work.
     */
    private boolean isDestroy;

    private FenrofenDeviceController deviceController;

    /**
     * Decides whether onDestroy opens the full video screen; only the delayed single-tap message
     * sets it true, while the close button and each new start reset it.
     */
    private boolean isGoSingleVideo;

    public static PreviewService getInstance() {
        synchronized (PreviewService.class) {
            return instance;
        }
    }

    private CameraInfo cameraInfo;

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * The camera goes in under the "cameraInfo" key that onStartCommand reads; calling this again
     * while running switches the existing window to the new camera.
     */
    public static void startFloatWindow(Context context, CameraInfo cameraInfo) {
        Logger.i(TAG, "开启悬浮窗");
        Intent intent = new Intent(context, PreviewService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    public static void stopFloatWindow(Context context) {
        if (CommonUtils.isRunService(context, SERVICE_PATH)) {
            Logger.i(TAG, "关闭悬浮窗");
            Intent intent = new Intent(context, PreviewService.class);
            context.stopService(intent);
        }

    }

    /**
     * Builds the window once per service life; its size and position are filled in later by
     * refreshScale. FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the apps behind it,
     * and FLAG_NOT_FOCUSABLE keeps it from taking key focus.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isDestroy = false;
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        application = (FenrofenApplication) getApplication();
        windowView = LayoutInflater.from(this).inflate(R.layout.window_preview, null);
        floatParentLayout = windowView.findViewById(R.id.layout_window);
        voiceView = windowView.findViewById(R.id.iv_voice);
        multiple = windowView.findViewById(R.id.multiple);
        soundPreferences = getSharedPreferences("SOUNDINFOS", MODE_PRIVATE);
        multiple.setOnClickListener(v -> {
            scale();
        });

        // Example: a click at t=1000 finds the last time 0 and schedules message 1 for t=1500; a
        // second click at t=1300 is 300 ms later, so message 1 is cancelled and message 2 scales
        // instead. Resetting both times to 0 keeps a third click from pairing with the second.
        windowView.setOnClickListener(v -> {
            mLastTime = mCurTime;
            mCurTime = System.currentTimeMillis();
            if (mCurTime - mLastTime < doubleClickIntervalTime) {
                mCurTime = 0;
                mLastTime = 0;
                handler.removeMessages(1);
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessageDelayed(1, doubleClickIntervalTime);
            }
        });

        windowView.findViewById(R.id.close).setOnClickListener(v -> {
            isGoSingleVideo = false;
            stopSelf();
        });

        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the service, the main
     * thread, so UI and window updates posted here run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isGoSingleVideo = true;
                    stopSelf();
                    break;

                case 2:
                    scale();
                    break;

                // Sent by stopConnect once the connection has ended, so the surface stops
                // rendering only after the controller is released.
                case 3:
                    if (floatParentLayout != null) {
                        floatParentLayout.removeAllViews();
                    }
                    if (videoSurfaceView != null) {
                        videoSurfaceView.stopRendering();
                        videoSurfaceView = null;
                    }
                    break;

            }
        }
    };

    /**
     * Cycles the size 0→1→2→0, saves it so the next start reuses it, then pushes the new size and
     * corner position to the attached window.
     */
    private void scale() {
        if (scaleIndex == rangeRates.length - 1) {
            scaleIndex = 0;
        } else {
            scaleIndex++;
        }
        PreferenceUtils.getInstance().setScale(scaleIndex);

        refreshScale();
        windowManager.updateViewLayout(windowView, layoutParams);

    }


    /**
     * soundEnable false shows the open icon and true the close icon.
     */
    private void refreshVoiceStatus(ImageView voiceView) {
        if (!soundEnable) {
            voiceView.setImageResource(R.drawable.ic_voice_open_n);
        } else {
            voiceView.setImageResource(R.drawable.ic_voice_close_n);
        }
    }


    /**
     * Stops the service when the app's task is removed, so the overlay does not outlive it.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    /**
     * Example: a 1080×2340 screen at index 1 (0.7) gives a 756 px wide video and 756*9/16 = 425 px
     * tall, each plus 28 dp of frame. x and y place the window at the bottom-right corner, which
     * also discards any position set by dragging.
     */
    private void refreshScale() {
        multiple.setText(rangeTexts[scaleIndex]);
        float rate = rangeRates[scaleIndex];

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;

        int windowWidth = (int) (screenWidth * rate);
        int windowHeight = (windowWidth * 9) / 16;

        layoutParams.width = windowWidth + DensityUtil.dip2px(this, 28);
        layoutParams.height = windowHeight + DensityUtil.dip2px(this, 28);
        layoutParams.x = screenWidth - layoutParams.width;
        layoutParams.y = screenHeight - layoutParams.height;
    }


    /**
     * A null intent, as on a system restart of this sticky service, leaves all state unchanged.
     * The old controller is held in a local so its asynchronous stop releases that controller and
     * not the new one assigned below.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            isGoSingleVideo=false;
            application.isOpenSuspensionWindow = true;
            cameraInfo = (CameraInfo) intent.getExtras().getSerializable("cameraInfo");
            if (deviceController != null) {
                // Cancels any pending retry, which would otherwise call startConnect on the
                // controller created below.
                handler.removeCallbacks(startConnectRunnable);
                retryCount = 0;
                final FenrofenDeviceController oldController = deviceController;
                oldController.stopConnect(new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        oldController.release();
                    }

                    @Override
                    public void onFailed(String s) {
                        oldController.release();
                    }
                });
            }
            // Drops the previous surface so showFloatingWindow can add a fresh one to the emptied
            // layout.
            if (videoSurfaceView != null) {
                floatParentLayout.removeAllViews();
                videoSurfaceView.stopRendering();
                videoSurfaceView = null;
            }
            deviceController = new FenrofenDeviceController(cameraInfo);
            application.currentFloatCamera = cameraInfo;
            // Defaults to false for a camera never toggled before.
            soundEnable = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);

            scaleIndex = PreferenceUtils.getInstance().getScale();
            refreshScale();

            refreshVoiceStatus(voiceView);
            // Toggles the flag, updates the icon, applies it to the current controller and stores
            // it under this camera's serial number.
            voiceView.setOnClickListener(v -> {
                soundEnable = !soundEnable;
                refreshVoiceStatus(voiceView);
                deviceController.setMute(soundEnable);
                soundPreferences.edit().putBoolean(cameraInfo.getSnNum(), soundEnable).apply();
            });

            // Without overlay permission on API 23 and up, no window is shown and no connection
            // starts, though the new controller stays assigned.
            if (Build.VERSION.SDK_INT >= 23) {  // 6.0以上
                if (Settings.canDrawOverlays(this)) {
                    showFloatingWindow();
                }
            } else {
                showFloatingWindow();
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * isDestroy is set and the retry cancelled before stopConnect so late connect callbacks do
     * nothing. The window is removed before the connection is stopped, and the activity is
     * launched last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "deviceController--悬浮窗onDestroy");
        instance = null;
        isDestroy = true;
        handler.removeCallbacks(startConnectRunnable);
        application.isOpenSuspensionWindow = false;
        retryCount = 0;
        synchronized (this) {
            if (isAttachedWindow) {
                windowManager.removeView(windowView);
                isAttachedWindow = false;
            }
        }
        stopConnect();
        if (isGoSingleVideo) {
            goSingleVideo();
        }
    }


    /**
     * Both outcomes release the controller, clear the field and FenrofenUser's controller, then
     * hand surface teardown to the handler as message 3.
     */
    private void stopConnect() {
        Logger.i(TAG, "deviceController-开始关洞" + deviceController);
        if (deviceController == null) {
            return;
        }
        deviceController.stopConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                Logger.i(TAG, "deviceController-关闭洞成功:" + deviceController);
                if (deviceController != null) {
                    deviceController.release();

                }
                deviceController = null;
                FenrofenUser.getInstance().setController(null);
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onFailed(String s) {
                Logger.i(TAG, "deviceController-关闭洞失败:" + deviceController);
                if (deviceController != null) {
                    deviceController.release();
                }
                deviceController = null;
                FenrofenUser.getInstance().setController(null);
                handler.sendEmptyMessage(3);
            }
        });
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context; the same
     * camera and type 0 are passed on.
     */
    private void goSingleVideo() {
        Intent onlyIntent = new Intent(PreviewService.this, SingleVideoPlayActivity.class);
        onlyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle b = new Bundle();
        b.putSerializable("cameraInfo", cameraInfo);
        b.putInt("type", 0);
        onlyIntent.putExtras(b);
        startActivity(onlyIntent);

    }


    /**
     * The window view is added only once; later starts reuse it and only replace the surface
     * inside it before connecting again.
     */
    private void showFloatingWindow() {

        videoSurfaceView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        floatParentLayout.addView(videoSurfaceView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        videoSurfaceView.setLayoutParams(lp);

        windowView.setOnTouchListener(new View.OnTouchListener() {
            // x and y track the last raw touch point for move deltas; downX, downY and downTime
            // record the press for the release test, with minTime in milliseconds.
            int x;
            int y;
            int downX;
            int downY;
            long downTime;
            long minTime = 200;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        downX = x;
                        downY = y;
                        downTime = System.currentTimeMillis();
                        break;
                    // Adds each move delta to the window position so the window follows the
                    // finger, consuming the event.
                    case MotionEvent.ACTION_MOVE:
                        int nowX = (int) event.getRawX();
                        int nowY = (int) event.getRawY();
                        int movedX = nowX - x;
                        int movedY = nowY - y;
                        x = nowX;
                        y = nowY;
                        layoutParams.x = layoutParams.x + movedX;
                        layoutParams.y = layoutParams.y + movedY;
                        // 更新悬浮球控件位置
                        windowManager.updateViewLayout(v, layoutParams);
                        return true;

                    // && binds tighter than ||, so the release is consumed if the finger moved
                    // past touchSlop on both axes or the press lasted over 200 ms. Otherwise false
                    // lets the click listener see a tap; a quick drag along one axis still counts
                    // as a click.
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(downX - event.getRawX()) > touchSlop
                                && Math.abs(downY - event.getRawY()) > touchSlop
                                   || System.currentTimeMillis() - downTime > minTime) {
                            return true;
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        if (windowView.getParent() == null) {
            windowManager.addView(windowView, layoutParams);
            isAttachedWindow = true;
        }
        connectDevice();


    }


    /**
     * Kept as one field so removeCallbacks can cancel a pending retry.
     */
    private Runnable startConnectRunnable=()->{
        startConnect();
    };

    /**
     * Voice parameters are set only when a user is logged in, falling back to
     * FenrofenDeviceController.mserverip when the user has no audio server and to "unkown" when
     * the camera lacks tp or version ID.
     */
    private void connectDevice() {
        deviceController.enableHardDecode(true);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String audioServer;
            if (TextUtils.isEmpty(userInfo.getAudioServer())) {
                audioServer = FenrofenDeviceController.mserverip;
            } else {
                audioServer = userInfo.getAudioServer();
            }
            if (TextUtils.isEmpty(cameraInfo.getTp()) || TextUtils.isEmpty(cameraInfo.getDeviceVersionID())) {
                deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
            } else {
                deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), cameraInfo.getTp(),
                        cameraInfo.getDeviceVersionID());
            }
        }
        deviceController.setPlayMode(0);
        startConnect();
    }


    /**
     * Success is posted to the main handler, where it is dropped if the service is being destroyed
     * or the controller or surface is gone; otherwise the retry count resets and the preview
     * starts at frame 0.
     */
    private void startConnect() {
        Logger.i(TAG, "deviceController-开始打洞" + deviceController);
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {

                Logger.i(TAG, "deviceController-打洞成功:" + s);
                handler.post(() -> {
                    if (isDestroy || deviceController == null || videoSurfaceView == null) {
                        return;
                    }
                    retryCount = 0;
                    videoSurfaceView.bringToFront();
                    deviceController.setNoiseSuppression(1);
                    startPreview(videoSurfaceView, 0);
                });

            }

            @Override
            public void onFailed(String s) {
                Logger.i(TAG, "deviceController-打洞失败:" + deviceController);
                // Example: the first failure finds retryCount 0, sets it to 1 and retries after
                // 2000 ms; a second failure finds 1 and stops the service.
                if (isDestroy || retryCount >= MAX_RETRY_COUNT) {
                    stopSelf();
                }else {
                    Logger.i(TAG, "deviceController-打洞重试:" + deviceController);
                    retryCount++;
                    handler.postDelayed(startConnectRunnable, 2000);
                    Logger.i(TAG, "deviceController-retryCount:" + retryCount);
                }
            }
        });

    }


    /**
     * On success the saved sound flag is applied to the new stream; a failed start stops the
     * service. Video-closed reasons 3, 6, 7 and 8 stop the service, and any other reason leaves it
     * running.
     */
    public void startPreview(PPSGLSurfaceView videoSurfaceView, int videoFrame) {
        deviceController.startPreview(videoSurfaceView, videoFrame, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                Logger.i(TAG, "deviceController-预览成功:");
                deviceController.setMute(soundEnable);
            }

            @Override
            public void onFailed(String s) {
                Logger.i(TAG, "deviceController-预览失败:");
                stopSelf();

            }
        }, new FenrofenDeviceVideoStopListener() {
            @Override
            public void onVideoClosed(int reason) {
                if (reason == 3||reason == 6||reason == 7 ||reason == 8) {
                    Logger.i(TAG, "deviceController-异常:" + reason);
                    stopSelf();
                }
            }
        });
    }


    /**
     * Returns null, so the service is only started and stopped, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
