/*
 * Boots the app's libraries and device SDK, follows every activity's lifecycle, and hosts app-wide
 * popups. onCreate initialises SDKs and receivers and subscribes to RxBus, so push messages and
 * announcements become dialogs on the newest tracked activity or system notifications. The
 * lifecycle callbacks keep CommonData.mNowContext on the current activity, stack live BaseActivity
 * instances and count started ones. When the count reaches zero, mEventHandler stops the preview
 * after 20 s and frees P2P after 30 s, and a new start cancels or reverses both. Share requests
 * pass through showAcceptShareDialog, showSelectWindow and dealShareMessage, and tokenChange sends
 * the user to login through mHandle.
 */
package com.dormelin.weeye.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jcminarro.philology.Philology;
import com.jcminarro.philology.PhilologyInterceptor;
import com.jcminarro.philology.PhilologyRepository;
import com.jcminarro.philology.PhilologyRepositoryFactory;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.Announcement;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.MyMessageHandler;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.MqttPushMessage;
import com.dormelin.weeye.push.MqttPushClickReceiver;
import com.dormelin.weeye.receiver.BellCallReceiver;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.service.CommonData;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.statistic.CrashHandler;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.MqttPushUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.jetbrains.annotations.NotNull;

/**
 * Registers itself as its own ActivityLifecycleCallbacks in onCreate, so the lifecycle overrides
 * below run for every activity in the process.
 */
public class FenrofenApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; getInstance returns it and getProxy dereferences it, so both need onCreate
     * to have run.
     */
    private static FenrofenApplication instance;

    private String TAG = getClass().getSimpleName();

    /**
     * Message code that mEventHandler handles by stopping the SDK controller's current camera
     * connection; posted 20 s after the last activity stops.
     */
    public static final int MESSAGE_CLOSE_PREVIEW = 4096;

    /**
     * Message code that mEventHandler handles by freeing P2P; posted 30 s after the last activity
     * stops.
     */
    private final int MESSAGE_CLOSE_P2P = 4097;

    /**
     * The only message code mHandle acts on; tokenChange sends it.
     */
    public final int MESSAGE_TOKEN_CHANGE = 4098;

    /**
     * Count of started but not yet stopped activities, raised in onActivityStarted and lowered in
     * onActivityStopped; zero means no activity is started.
     */
    public int activityCount;

    /**
     * Only cancelled here, when an activity starts while the count is zero; nothing in this class
     * creates it.
     */
    public CountDownTimer downTimer;

    //当前所在的activity
    public Activity currentActivity;

    /**
     * Controller used only for the global P2P init/free cycle that isFree tracks.
     */
    private FenrofenDeviceController deviceController;

    /**
     * Video cache proxy, built lazily on the first getProxy call and reused afterwards.
     */
    private HttpProxyCacheServer proxy;

    /**
     * Foreground push-message dialog; a new message dismisses the previous one, and every activity
     * destroy dismisses and clears it.
     */
    private CustomDialog customDialog;

    public CameraInfo currentFloatCamera = null ;
    //打开悬浮窗标志
    public boolean isOpenSuspensionWindow = false;

    /**
     * True after mEventHandler has freed P2P; onActivityStarted re-inits P2P and clears it, so
     * init and free alternate.
     */
    private boolean isFree;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Assigned in the constructor; handles MESSAGE_TOKEN_CHANGE.
     */
    private Handler mHandle;

    /**
     * Base of the notification request-code range; sendNotification cycles currentRequestCode
     * through base+1 up to base+COUNT_MAX_MQTTPUSH_NOTIFICATION.
     */
    private int mqttRequstFirstCode = 256;

    /**
     * Last request code and notification id used; 0 means no notification has been sent yet.
     */
    private int currentRequestCode;

    /**
     * Size of the rotating id range, so at most 20 push notifications stay distinct; the 21st
     * reuses the first id and replaces that notification.
     */
    private static final int COUNT_MAX_MQTTPUSH_NOTIFICATION = 20;

    /**
     * Live BaseActivity instances in creation order; lastElement() is the newest and anchors push
     * and announcement dialogs. Stack.lastElement throws NoSuchElementException when the stack is
     * empty.
     */
    private Stack<Activity> activities = new Stack<>();

    private CustomDialog shareDialog;

    private CustomDialog mCancelShareDialog;

    /**
     * Set when a share request arrives while the app is in the background; onActivityResumed
     * re-posts the request while it stays true.
     */
    private boolean isNeedShowDialog;

    /**
     * Only the newest deferred share request is kept; each background call overwrites it.
     */
    private RxEvent.ShareDialog lastShareDialog;

    /**
     * Device names of shown share dialogs; every dismiss removes the last entry. Used to skip a
     * repeat dialog for a device whose dialog is still showing.
     */
    private ArrayList<String> deviceNameList = new ArrayList<>();

    public List<String> updateSnList = new ArrayList<>();

    /**
     * Casts the context's application context, so it works from any Context in this process.
     */
    public static FenrofenApplication get(Context context) {
        return (FenrofenApplication) context.getApplicationContext();
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for the calling process or this app; true only when it is
     * granted.
     */
    private boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created first so the lifecycle callbacks and mEventHandler always have a controller.
        deviceController = new FenrofenDeviceController();

        // Cleared before the SDK init below, so the request manager already sees false when the
        // SDK starts.
        UserRequestManager.useArentiServer = false;
        // Assigned early so getInstance and getProxy work for code that runs during the rest of
        // onCreate.
        instance = this;

        Fresco.initialize(this);

        FenrofenSdk.init(this, 36, new MyMessageHandler());
        // Server URL and login type come from the "sp_common" preferences, each with a built-in
        // default, and are set after init because they go through getInstance.
        FenrofenSdk.getInstance().setPrivateCloudUrl(getBaseUrl());
        FenrofenSdk.getInstance().setLoginType(getLoginType());
        //初始化数据统计
        StatInterface.getInstance().init(this);
        //初始化扫码库
        ZXingLibrary.initDisplayOpinion(this);
        //拷贝引导视频到本地
        new Thread(() -> {
            // Runs on a plain thread so copying the two raw guide videos into the video directory
            // doesn't block startup.
            FileUtil.copyFilesFromRaw(this, R.raw.chime_pair, "chime_pair.mp4", FileUtil.getVideoFileDir(this));
            FileUtil.copyFilesFromRaw(this, R.raw.share_guide, "share_guide.mp4", FileUtil.getVideoFileDir(this));
        }).start();
        //如果DebugEnable为1 设置为debug模式
        if (CustomUiManager.getDebugEnable(this) == 1) {
            // The SDK's debug mode is switched on only when the flag equals 1; any other value
            // leaves the SDK default.
            FenrofenSdk.getInstance().setDebug(true);
        }
        //程序crash处理类
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        //初始化数据库
        initDatabase();
        //初始化各种常量存储项
        initConstants();

        // Shared static context for code that reads it through CommonData.
        CommonData.applicationContext = this;

        // From here on every activity lifecycle event reaches this class.
        registerActivityLifecycleCallbacks(this);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // registerBellCall is annotated for API 21, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerBellCall();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application and never unregistered, so it receives screen on/off and
        // connectivity changes for the life of the process.
        registerReceiver(new GlobalPhoneReceiver(), filter);

        //SharedPreferences 初始化
        PreferenceUtils.getInstance().init(this);

        // Both subscriptions are held in compositeDisposable and read PreferenceUtils, which is
        // initialised just above.
        registerNotification();

        registerAnnouncement();

        //忽略RxJava未处理的错误，防止应用崩溃
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        //更新语言包
        MyPhilologyRepositoryFactory philologyRepositoryFactory = new MyPhilologyRepositoryFactory();
        // The factory hands out repositories that serve strings from CustomUiManager's translation
        // map; the ViewPump interceptor applies them while views inflate.
        Philology.INSTANCE.init(philologyRepositoryFactory);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(PhilologyInterceptor.INSTANCE)
                .build());

        // Reads the saved hard-decoding preference, false by default, and applies it to all device
        // controllers through the global setter.
        setHardDecoding();

    }

    private void setHardDecoding(){
        FenrofenDeviceController.enableHardDecodingGlobal(PreferenceUtils.getInstance().init(this).getHardDecoding(false));
    }

    private void registerNotification(){
        final PreferenceUtils utils = PreferenceUtils.getInstance().init(this);
        // Subscribes on the io scheduler but delivers on the main thread, because the handler
        // builds dialogs and notifications.
        compositeDisposable.add(RxBus.getInstance().toObservable(MqttPushMessage.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mqttPushMessage -> {
                    //判断应用是否在后台
                    if (!isRunBackground() && utils.getPopMessageSwitch()) {
                        Logger.i("ArrivedMessage", "发送前台弹窗通知");
                        // Only one foreground push dialog at a time; the old one is closed before
                        // the new one is built.
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                        // The view button opens the intent MqttPushUtils builds for this message;
                        // the ignore button only closes the dialog.
                        customDialog = CommonUtils.showDlg(activities.lastElement(), mqttPushMessage.getTitle(), mqttPushMessage.getAlert(), getString(R.string.com_view), (dialog, which) -> {
                            //跳转到mqtt推送界面
                            Intent intent = MqttPushUtils.getIntentAction(this,mqttPushMessage);
                            startActivity(intent);
                            dialog.dismiss();
                        }, getString(R.string.com_ignore), (dialog, which) -> {
                            dialog.dismiss();
                        }, true);
                        // 弹窗失败时改为发送通知
                        if (customDialog == null) {
                            // showDlg can return null, and in that case the message still reaches
                            // the user as a system notification.
                            sendNotification(mqttPushMessage);
                        }
                    } else {
                        //发送通知,后台发送通知
                        sendNotification(mqttPushMessage);
                    }
                    //修改推送消息的状态为true
                    PreferenceUtils.getInstance().setHasAlarmMsg(true);
                }));
    }

    private void registerAnnouncement(){
        // Announcements whose id is already marked as shown are filtered out, so each id pops up
        // at most once.
        compositeDisposable.add(RxBus.getInstance().toObservable(Announcement.class)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(announcement -> !PreferenceUtils.getInstance().getShowAnnouncementDialog(announcement.getAnnouncementId()))
                .subscribe(announcement -> {
                    //发送公告弹框
                    CommonUtils.showAnnouncementDialog(activities.lastElement(), true, announcement.getAnnouncementContent());
                    // Recording the id after the dialog appears makes the filter above drop any
                    // later post of the same announcement.
                    PreferenceUtils.getInstance().setShowAnnouncementDialog(announcement.getAnnouncementId(), true);
                })
        );
    }

    /**
     * Builds a notification whose tap broadcasts the serialized push message to
     * MqttPushClickReceiver.
     */
    private void sendNotification(MqttPushMessage mqttPushMessage){
        // Rotates request codes: the first call goes 0 → 256 → 257, and later calls count up; when
        // the code reaches 276 it resets to 256 and then becomes 257, so codes stay within
        // 257..276.
        if (currentRequestCode == 0) {
            currentRequestCode = mqttRequstFirstCode;
        } else if (currentRequestCode == (mqttRequstFirstCode + COUNT_MAX_MQTTPUSH_NOTIFICATION)) {
            currentRequestCode = mqttRequstFirstCode;
        }
        currentRequestCode++;

        Intent intent = new Intent(FenrofenApplication.this, MqttPushClickReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGE", mqttPushMessage);
        intent.putExtras(bundle);
        // The request code doubles as the notification id; distinct codes keep each
        // PendingIntent's extras apart, and FLAG_UPDATE_CURRENT replaces the extras when a code is
        // reused.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, currentRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The user's sound flag drives both the builder's sound and the channel importance; only
        // the string "0" plays the default notification sound.
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        String contentTips = String.format(Locale.CHINA, getString(R.string.tips_new_message), mqttPushMessage.getDeviceName());
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "fenrofen_default_channel")
                        .setSmallIcon(R.mipmap.ic_small_app)
                        .setContentTitle(getString(R.string.alert_tips))
                        .setContentText(contentTips)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(this, R.color.color_main))
                        .setSound(!userInfo.getSoundFlag().equals("0") ? null : soundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later need a channel; flag "0" creates it at default importance and any
        // other value at minimum importance, always under the same channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            if (userInfo.getSoundFlag().equals("0")) {
                channel = new NotificationChannel("fenrofen_default_channel", getText(R.string.android_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            } else {
                channel = new NotificationChannel("fenrofen_default_channel", getText(R.string.android_app_name), NotificationManager.IMPORTANCE_MIN);
            }
            notificationManager.createNotificationChannel(channel);
        }
        // Posting with an id from 257..276 replaces any earlier notification that has the same id.
        notificationManager.notify(currentRequestCode, notificationBuilder.build());
    }

    /**
     * 判断apk是否在后台运行
     */
    public boolean isRunBackground() {
        // Foreground means a process named after the package reports IMPORTANCE_FOREGROUND;
        // anything else, including a null process list, counts as background.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.processName.equals(packageName)) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Bell-call events arrive through LocalBroadcastManager, so only senders inside this process
     * that use the "fenrofen.bell.call" action reach BellCallReceiver.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void registerBellCall() {
        BellCallReceiver bellCallReceiver = new BellCallReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(bellCallReceiver, new IntentFilter("fenrofen.bell.call"));
    }

    /**
     * MultiDex.install runs right after the base context is attached and before onCreate, so
     * classes in secondary dex files can load during the rest of startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Loads Roboto Light from assets and writes it into Typeface's static SANS_SERIF field by
     * reflection, so later uses of that default get this font; a missing or inaccessible field
     * only prints a stack trace.
     */
    public void setTypeface() {
        Typeface mtypeface = Typeface.createFromAsset(this.getAssets(), "font/Roboto-Light.ttf");
        Field field;
        try {
            field = Typeface.class.getDeclaredField("SANS_SERIF");
            field.setAccessible(true);
            field.set(null, mtypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的网络业务服务器的BaseUrl
     */
    private String getBaseUrl() {
        // The default applies while nothing has been saved under "base_url".
        return getSharedPreferences("sp_common", MODE_PRIVATE)
                .getString("base_url", "https://apis.cloud.example");
    }

    /**
     * 获取登录接口登录类型
     */
    private int getLoginType() {
        // Returns 2 while "login_type" has never been saved.
        return getSharedPreferences("sp_common", MODE_PRIVATE)
                .getInt("login_type", 2);
    }

    private void initConstants() {
        Constant.init(this);
    }

    public static FenrofenApplication getInstance() {
        return instance;
    }

    public static HttpProxyCacheServer getProxy() {
        FenrofenApplication app = instance;
        // Builds one proxy on first use and reuses it; calling this before onCreate throws
        // NullPointerException because instance is still null.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // Cache limits are 1024 * 1024 * 1024 bytes (1 GiB) in total and at most 30 files.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)
                .maxCacheFilesCount(30)
                .build();
    }

    private void initDatabase() {
    }

    /**
     * 退出程序
     *
     * @param msgId 0：普通退出 1：token失效退出
     */
    public void exitApp(int msgId) {
        // Both branches broadcast the "com.fenrofen.test.exit_app" action with msgId 0, so
        // receivers get the same intent for either argument.
        if (msgId == 1) {
            //发广播
            Intent localIntent = new Intent();
            localIntent.putExtra("msgId", 0);
            localIntent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(localIntent);
        } else {
            //发广播
            Intent localIntent = new Intent();
            localIntent.putExtra("msgId", 0);
            localIntent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(localIntent);
        }
    }

    /**显示解绑分享弹窗*/
    public void showCancelShareChange(String name, String deviceId) {
        //关闭正在操作或查看该设备界面并关闭悬浮窗
        if (SingleVideoPlayActivity.getInstance() != null && SingleVideoPlayActivity.getInstance().getPresenter().getCameraInfo() != null &&
                deviceId.equals(SingleVideoPlayActivity.getInstance().getPresenter().getCameraInfo().getDeviceID())) {
            // The player is told not to show a floating window before it is finished for the
            // unshared device.
            SingleVideoPlayActivity.getInstance().setNotShowFloat(true);
            SingleVideoPlayActivity.getInstance().finish();
        }

        if (BellCallActivity.getInstance() != null) {
            CameraInfo bellInfo = BellCallActivity.getInstance().getBellInfo();
            if (bellInfo != null && bellInfo.getDeviceID().equals(deviceId)) {
                BellCallActivity.getInstance().finish();
            }
        }

        // Stops the floating preview only when it shows the same device id.
        if (PreviewService.getInstance() != null && PreviewService.getInstance().getCameraInfo() != null
                && deviceId.equals(PreviewService.getInstance().getCameraInfo().getDeviceID())) {
            PreviewService.stopFloatWindow(this);
        }

        if (MainActivity.getInstance() != null) {
            // Local broadcast that asks the main screen to refresh device status; it is sent only
            // while MainActivity has an instance.
            Intent localIntent = new Intent("fenrofen.camera.status_RESH");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);
        }

        // Waits 1000 ms on the main looper after the screens above start closing, then uses
        // whichever activity is current at that moment.
        handler.postDelayed(() -> {
            // Shows nothing when the current context isn't an activity or the activity is
            // finishing.
            if (CommonData.mNowContext instanceof Activity) {
                if (((Activity) CommonData.mNowContext).isFinishing()) {
                    return;
                }
                String message = getString(R.string.toast_cancel_share_device) + name;
                if (mCancelShareDialog == null) {
                    mCancelShareDialog = CommonUtils.getDlg(CommonData.mNowContext, getString(R.string.alert_tips),
                            message, new CancelShareListener(deviceId, name), false);
                    mCancelShareDialog.show();
                } else {
                    // An earlier notice is dismissed first: a BadTokenException is ignored, any
                    // other exception clears the field, and a new dialog is built in every case.
                    try {
                        if (mCancelShareDialog.isShowing()) {
                            mCancelShareDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException badTokenException) {
                    } catch (Exception e) {
                        mCancelShareDialog = null;
                    }
                    mCancelShareDialog = CommonUtils.getDlg(CommonData.mNowContext, getString(R.string.alert_tips),
                            message, new CancelShareListener(deviceId, name), false);
                    mCancelShareDialog.show();
                }
            }
        }, 1000);
    }

    /**
     * Button handler for the unshare notice; it closes any player or bell-call screen still
     * showing the removed device and asks the main screen to refresh.
     */
    public class CancelShareListener implements DialogInterface.OnClickListener {

        private String deviceId;

        private String deviceName;

        CancelShareListener(String id, String name) {
            deviceId = id;
            deviceName = name;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (SingleVideoPlayActivity.getInstance() != null && SingleVideoPlayActivity.getInstance().getPresenter().getCameraInfo() != null &&
                    deviceId.equals(SingleVideoPlayActivity.getInstance().getPresenter().getCameraInfo().getDeviceID())) {
                SingleVideoPlayActivity.getInstance().finish();
            }
            if (BellCallActivity.getInstance() != null) {
                CameraInfo bellInfo = BellCallActivity.getInstance().getBellInfo();
                if (bellInfo != null && bellInfo.getDeviceID().equals(deviceId)) {
                    BellCallActivity.getInstance().finish();
                }
            }
            if (MainActivity.getInstance() != null) {
                Intent localIntent = new Intent("fenrofen.camera.status_RESH");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);
            }
        }
    }

    /**显示请求绑定或解绑分享弹窗*/
    public void showAcceptShareDialog(final boolean isShare, String name, final String deviceName, final String msgId) {
        // isShare selects the text and the accept path: false opens the permission picker, and
        // true accepts with live-preview permission 0. Reject always sends dealFlag 0. Nothing
        // happens unless the current context is an activity.
        final CustomDialog.OnClickListener listener;
        if (CommonData.mNowContext instanceof Activity) {
            // In the background the request is saved and a subscriber waits for
            // "EVENT_SHARE_DIALOG", which onActivityResumed posts; the subscriber then calls this
            // method again with the saved request.
            if (isRunBackground()) {
                isNeedShowDialog = true;
                lastShareDialog = new RxEvent.ShareDialog(isShare, name, deviceName, msgId);
                RxBus.getInstance().toObservable(String.class)
                        .filter(s -> s.equals("EVENT_SHARE_DIALOG"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            private Disposable d;
                            @Override
                            public void onSubscribe(Disposable d) {
                                this.d = d;
                            }

                            @Override
                            public void onNext(String s) {
                                // Uses lastShareDialog rather than the arguments of the call that
                                // subscribed, so the newest deferred request is the one shown.
                                showAcceptShareDialog(lastShareDialog.isShare, lastShareDialog.name, lastShareDialog.deviceName, lastShareDialog.msgID);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                d.dispose();
                            }
                        });
                return;
            } else {
                isNeedShowDialog = false;
            }
            if (((Activity) CommonData.mNowContext).isFinishing()) {
                return;
            }
            // Builds the RRGGBB hex of the main color for an HTML font tag, padding each component
            // to two digits; for example, red 10, green 200 and blue 5 give "0a", "c8" and "05",
            // which join to "0ac805". Alpha is dropped.
            int color = getResources().getColor(R.color.color_main);
            String hexRed = Integer.toHexString(Color.red(color));
            String hexGreen = Integer.toHexString(Color.green(color));
            String hexBlue = Integer.toHexString(Color.blue(color));
            if (hexRed.length() == 1) {
                hexRed = "0" + hexRed;
            }
            if(hexGreen.length() == 1) {
                hexGreen = "0" + hexGreen;
            }
            if(hexBlue.length() == 1) {
                hexBlue = "0" + hexBlue;
            }
            hexRed = hexRed + hexGreen + hexBlue;
            Spanned message;
            // isShare false uses the "him" request text and true the "you" text; both colour the
            // device name.
            if (!isShare) {
                message = Html.fromHtml(String.format(getResources().getString(R.string.msg_share_request_him), name, "<font color=#" + hexRed + ">" + deviceName + "</font>"));
            } else {
                message = Html.fromHtml(String.format(getResources().getString(R.string.msg_share_request_you), name, "<font color=#" + hexRed + ">" + deviceName + "</font>"));
            }

            // msgId must parse as a long; otherwise Long.parseLong throws NumberFormatException
            // when a button is tapped.
            if (shareDialog == null) {
                listener = (dialog, which) -> {
                    dialog.dismiss();
                    if (!isShare) {
                        showSelectWindow(Long.parseLong(msgId), 1);
                    } else {
                        dealShareMessage(Long.parseLong(msgId), 1 , 0);
                    }
                };
                shareDialog = CommonUtils.showDlg(CommonData.mNowContext, getString(R.string.alert_tips),
                        message, getString(R.string.com_accept), listener, getString(R.string.com_reject), (dialog, which) -> {
                    dialog.dismiss();
                    dealShareMessage(Long.parseLong(msgId), 0, 0);
                }, false);
                deviceNameList.add(deviceName);
            } else {
                // A request counts as a repeat when the current dialog is showing and its device
                // name is already listed, and a repeat is dropped; otherwise a new dialog is built
                // even if an older one is still visible.
                boolean isRepeat = false;
                try {
                    if (shareDialog.isShowing()) {
                        //具有相同设备,不需要重复弹窗
                        isRepeat = deviceNameList.contains(deviceName);
                    } else {
                        isRepeat = false;
                    }
                } catch (WindowManager.BadTokenException badTokenException) {
                } catch (Exception e) {
                    shareDialog = null;
                }
                if (isRepeat) {
                    return;
                }

                listener = (dialog, which) -> {
                    dialog.dismiss();
                    if (!isShare) {
                        showSelectWindow(Long.parseLong(msgId), 1);
                    } else {
                        dealShareMessage(Long.parseLong(msgId), 1 , 0);
                    }
                };
                shareDialog = CommonUtils.showDlg(CommonData.mNowContext, getString(R.string.alert_tips),
                        message, getString(R.string.com_accept), listener, getString(R.string.com_reject), (dialog, which) -> {
                    dialog.dismiss();
                    dealShareMessage(Long.parseLong(msgId), 0, 0);
                }, false);
                // Every dialog shown here adds its device name, and the dismiss listener below
                // removes one entry.
                deviceNameList.add(deviceName);
            }

            if (shareDialog != null) {
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Removes the list's last entry on every dismiss, whichever dialog was
                        // closed.
                        int size = deviceNameList.size();
                        deviceNameList.remove(size - 1);
                    }
                });
            }
        }
    }

    //显示共享权限选择弹窗
    private void showSelectWindow(long msgID, int dealFlag) {
        //显示选择用户共享权限窗口
        Dialog dialog = new Dialog(CommonData.mNowContext);
        // 一定要在setContentView之前调用，否则报错
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Bottom sheet for choosing the share permission; each option sends the decision and then
        // closes the sheet.
        dialog.setContentView(R.layout.dialog_shared_permission);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
        View layoutView = (View) dialog.findViewById(R.id.layout_view);
        View layoutControl = (View) dialog.findViewById(R.id.layout_control);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        ImageView ivView = dialog.findViewById(R.id.iv_view);
        ImageView ivControl = dialog.findViewById(R.id.iv_control);
        tvTitle.setText(getString(R.string.set_share_permission) + getString(R.string.set_share_permission_can_modified));

        /**
         * 监听相机实时预览权限选中监听事件
         */
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivView.setVisibility(View.VISIBLE);
                // The live-preview option sends permission 0.
                dealShareMessage(msgID, dealFlag, 0);
                dialog.dismiss();
            }
        });

        /**
         * 监听相机远程控制权限选中监听事件
         */
        layoutControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivControl.setVisibility(View.VISIBLE);
                // The remote-control option sends permission 1.
                dealShareMessage(msgID, dealFlag, 1);
                dialog.dismiss();
            }
        });

        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);
        //设置窗口动画
        window.setWindowAnimations(R.style.mystyle);
    }

    /**
     * 关闭接不接收分享的选择窗口
     */
    public void dismissAcceptShareDialog() {
        // Checks isShowing, so calling this with no dialog or an already closed one does nothing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 用户处理分享消息
     *
     * @param msgID 消息ID
     * @param dealFlag 0代表拒绝分享，1 代表接收分享
     * @param permission 权限（0：实时预览权限  1：远程控制权限）
     */
    public void dealShareMessage(long msgID, final int dealFlag, int permission) {
        // When offline, only a network-error toast appears; the SDK isn't called and no statistic
        // is recorded.
        if (!NetUtil.isConnected(this)) {
            ToastUtils.getInstance().showToast(getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG, "Application-dealShareMessage-dealFlag: " + dealFlag + "; msgID: " + msgID);
        FenrofenUser.getInstance().dealShareMessage(msgID, dealFlag, permission, new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "Application-dealShareMessage-success: ");
                // Only an accept refreshes the device list, while a reject still records the
                // statistic.
                if (dealFlag == 1) {
                    //刷新设备列表
                    if (MainActivity.getInstance() != null) {
                        Intent localIntent = new Intent("fenrofen.camera.status_RESH");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);
                    }
                }
                //增加统计信息: 用户处理MQTT消息
                Map<String, String> map = new HashMap<>();
                // Both outcomes record the same event id; resultcode is "1001" on success and the
                // SDK error code on failure.
                map.put("msgid", "" + msgID);
                map.put("accept", "" + dealFlag);
                map.put("type", "MQTT");
                map.put("resultcode", "1001");
                StatInterface.getInstance().addData(map, "050501");
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG, "Application-dealShareMessage-failed-code: " + code + "; error: " + error);
                // A failure toast appears for accept and reject alike.
                ToastUtils.getInstance().showToast(getString(R.string.toast_fail));
                //增加统计信息: 用户处理MQTT消息
                Map<String, String> map = new HashMap<>();
                map.put("msgid", "" + msgID);
                map.put("accept", "" + dealFlag);
                map.put("type", "MQTT");
                map.put("resultcode", "" + code);
                StatInterface.getInstance().addData(map, "050501");
            }
        });
    }

    /**
     * An embedded child activity reports its parent as the current context. Only BaseActivity
     * subclasses enter the stack, and the contains check keeps duplicates out.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity.getParent() != null) {
            CommonData.mNowContext = activity.getParent();
        } else {
            CommonData.mNowContext = activity;
        }
        if (!activities.contains(activity)) {
            if (activity instanceof BaseActivity) {
                activities.add(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Cancels downTimer when the first activity starts from a count of zero.
        if (activityCount == 0 && downTimer != null) {
            downTimer.cancel();
        }
        activityCount++;
        if (activity.getParent() != null) {
            CommonData.mNowContext = activity.getParent();
        } else {
            CommonData.mNowContext = activity;
        }
        if (mEventHandler != null) {
            // Clearing every pending mEventHandler message cancels the delayed preview stop and
            // P2P free queued when the app went to the background.
            mEventHandler.removeCallbacksAndMessages(null);
        }
        // If P2P was freed while the app was in the background, this start initialises it again
        // and resets isFree.
        if (isFree) {
            deviceController.initP2P();
            isFree = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getParent() != null) {
            CommonData.mNowContext = activity.getParent();
        } else {
            CommonData.mNowContext = activity;
        }
        //当分享请求的dialog未处理时，进行弹窗处理
        if (isNeedShowDialog) {
            // Wakes the deferred share-request subscriber set up in showAcceptShareDialog.
            RxBus.getInstance().post("EVENT_SHARE_DIALOG");
        }
        // Public field that other code can read for the resumed activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(final Activity activity) {
        activityCount--;
        // When the last started activity stops and no floating window is open, the preview stop is
        // queued for 20000 ms and the P2P free for 30000 ms; an activity start before then cancels
        // both.
        if (activityCount == 0 && !isOpenSuspensionWindow) {
            mEventHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_PREVIEW, 20000L);
            mEventHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_P2P, 30000L);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any activity's destroy closes the push dialog, even when a different activity showed it.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * application; returning false passes each message on to Handler's empty handleMessage.
     */
    public Handler mEventHandler = new Handler(message -> {
        switch (message.what) {
            case MESSAGE_CLOSE_PREVIEW:
                FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
                // Stops the connection only when the SDK user's controller exists and has a
                // camera; both callback results are ignored.
                if (controller != null && controller.getCameraInfo() != null) {
                    controller.stopConnect(new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String status) {
                        }

                        @Override
                        public void onFailed(String error) {
                        }
                    });
                }
                break;
            case MESSAGE_CLOSE_P2P:
                // The isFree check makes the free run once, until onActivityStarted sets the flag
                // back to false.
                if (deviceController != null && !isFree) {
                    isFree = true;
                    deviceController.freeP2P();
                }
                break;
        }
        return false;
    });

    /**
     * Main-looper handler used for the delayed unshare notice.
     */
    Handler handler = new Handler (Looper.getMainLooper ());

    /**
     * mHandle is built in the constructor; its callback returns false, so each message then
     * reaches Handler's own empty handleMessage.
     */
    @SuppressLint("HandlerLeak")
    public FenrofenApplication() {
        mHandle = new Handler(message -> {
            if (message.what == MESSAGE_TOKEN_CHANGE) {
                //跳转
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("token", true);

                // LoginActivity is targeted from the current activity when there is one, else from
                // the application, but it is started only when the current context is an activity.
                if (CommonData.mNowContext instanceof Activity) {
                    intent.setClass(CommonData.mNowContext, LoginActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
                // MQTT push is disconnected before the user is sent to login.
                FenrofenUser.getInstance().disConnectMqttService();
                intent.putExtras(bundle);

                if (CommonData.mNowContext instanceof Activity) {
                    CommonData.mNowContext.startActivity(intent);
                }
                //发广播
                Intent localIntent = new Intent();
                // This exit broadcast carries msgId 1, while exitApp always sends 0.
                localIntent.putExtra("msgId", 1);
                localIntent.setAction("com.fenrofen.test.exit_app");
                sendBroadcast(localIntent);

                // MainActivity is finished directly, after the broadcast has been sent.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().finish();
                }

            }
            return false;
        });
    }

    public class MyPhilologyRepositoryFactory implements PhilologyRepositoryFactory {

        /**
         * Ignores the locale and returns a new repository on every call, so all locales read the
         * same translation map.
         */
        @Override
        public PhilologyRepository getPhilologyRepository(Locale locale) {
            return new MyPhilologyRepository();
        }
    }

    public class MyPhilologyRepository implements PhilologyRepository {

        @Nullable
        @Override
        public CharSequence getPlural(@NotNull String s, @NotNull String s1) {

            // Plurals are never overridden; this always returns null.
            Logger.i(TAG, "Philology--getPlural--s: " + s + ",s1: " + s1);
            return null;
        }

        @Nullable
        @Override
        public CharSequence getText(@NotNull String s) {
            Logger.i(TAG, "Philology--getText--s: " + s);
            // This key always gets null, whatever the map holds.
            if (s.equals("config_inputEventCompatProcessorOverrideClassName")) {
                return null;
            }
            // Returns the mapped string after turning the two-character sequences \n, \' and \"
            // into a newline, an apostrophe and a quote; stored text a\nb becomes a and b on two
            // lines. A null map or a missing key gives null.
            Map<String, String> stringMap = CustomUiManager.getTranslateData(FenrofenApplication.this.getApplicationContext());
            if (stringMap != null && stringMap.get(s) != null) {
                String str = stringMap.get(s);
                str = str.replace("\\n", "\n");
                str = str.replace("\\\'", "'");
                str = str.replace("\\\"", "\"");
                Logger.i(TAG, "Philology--getText--stringMap: " + str);
                return str;
            }
            return null;
        }

        @Nullable
        @Override
        public CharSequence[] getTextArray(@NotNull String s) {
            Logger.i(TAG, "Philology--getTextArray--s: " + s);
            //通过字符串资源的名字获得id
            Context context = FenrofenApplication.this.getBaseContext();
            // Resolves the array by resource name in this package; id 0 means no such array, so
            // the method returns null.
            int resId = FenrofenApplication.this.getResources().getIdentifier(s, "array", context.getPackageName());

            if (resId == 0) {
                return null;
            }

            TypedArray ta = FenrofenApplication.this.getResources().obtainTypedArray(resId);

            // Each item must reference a resource, and that resource's entry name is the key into
            // the translation map. A non-reference item or a null map returns null for the whole
            // array, and a missing key leaves that element null.
            String strings[] = new String[ta.length()];

            for (int i = 0; i < ta.length(); i++) {
                if (ta.getResourceId(i, 0) == 0) {
                    return null;
                }
                String key = FenrofenApplication.this.getResources().getResourceEntryName(ta.getResourceId(i, 0));
                Map<String, String> stringMap = CustomUiManager.getTranslateData(FenrofenApplication.this.getApplicationContext());

                if (stringMap == null) {
                    return null;
                }
                strings[i] = stringMap.get(key);
            }

            return strings;
        }
    }

    /**
     * Hands MESSAGE_TOKEN_CHANGE to mHandle, so the login redirect, MQTT disconnect, exit
     * broadcast and MainActivity finish run on mHandle's looper rather than on the caller's
     * thread.
     */
    public void tokenChange() {
        mHandle.sendEmptyMessage(MESSAGE_TOKEN_CHANGE);
    }
}
