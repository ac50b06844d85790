/*
 * Hosts the signed-in main screen: three pages (devices, messages, account) shown either through a
 * bottom tab bar or, in the drawer variant, through a side menu, with title bar buttons that
 * follow the selected page. onCreate builds the layout, injects the presenter with Dagger, starts
 * the remote configuration load and the user redirect, schedules the MQTT connection and registers
 * a customer-service listener that raises a high-priority notification. The presenter drives the
 * screen back through the MainContract.View methods: red dots, the add-device and multi-view
 * buttons, and data migration. Push payloads go through onMessageClick to the bell-call,
 * device-message or share screens. Data migration chains postMigrateData, rebootDevice,
 * rebootSuccess and logoutAccount, which share the allConnect flag, the rebootNum counter and one
 * round progress dialog.
 */
package com.dormelin.weeye.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.mcssdk.PushManager;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CustomerAckMsg;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.MeaiIotCustomerNotify;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.MsgStatus;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IMqttLogCallback;
import com.fenrofen.sdk.callback.IRedirectCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.next.easynavigation.view.EasyNavigationBar;
import com.dormelin.ppsplayer.FenrofenIotController;
import com.dormelin.ppsplayer.FenrofenIotManager;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.arenti.ArentiMenuAdapter;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.custom.AppConfigManager;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.DaggerMainComponent;
import com.dormelin.weeye.di.modules.MainModule;
import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.presenter.MainContract;
import com.dormelin.weeye.presenter.MainPresenter;
import com.dormelin.weeye.push.FenrofenPushManager;
import com.dormelin.weeye.receiver.ExitAppReceiver;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.service.FrontService;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.KeepUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.util.RomUtil;
import com.dormelin.weeye.util.StatusBarUtils;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;
import com.dormelin.weeye.view.activity.customer.CustomerServiceActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.MultiVideoActivity;
import com.dormelin.weeye.view.activity.message.CustomerMessageActivity;
import com.dormelin.weeye.view.activity.message.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.FeedbackActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.dormelin.weeye.view.fragment.CameraSquareFragment;
import com.dormelin.weeye.view.fragment.MessageSquareFragment;
import com.dormelin.weeye.view.widget.RoundProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class MainActivity extends BaseActivity implements MainContract.View {
    /**
     * Bottom tab bar built in initBottomNavigationBar; its ViewPager's current item is the
     * selected page read by getTabSelect, showMultiView and onSaveInstanceState.
     */
    public EasyNavigationBar nv_bottom_tap;
    /**
     * Last created MainActivity, assigned in onCreate or through setInstance and returned by
     * getInstance.
     */
    private static MainActivity instance;
    /**
     * Tab index restored from saved state, or -1 when there is none; onResume checks it once and
     * then resets it to -1.
     */
    private int savePosition = -1;
    @Inject
    MainPresenter presenter;
    private TextView nickNameText;
    private TextView msgText;
    private View rightLayout;
    private View topView;
    /**
     * Time in milliseconds of the last connection-lost report accepted by isTooFrequently; it
     * starts at 0, so the first check passes.
     */
    private long lastTime;
    /**
     * Page fragments in tab order: device square, message square, account; index 1 is the message
     * page that setRedDot marks.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the "sysMessage" extra only while the layout is built, then cleared;
     * onMessageClick sets it again for message types 1 and 3.
     */
    private boolean bMsg = false;
    private boolean isBottomLayout;
    private ArentiMenuAdapter adapter;
    DrawerLayout drawerLayout;
    RecyclerView recyclerView;
    /**
     * Page index last reported by onPageSelected.
     */
    private int currentPage;
    /**
     * Count of devices that have finished the connect-and-reboot step in rebootDevice, whether it
     * succeeded or failed; when it reaches the list size, rebootSuccess runs.
     */
    private int rebootNum;
    public boolean hasCustomerMsg;//是否有未读客服消息

    /**
     * Receives customer-service notices from the IoT controller. It reacts only when neither
     * customer-service screen is in front, the notice's action is not "ack" and the first inner
     * param is not already read. In that case it flags an unread message, sends an ack and posts a
     * notification. It reads the first inner param without checking, so params must hold at least
     * one entry.
     */
    private FenrofenIotController.CustomerMsgListener listener = notify -> {
        if (notify != null && !(FenrofenApplication.getInstance().currentActivity instanceof CustomerServiceActivity) && !(FenrofenApplication.getInstance().currentActivity instanceof CustomerMessageActivity)) {
            MeaiIotCustomerNotify.Param.InnerParam param = notify.params.params.get(0);
            if (!notify.params.action.equals("ack") && MsgStatus.fromStatus(param.status) != MsgStatus.read) {
                hasCustomerMsg = true;
                // The ack echoes the message id and field1 with the fixed string "36" and the
                // unread status; both callbacks only log.
                CustomerAckMsg msg = CustomerAckMsg.getAckMsg(param.msgid, String.valueOf(36), param.field1, MsgStatus.unread);
                FenrofenIotManager.getInstance().sendAck(notify.domain, msg.brand, msg, new IBaseModelCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.d(TAG, "sendAck success");
                    }

                    @Override
                    public void onFailed(int errorCode, String des) {
                        Log.d(TAG, "sendAck failed");
                    }
                });
                sendCustomerNotify(notify);
            }
        }
    };

    /**
     * Returns the activity stored by onCreate or setInstance, or null before either has run.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    public static void setInstance(MainActivity instance) {
        MainActivity.instance = instance;
    }

    /**
     * The content view, nv_bottom_tap and ivMultiView are set up before the presenter is injected
     * and initData runs, so view methods the presenter calls find their widgets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated; the saved tab index is kept for
        // onResume.
        if (savedInstanceState != null) {
            savePosition = savedInstanceState.getInt("savePosition", -1);
            Logger.i(TAG, "main--onCreate-savePosition: " + savePosition);
        }
        isChangeToolbar = false;
        CustomUiManager.initStatusBar(this, toolbarLayout);
        uiType = CustomUiManager.getCustomUiType(this);
        Logger.i(TAG, "main--onCreate");
        Bundle bundle = getIntent().getExtras();
        // isBottomLayout is set to true just before the check, so the bottom tab layout is the one
        // built here.
        isBottomLayout = true;
        if (isBottomLayout) {
            setContentView(R.layout.activity_main);
            nv_bottom_tap = findViewById(R.id.nv_bottom_tap);
            topView = findViewById(R.id.toolbar);
            bMsg = false;
            if (bundle != null) {
                bMsg = bundle.getBoolean("sysMessage", false);
            }
            // A true "sysMessage" extra opens the app on tab 1, the messages page, instead of tab
            // 0.
            if (bMsg) {
                initView(true);
            } else {
                initView(false);
            }
            // Cleared after use, so later reads see only what onMessageClick sets.
            bMsg = false;
        } else {
            setContentView(R.layout.activity_arenti_main);
            initArentiView();
        }
        ivMultiView = findViewById(R.id.iv_multi_view);
        // Dagger builds the component around this view and fills the presenter field; the
        // presenter cannot be used above this line.
        DaggerMainComponent.builder().mainModule(new MainModule(this)).build().inject(this);
        instance = MainActivity.this;
        // The presenter receives the same launch extras that this method read.
        presenter.initData(this, getIntent().getExtras());

        // When the boolean extra checked here is true, the "msg" extra is a push payload and is
        // routed straight through onMessageClick.
        if (bundle != null) {
            boolean xiaomi = bundle.getBoolean("xiaomi", false);
            String msg = bundle.getString("msg");
            if (xiaomi) {
                onMessageClick(this, msg);
            }
        }
        // The configuration loads asynchronously; appConfigCallback then adjusts the views, may
        // check for an app update and starts push.
        AppConfigManager.getInstance().getConfigurations(appConfigCallback);
        redirect();
        // The connection itself starts 500 ms later; the log callback is registered right away.
        startMqttServer();

        //没有设置搜索地址就用sdk的地址
        if (!TextUtils.isEmpty(FenrofenSdk.getInstance().getPrivateCloudUrl())) {
            // Device search uses the private cloud URL when one is set, otherwise the SDK's API
            // server, with "/ppstrongs/" appended in both cases.
            FenrofenDeviceController.setSearchUrl(FenrofenSdk.getInstance().getPrivateCloudUrl() + "/ppstrongs/");
        } else {
            FenrofenDeviceController.setSearchUrl(FenrofenSmartSdk.apiServer + "/ppstrongs/");
        }
        // The bell-call service starts on every creation; the foreground service starts only when
        // keep-alive is enabled and a user is logged in.
        startService(new Intent(this, BellCallService.class));
        //防止进程被杀
        if (KeepUtils.isKeepAlive() && FenrofenUser.getInstance().isLogin()) {
            FrontService.startFrontService(this);
        }

        showNotificationPopup();
        // Asks for fine location; both outcomes are ignored here.
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        // Registered last and removed in onDestroy; the listener reads currentActivity, so it
        // notifies only while the customer screens are not in front.
        FenrofenIotController.getInstance().addCustomerMsgListener(listener);
    }

    /**
     * Builds an intent to CustomerServiceActivity carrying the notice domain as client id, field1
     * of the first inner param, cloud type 1 and the brand. The intent serves both as the tap
     * action and as the full-screen intent. The notification is then posted on
     * "customer_default_channel".
     */
    private void sendCustomerNotify(MeaiIotCustomerNotify notify) {
        Intent intent = new Intent(this, CustomerServiceActivity.class);
        MeaiIotCustomerNotify.Param.InnerParam param = notify.params.params.get(0);
        intent.putExtra("KEY_CUS_CLIENTID", notify.domain);
        intent.putExtra("KEY_CUS_WONO", param.field1);
        intent.putExtra("KEY_CUS_CLOUDTYPE", 1);
        intent.putExtra("KEY_CUS_BRAND", notify.brand);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and its extras are
        // refreshed with each new notice.
        PendingIntent clickIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "customer_default_channel").setSmallIcon(R.mipmap.icon_customer_notify) //设置状态栏里面的图标（必填）
                .setFullScreenIntent(clickIntent, true)
                .setContentText(getString(R.string.com_customer_unread_tip)) //设置下拉列表中的内容
                .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setColor(ContextCompat.getColor(this, R.color.color_main)).setContentIntent(clickIntent);//设置通知的点击PendingIntent
        NotificationManager mNotifyManger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating the same channel id again does
        // not add a second channel, so it is safe to call this for every notice.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("customer_default_channel", getText(R.string.android_app_name), NotificationManager.IMPORTANCE_HIGH);
            mNotifyManger.createNotificationChannel(channel);
        }
        // The fixed id 101 makes each new notice replace the one already shown.
        mNotifyManger.notify(101, builder.build());
    }

    /**
     * Handles the configuration request started in onCreate. onSuccess applies config-based UI,
     * runs the app update check only when the config value is 1, starts push and hides the loading
     * view. downloadLanguageComplete offers the config update dialog once. A failure does nothing.
     */
    private final AppConfigManager.AppConfigCallback appConfigCallback = new AppConfigManager.AppConfigCallback() {
        @Override
        public void onSuccess() {
            configViews();
            //配置后再更新app
            if (CustomUiManager.getShowAppUpdateDialog(MainActivity.this) == 1) {
                presenter.checkUpdateApp(); //检查app更新
            }
            //App配置后再进行推送
            initPush();
            dismissLoading();
        }

        @Override
        public void downloadLanguageComplete() {
            showUpdateDialog();
        }

        @Override
        public void onFailed() {

        }
    };


    /**
     * Guards showUpdateDialog, so the prompt appears at most once for each activity instance.
     */
    private boolean isShowUpdateDialog = false;

    /**
     * May be called off the main thread, so the dialog is posted with runOnUiThread. The flag is
     * set before posting, so repeated calls return early even before the dialog appears.
     */
    private void showUpdateDialog() {
        if (isShowUpdateDialog) {
            return;
        }
        isShowUpdateDialog = true;
        runOnUiThread(() -> CommonUtils.showDlg(this,
                getString(R.string.alert_tips),
                getString(R.string.com_config_update_tip),
                getString(R.string.device_update), (dialog, which) -> {
                    // 点击立即更新按钮
                    dialog.dismiss();
                    showProgressDialog();
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    // 点击暂缓更新按钮
                    dialog.dismiss();
                }, true));

    }

    /**
     * Middle step of the update flow: the dialog's button closes it and opens the completion
     * dialog.
     */
    private void showProgressDialog() {
        CommonUtils.showProgressDialog(this, getString(R.string.toast_during_upgrade), (dialog, which) -> {
            dialog.dismiss();
            showCompleteDialog();
        }, false);
    }

    /**
     * Last dialog of the chain that starts in showUpdateDialog; its button only closes it.
     */
    private void showCompleteDialog() {
        // 下载完成按钮显示
        CommonUtils.showDialog(this, getString(R.string.config_update_done_tip), (dialog, which) -> {
            dialog.dismiss();
        }, true);
    }

    /* 为了确保oppo、vivo手机能收到推送消息 */
    private void showNotificationPopup() {
        /* 针对oppo手机的处理 */
        if (RomUtil.isOppo()) {
            PushManager.getInstance().requestNotificationPermission();
        }
        /* 针对vivo手机的处理 */
        if (RomUtil.isVivo()) {
            if (PreferenceUtils.getInstance().getOpenNotification()) {
                return;
            }
            CommonUtils.showDlg(this, "允许通知", "为了确保能够收到消息推送，请在手机设置中打开应用的通知权限", "设置", (dialog, which) -> {
                dialog.dismiss();
                goSetUpNotifications();
            }, "知道了", (dialog, which) -> {
                dialog.dismiss();
            }, false);
            PreferenceUtils.getInstance().setOpenNotification(true);
        }
    }

    //跳转到应用的通知设置页面，失败则跳到应用详情页面
    private void goSetUpNotifications() {
        try {
            Intent mIntent = new Intent();
            mIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            mIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            mIntent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            mIntent.putExtra("app_package", getPackageName());
            mIntent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * Builds the drawer variant. When the user has an image URL, the header shows a round avatar,
     * the nickname and the country name. The back button opens the drawer, a menu tap closes it
     * and swaps in the fragment at that position, and the user header opens MyInformationActivity
     * with request code 68.
     */
    private void initArentiView() {
        drawerLayout = findViewById(R.id.drawerLayout);
        rightLayout = findViewById(R.id.rl_right);
        msgText = findViewById(R.id.tv_title_msg);

        nickNameText = findViewById(R.id.nickname_text);
        TextView countryText = findViewById(R.id.from_country);
        UserInfo info = FenrofenUser.getInstance().getUserInfo();
        if (info != null && info.getImageUrl() != null) {
            SimpleDraweeView head_icon = findViewById(R.id.head_cion);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            head_icon.getHierarchy().setRoundingParams(roundingParams);
            // A failed image load shows the default head picture instead.
            head_icon.getHierarchy().setFailureImage(R.mipmap.personalhead, ScalingUtils.ScaleType.FIT_XY);
            head_icon.setImageURI(Uri.parse(info.getImageUrl()));
            nickNameText.setText(info.getNickName());
            title.setText(info.getNickName());
            title.setTextColor(getResources().getColor(R.color.color_main));

            // The locale pairs the device language with the user's country code, so
            // getDisplayCountry names the country in that language; for example, language "en"
            // with code "FR" gives "France".
            Locale locale = new Locale(Locale.getDefault().getLanguage(), FenrofenUser.getInstance().getUserInfo().getCountryCode());
            countryText.setText(locale.getDisplayCountry(locale));
        }
        recyclerView = findViewById(R.id.recyclerView);
        ivBack.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.LEFT));
        fragments.add(CameraSquareFragment.newInstance());
        fragments.add(MessageSquareFragment.newInstance());
        fragments.add(AccountFragment.newInstance(FenrofenUser.getInstance().getUserInfo()));
        // The tapped position is used directly as the index into fragments.
        adapter = new ArentiMenuAdapter(this, position -> {
            drawerLayout.closeDrawer(Gravity.LEFT);

            changeFragment(fragments.get(position));
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The device page is shown first.
        changeFragment(fragments.get(0));
        findViewById(R.id.user_layout).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, MyInformationActivity.class);
            startActivityForResult(intent, 68);
        });
    }

    /**
     * Restyles the title bar for the target fragment, then replaces the content of main_fl. On the
     * device page the title turns black, the add button shows and all tints are cleared. On other
     * pages the add button hides and the title shows only for messages. The icons are tinted with
     * the value held in black, read from the white color resource, unless the main toolbar color
     * equals it, in which case the tints are cleared.
     */
    private void changeFragment(Fragment fragment) {
        int black = getResources().getColor(R.color.white);
        int mainColor = getResources().getColor(R.color.color_main_toolbar);
        if (fragment instanceof CameraSquareFragment) {
            rightLayout.setVisibility(View.GONE);
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(R.string.device_tab_title);
            msgText.setTextColor(Color.BLACK);
            ivSubmit.setVisibility(View.VISIBLE);
            // setColorFilter(0) applies a fully transparent color, so the icon keeps its own
            // colors.
            ivBack.setColorFilter(0);
            ivSubmit.setColorFilter(0);
            ivSwitchList.setColorFilter(0);
        } else {
            if (fragment instanceof MessageSquareFragment) {
                msgText.setVisibility(View.VISIBLE);
                msgText.setText(R.string.msg_tab_title);
            } else {
                msgText.setVisibility(View.GONE);
            }
            ivSubmit.setVisibility(View.GONE);

            rightLayout.setVisibility(View.GONE);
            if (mainColor != black) {
                msgText.setTextColor(black);
                ivBack.setColorFilter(black);
                ivSubmit.setColorFilter(black);
                ivSwitchList.setColorFilter(black);
            } else {
                ivBack.setColorFilter(0);
                ivSubmit.setColorFilter(0);
                ivSwitchList.setColorFilter(0);
            }
        }
        // replace removes whatever fragment was in main_fl; the commit runs asynchronously.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fl, fragment);
        transaction.commit();
    }

    /**
     * Connects after 500 ms on a Handler created on the main thread. It also registers a log
     * callback that reports each connection stage as an "080201" statistics event with a status
     * label. Losing the connection and connecting successfully both also call uploadLocalToIot.
     */
    private void startMqttServer() {
        new Handler().postDelayed(() -> FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance()), 500);
        FenrofenUser.getInstance().addMqttLogCallback(new IMqttLogCallback() {
            @Override
            public void startConnect(String clientID, String iotToken, int code) {
                // Start events carry the user id, which is empty when there is no user info, along
                // with the client id and the IoT token.
                UserInfo info = FenrofenUser.getInstance().getUserInfo();
                String userId = "";
                if (info != null)
                    userId = info.getUserID() + "";
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("userid", userId);
                eventMap.put("clientid", clientID);
                eventMap.put("iottoken", iotToken);
                eventMap.put("status", "开始连接");
                StatInterface.getInstance().addData(eventMap, "080201");
            }

            @Override
            public void connectionLost(String result, int code) {
                //3s内重复回调不再上报
                if (isTooFrequently()) {
                    return;
                }
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("status", "断开连接");
                eventMap.put("result_des", result);
                StatInterface.getInstance().addData(eventMap, "080201");
                AppConfigManager.getInstance().uploadLocalToIot();
            }

            @Override
            public void connectSuccess(String topic, int code) {
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("status", "连接成功");
                eventMap.put("result", topic);
                StatInterface.getInstance().addData(eventMap, "080201");
                AppConfigManager.getInstance().uploadLocalToIot();
            }

            @Override
            public void connectFailed(String topic, String result, int code) {
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("status", "连接失败");
                eventMap.put("result", topic);
                eventMap.put("result_des", result);
                StatInterface.getInstance().addData(eventMap, "080201");
            }
        });
    }

    /**
     * Runs after the configuration loads and only hides the multi-view button when the four-video
     * setting is 0; showing it is left to showMultiView and onPageSelected.
     */
    private void configViews() {
        //配置ui后再进行显示隐藏
        if (ivMultiView.getVisibility() == View.VISIBLE) {
            if (CustomUiManager.getShowFourVideos(this) == 0) {
                ivMultiView.setVisibility(View.GONE);
            }
        }
        CustomUiManager.getSupportLanguage(this);
    }

    //距上次调用不足3s时返回true
    private boolean isTooFrequently() {
        long curTime = System.currentTimeMillis();
        //小于3s
        if ((curTime - lastTime) < 3000) {
            return true;
        } else {
            lastTime = curTime;
        }
        return false;
    }

    /**
     * Skipped when no user info is stored. Success and error both run initLogConfig when the
     * buried-point setting is 1, so log setup does not depend on the redirect succeeding.
     */
    private void redirect() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            FenrofenUser.getInstance().redirect(userInfo.getCountryCode(), userInfo.getPhoneCode(), userInfo.getUserAccount(), new IRedirectCallback() {
                @Override
                public void onSuccess() {
                    if (CustomUiManager.getBuriedPointEnable(MainActivity.this) == 1)
                        initLogConfig();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (CustomUiManager.getBuriedPointEnable(MainActivity.this) == 1)
                        initLogConfig();
                }
            });

        }
    }

    //在获取配置文件后再进行推送
    private void initPush() {
        if (FenrofenUser.getInstance().getUserInfo() != null) {
            FenrofenPushManager.getInstance().initPush(FenrofenApplication.getInstance());
        }
    }

    /**
     * Saves the server-provided log config when it is non-empty, initialising PreferenceUtils with
     * this context first. It then sets up statistics and uploads local data. An empty server
     * config leaves the stored one unchanged.
     */
    private void initLogConfig() {
        Logger.i(TAG, "buriedLog--埋点配置信息--服务器获取: " + FenrofenSmartSdk.logConfig);
        if (!TextUtils.isEmpty(FenrofenSmartSdk.logConfig)) {
            PreferenceUtils.getInstance().init(this);
            PreferenceUtils.getInstance().setBuriedPointConfig(FenrofenSmartSdk.logConfig);
        }
        //上传本地log
        StatInterface.getInstance().initLogConfig();
        StatInterface.getInstance().reportData();
    }

    /**
     * Handles three things: after a recreate it selects tab 0 once, in the drawer layout it
     * refreshes the header names, and it may show the rating dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "main--onResume");
        // Any restored position selects tab 0; resetting savePosition to -1 limits this to the
        // first resume.
        if (savePosition != -1) {
            nv_bottom_tap.selectTab(0, true, true);
            savePosition = -1;
        }
        if (!isBottomLayout) {
            UserInfo info = FenrofenUser.getInstance().getUserInfo();
            if (info != null && info.getImageUrl() != null) {
                nickNameText.setText(info.getNickName());
                title.setText(info.getNickName());
            }
        }

        PreferenceUtils instance = PreferenceUtils.getInstance();
        // The rating prompt needs the config value 1, at least 10 previews, a recorded alarm
        // message and a score count below 1. Every button calls addScoreCount, after which the
        // count check fails. Cancel also clears the alarm flag, a bad rating opens feedback, and a
        // good rating opens the store page for this package.
        if (CustomUiManager.getShowAppScore(this) == 1) {
            if (instance.getPreViewCount() >= 10 && instance.getHasAlarmMsg() && instance.getScoreCount() < 1) {
                CommonUtils.showNeutralDialog(this, R.string.alert_rate_appstore_desc,
                        R.string.com_cancel, (dialog, which) -> {
                            dialog.dismiss();
                            instance.addScoreCount();
                            instance.setHasAlarmMsg(false);
                        }, R.string.alert_rate_appstore_rate_bad, (dialog, which) -> {
                            dialog.dismiss();
                            instance.addScoreCount();
                            startActivity(new Intent(this, FeedbackActivity.class));
                        }, R.string.alert_rate_appstore_rate_good, (dialog, which) -> {
                            dialog.dismiss();
                            instance.addScoreCount();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(intent);
                        }, true);
            }
        }
    }

    /**
     * Routes a push payload. It parses the text as JSON, returns if parsing fails, and collects
     * msgID, msgType, deviceName, deviceID and uuid. Bell-call payloads open BellCallActivity.
     * Otherwise msgType "0" opens the device's message list, "1" and "3" only set bMsg, "8" opens
     * the share message screen, and any other value does nothing.
     */
    public void onMessageClick(Context context, String message) {
        BaseJSONObject json = null;
        try {
            json = new BaseJSONObject(message);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        if (json == null) {
            return;
        }
        System.out.println("=====json:" + json.toString());
        // 获取消息类型
        String msgID = "";
        String msgType = "";
        String deviceName = "";
        long deviceID = 0;
        Iterator<String> it = json.keys();
        String uuid = "";
        // Only keys present in the payload are read; missing ones keep the empty or zero defaults,
        // so a missing msgType stays "" and matches no branch below.
        while (it.hasNext()) {
            String keys = it.next();
            switch (keys) {
                case "msgID":
                    msgID = json.optString(keys, "0");
                    break;
                case "msgType":
                    msgType = json.optString(keys, "0");
                    break;
                case "deviceName":
                    deviceName = json.optString(keys, "");
                    break;
                case "deviceID":
                    deviceID = json.optLong(keys, 0);
                    break;
                case "uuid":
                    uuid = json.optString(keys, "");
                    break;
            }
        }
        //判断是否为呼叫消息
        if (message != null && message.contains("bellVoice") && (message.contains("timeStamp") || message.contains("msgTime"))) {
            long timeStamp = 0;
            // timeStamp is preferred. msgTime is parsed from its string form and also stored in
            // json under timeStamp.
            if (message.contains("timeStamp")) {
                timeStamp = json.getLong("timeStamp");
            } else if (message.contains("msgTime")) {
                timeStamp = Long.valueOf(json.getString("msgTime"));
                json.put("timeStamp", timeStamp);
            }
            //如果是过期信息不进行呼叫推送信息显示
            if ((System.currentTimeMillis() - timeStamp) >= 15 * 1000) {
                CommonUtils.showToast(context.getString(R.string.alert_visitor_message_expired));
                return;
            }
            //如果已有通话消息弹窗activity则将之前的通话消息弹窗activity关闭
            if (BellCallActivity.getInstance() != null) {
                BellCallActivity.getInstance().finish();
            }
            //连接MQTTservice
            FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
            //跳转呼叫信息弹窗activity
            Intent bellCallIntent = new Intent(context, BellCallActivity.class);
            // NEW_TASK is needed because context may not be an activity.
            bellCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bellCallBundle = new Bundle();
            // The raw message string is passed on, not the parsed json.
            bellCallBundle.putString("bellInfo", message);
            bellCallIntent.putExtras(bellCallBundle);
            context.startActivity(bellCallIntent);
            return;
        }
        if (msgType.equals("0")) {
            try {
                Intent intent = new Intent();
                intent.setClass(context, MessageDeviceActivity.class);
                // CLEAR_TOP reuses an existing MessageDeviceActivity in the task by closing the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                DeviceMessageStatus deviceInfo = new DeviceMessageStatus();
                deviceInfo.setDeviceName(deviceName);
                deviceInfo.setDeviceID(deviceID);
                deviceInfo.setDeviceUUID(uuid);
                Bundle bundle = new Bundle();
                // The device's name, id and uuid from the payload travel as a serialized
                // DeviceMessageStatus under "msgInfo".
                bundle.putSerializable("msgInfo", deviceInfo);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (msgType.equals("3") || msgType.equals("1")) {
            // These types only set the flag; no tab is switched here.
            bMsg = true;
        } else if (msgType.equals("8")) {
            // 转让消息弹窗
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("msgID", msgID);
            intent.putExtras(bundle);
            intent.setClass(context, DeviceShareMessageActivity.class);
            // Passes only the msgID; CLEAR_TOP with NEW_TASK lets this run from a non-activity
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }


    /**
     * Custom UI type read in onCreate; the value 2 makes onPageSelected recolor the status bar for
     * each page.
     */
    private int uiType;

    private void initView(boolean sysMessage) {
        // A system-message launch selects tab 1, otherwise tab 0; the back button is hidden in the
        // tab layout.
        initBottomNavigationBar(sysMessage ? 1 : 0, sysMessage);
        ivBack.setVisibility(View.GONE);
    }

    /**
     * 初始化底部tab
     *
     * @param selectItem 需要选择的item
     */
    private void initBottomNavigationBar(int selectItem, boolean sysMessage) {
        fragments.add(CameraSquareFragment.newInstance());
        fragments.add(MessageSquareFragment.newInstance());
        fragments.add(AccountFragment.newInstance(FenrofenUser.getInstance().getUserInfo()));
        String[] finalMenuTitle = getResources().getStringArray(R.array.menu_list);
        int[] selectIcons = CustomUiManager.mainMenuSelectIcon(this);
        int[] normalIcons = CustomUiManager.mainMenuNormalIcon(this);
        //根据配置决定是否显示菜单文字
        if (CustomUiManager.isShowMenuText(this)) {
            nv_bottom_tap.titleItems(finalMenuTitle);
        }
        nv_bottom_tap
                .normalIconItems(normalIcons)
                .selectIconItems(selectIcons)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .selectTextColor(ContextCompat.getColor(this, R.color.color_main))
                .normalTextColor(ContextCompat.getColor(this, R.color.font_status))
                .centerLayoutRule(1)
                .lineColor(Color.parseColor("#eeeeee"))
                .lineHeight(DisplayUtil.dpToPx(this, 0.5f))
                .build();
        nv_bottom_tap.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With three pages, an offscreen limit of 2 keeps every page alive from any position.
        nv_bottom_tap.getViewPager().setOffscreenPageLimit(2);
        nv_bottom_tap.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == finalMenuTitle.length - 1) {
                    topView.setVisibility(View.GONE);
                    if (uiType == 2) {
                        StatusBarUtils.initStatusBar(MainActivity.this, toolbarLayout, R.color.bg_color_main, false);
                    }
                } else {
                    topView.setVisibility(View.VISIBLE);
                    setTitle(finalMenuTitle[position]);
                    if (uiType == 2) {
                        StatusBarUtils.initStatusBar(MainActivity.this, toolbarLayout, R.color.color_main_statusbar, true);
                    }
                }
                if (position != 0) {
                    topView.findViewById(R.id.iv_switch_list).setVisibility(View.GONE);
                    topView.findViewById(R.id.iv_submit).setVisibility(View.GONE);
                    topView.findViewById(R.id.iv_multi_view).setVisibility(View.GONE);
                } else {
                    if (isShowMultiView && CustomUiManager.getShowFourVideos(MainActivity.this) == 1) {
                        topView.findViewById(R.id.iv_multi_view).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Selection is skipped when the index is not below the icon count.
        if (selectItem < normalIcons.length) {
            nv_bottom_tap.selectTab(selectItem, true);
            setTitle(finalMenuTitle[selectItem]);
        }
    }

    public void getMessageHas() {
        // Asks the presenter to query unread state; the answer arrives through setRedDot.
        presenter.getMessageHas();
    }

    /**
     * @param hasMessage 是否存在红点
     */
    @Override
    public void setRedDot(boolean hasMessage, boolean hasSysMessageRedDot) {
        if (isBottomLayout) {
            nv_bottom_tap.setHintPoint(1, hasMessage || hasSysMessageRedDot);
        } else {
            adapter.setHasNewMsg((hasMessage || hasSysMessageRedDot));
        }
        if (messageHasListener != null) {
            messageHasListener.messageHas(hasMessage, hasSysMessageRedDot);
        }
    }

    private MessageHasListener messageHasListener;

    /**
     * Keeps only the newest listener, replacing any earlier one, and triggers a fresh query.
     */
    public void getMessageHas(MessageHasListener messageHasListener) {
        this.messageHasListener = messageHasListener;
        getMessageHas();
    }

    public interface MessageHasListener {
        void messageHas(boolean hasMessage, boolean hasSysMessageRedDot);
    }

    /**
     * True during the 2000 ms after a first back press; a second press in that window exits.
     */
    private boolean isExit;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 防止用户手误触碰导致APP退出
            isExit = false;
            return false;
        }
    });

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                /* 当KeyCode为返回键的时候，提示退出应用 */
                exit();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * The first press sets isExit, shows a toast and schedules mHandler to clear the flag in 2000
     * ms. A second press before then exits the whole app with code 0.
     */
    public void exit() {
        // 判断isExit的值，false提示退出，true退出
        if (!isExit) {
            isExit = true;
            String strExit = getString(R.string.toast_press_twice_exit);
            CommonUtils.showToast(strExit);
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            FenrofenApplication.getInstance().exitApp(0);
        }
    }

    /**
     * 配置添加设备按钮，点击后以摄像机系列进入添加设备流程
     */
    @Override
    public void showAddDeviceView() {
        ivSubmit.clearAnimation();
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setOnClickListener(v -> {
            Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            //选择系列类型
            SeriesTypeInfo item = new SeriesTypeInfo();
            item.setSeriesId(1);
            item.setSeriesName(getString(R.string.com_camera));
            bundle.putSerializable("seriesTypeID", item);
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("selectdevicetype", String.valueOf(item.getSeriesId()));
            StatInterface.getInstance().addData(eventMap, "020102");
            bundle.putInt("deviceTypeID", 2);
            bundle.putInt("DistributionType", 1);
            start2ActivityForResult(PowerOnActivity.class, bundle, 59);
        });
        // 10 dp of padding on every side, converted to pixels for this display.
        int padding = DisplayUtil.dip2px(this, 10);
        ivSubmit.setPadding(padding, padding, padding, padding);
    }

    private ImageView ivMultiView;
    private boolean isShowMultiView;

    @Override
    public void showMultiView(boolean isShowMultiView, ArrayList<CameraInfo> cameras) {
        this.isShowMultiView = isShowMultiView;
        if (CustomUiManager.getShowFourVideos(this) == 1 && nv_bottom_tap.getViewPager().getCurrentItem() == 0 && isShowMultiView) {
            ivMultiView.setVisibility(View.VISIBLE);
        } else {
            ivMultiView.setVisibility(View.GONE);
        }
        ivMultiView.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceList", cameras);
            intent.putExtras(bundle);
            intent.setClass(MainActivity.this, MultiVideoActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public ImageView getRightImageView() {
        return ivSubmit;
    }

    @Override
    public ImageView getLeftImageView() {
        return ivSwitchList;
    }

    @Override
    public int getTabSelect() {
        return isBottomLayout ? nv_bottom_tap.getViewPager().getCurrentItem() : adapter.getCurrentPosition();
    }

    @Override
    public void migrateData() {
        if (Preference.MIGRATE) {
            CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_warn_data_migrate), getString(R.string.com_ok), (dialog, which) -> {
                dialog.dismiss();
                postMigrateData();
            }, getString(R.string.com_cancel), (dialog, which) -> {
                dialog.dismiss();
            }, false);
        }
    }

    /**
     * Opens the round progress dialog with a cap of 98, so the progress cannot complete until
     * rebootSuccess raises it to 100. It returns after a toast when offline, and silently when
     * there is no user. It uses the migration country code when set, otherwise the user's. On
     * success every device is rebooted; error 1002 alone closes the dialog and shows a failure
     * message.
     */
    private void postMigrateData() {
        startRoundProgressDialog(getString(R.string.alert_upgrading_data));
        getRoundProgressDialog().setUpperLimitProgress(98);

        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            return;
        }

        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        String code = "";
        if (Preference.MIGRATE_COUNTRY_CODE != null && !Preference.MIGRATE_COUNTRY_CODE.isEmpty()) {
            code = Preference.MIGRATE_COUNTRY_CODE;
        } else {
            code = userInfo.getCountryCode();
        }

        String userId = String.valueOf(userInfo.getUserID());
        FenrofenUser.getInstance().migrateData(userId, code, new IStringResultCallback() {
            @Override
            public void onSuccess(String path) {
                rebootDevice();

                getRoundProgressDialog().setMessage(getString(R.string.user_data_upgrade_reboot));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                if (errorCode == 1002) {
                    stopRoundProgressDialog();
                    CommonUtils.showDialog(MainActivity.this, getString(R.string.alert_data_migrate_fail),
                            (dialog, which) -> dialog.dismiss(), true);
                }
            }
        });

    }

    private boolean allConnect;

    /**
     * Fetches the device list and, for each device, connects a new controller and then reboots it.
     * Types 4 and 5 also get a remote wake-up first, which runs without waiting and ignores its
     * result. allConnect starts true and turns false on any connect failure. rebootNum counts
     * every finished device, so with three devices the third completion runs rebootSuccess,
     * whatever the order. An empty list goes straight to rebootSuccess.
     */
    private void rebootDevice() {
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                ArrayList<CameraInfo> list = JsonUtil.FenrofenDeviceToCameraInfo(fenrofenDevice);
                allConnect = true;
                if (list.isEmpty()) {
                    rebootSuccess();
                }

                for (int i = 0; i < list.size(); i++) {
                    CameraInfo cameraInfo = (CameraInfo) list.get(i);

                    if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5) {
                        FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), new IResultCallback() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }

                    FenrofenDeviceController controller = new FenrofenDeviceController();
                    controller.setCameraInfo(cameraInfo);
                    controller.startConnect(new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String json) {
                            controller.reboot(new FenrofenDeviceListener() {
                                @Override
                                public void onSuccess(String json) {
                                    rebootNum++;
                                    if (rebootNum == list.size()) {
                                        rebootSuccess();
                                    }
                                }

                                @Override
                                public void onFailed(String json) {
                                    rebootNum++;
                                    if (rebootNum == list.size()) {
                                        rebootSuccess();
                                    }
                                    Log.e(TAG, json);
                                }
                            });
                        }

                        @Override
                        public void onFailed(String error) {
                            allConnect = false;
                            rebootNum++;
                            if (rebootNum == list.size()) {
                                rebootSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Lifts the progress cap to 100 with interval 50. It picks the success text only when every
     * device connected, and once progress completes it shows a dialog whose button logs out.
     */
    private void rebootSuccess() {
        getRoundProgressDialog().setUpperLimitProgress(100);
        getRoundProgressDialog().setInterval(50);
        String success = getString(R.string.user_data_upgrade_success);
        final String message = (!allConnect) ? getString(R.string.user_data_upgrade_failure) : success;

        getRoundProgressDialog().addOnProgressListener(() -> {
            CommonUtils.showDialog(MainActivity.this, message, (dialog, which) -> {
                dialog.dismiss();
                logoutAccount();
            }, false);
        });
    }

    /**
     * Disconnects MQTT first and then logs out. Success and error do the same local cleanup: they
     * clear auto-login data and signal a token change to the application.
     */
    private void logoutAccount() {
        showLoading(getString(R.string.user_logout));

        FenrofenUser.getInstance().disConnectMqttService();
        FenrofenUser.getInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess(int code) {

                CommonUtils.clearAutoLoginData();
                FenrofenApplication.getInstance().tokenChange();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                CommonUtils.clearAutoLoginData();
                FenrofenApplication.getInstance().tokenChange();
            }
        });
    }

    private RoundProgressDialog mRoundProgressDialog;

    /**
     * Dismisses the dialog and stops its progress only when a dialog exists and is showing;
     * exceptions are swallowed.
     */
    public void stopRoundProgressDialog() {
        try {
            if (getRoundProgressDialog() != null) {
                if (getRoundProgressDialog().isShowing()) {
                    getRoundProgressDialog().dismiss();
                    getRoundProgressDialog().stopProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates the dialog once and reuses it after that. When it is already showing, the new
     * message is not applied and progress is not restarted.
     */
    public void startRoundProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (getRoundProgressDialog() == null) {
            setRoundProgressDialog(RoundProgressDialog.createDialog(this));
        }

        if (!getRoundProgressDialog().isShowing()) {
            getRoundProgressDialog().setMessage(message);
            getRoundProgressDialog().show();
            getRoundProgressDialog().startProgress();
        }
    }

    public RoundProgressDialog getRoundProgressDialog() {
        return mRoundProgressDialog;
    }

    public void setRoundProgressDialog(RoundProgressDialog roundProgressDialog) {
        this.mRoundProgressDialog = roundProgressDialog;
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onBackClick(View view) {
        exit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 15) {
            SimpleDraweeView head_icon = findViewById(R.id.head_icon);
            head_icon.setImageURI(Uri.parse(FenrofenUser.getInstance().getUserInfo().getImageUrl()));
        }
    }

    @Override
    public FragmentManager getViewFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void registerExitAppReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrofen.test.exit_app");
        registerReceiver(exitReciver, filter);
    }


    private ExitAppReceiver exitReciver = new ExitAppReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("msgId", 0) == 0) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FenrofenIotController.getInstance().removeCustomerMsgListener(listener);
        Logger.i(TAG, "main--onDestroy");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("savePosition", nv_bottom_tap.getViewPager().getCurrentItem());
        Logger.i(TAG, "main--savePosition: " + nv_bottom_tap.getViewPager().getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * Only UI type 3 switches the status bar; any other type ignores the call.
     */
    public void switchStatusBar(boolean withMenu) {
        if (CustomUiManager.getCustomUiType(this) == 3) {
            CustomUiManager.switchStatusBar(this, toolbarLayout, withMenu);
        }
    }
}
