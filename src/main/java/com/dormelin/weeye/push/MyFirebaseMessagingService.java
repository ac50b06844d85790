/*
 * Turns Firebase Cloud Messaging pushes into tapable system notifications and reports refreshed
 * tokens to the push manager. onMessageReceived flags a pending alarm, schedules a background job
 * when data is present, then hands the message to sendNotification. That method reads the data map
 * and picks a target activity from whether the app process is alive, whether a user is logged in,
 * and the message's bell or type fields. It then posts a notification whose id and PendingIntent
 * request code come from the shared requestCode counter.
 */
package com.dormelin.weeye.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.service.MyJobService;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.LocalLog;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.message.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.message.SystemMessageActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public static int MESSAGE_TOAST = 0x10000;
    /**
     * "0" plays the default notification sound and creates the channel at default importance; any
     * other value gives no sound and minimum importance. Being public static, it is shared by
     * every instance.
     */
    public static String mSoundFlag = "0";  //提示音
    /**
     * Used as both the PendingIntent request code and the notification id, then incremented after
     * each post. Each push therefore gets its own entry, and FLAG_UPDATE_CURRENT does not
     * overwrite an earlier pending intent's extras. It starts again at 0 whenever the service is
     * recreated.
     */
    int requestCode = 0;


    /**
     * 接收到推送的消息
     * @param remoteMessage 消息对象
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("tag","push-google消息service：收到消息11:"+remoteMessage.getFrom());
        Log.i("tag","push-google消息service：收到消息11:"+remoteMessage.getData());
        // Set before any payload check, so every received push marks an alarm message, even one
        // that later produces no notification.
        PreferenceUtils.getInstance().setHasAlarmMsg(true);
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Only data-bearing messages queue the background job; notification-only messages skip
            // it.
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Runs for every message, but it posts nothing when no target intent is chosen.
        sendNotification(remoteMessage);
    }

    @Override
    public void onDeletedMessages() {
        Log.i("tag","push-google消息service：收到消息22");
        super.onDeletedMessages();
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // The upload is posted to the main looper rather than run on the thread delivering
        // onNewToken, and it is tagged as the Google push type.
        new Handler(Looper.getMainLooper()).post(() -> FenrofenPushManager.getInstance().uploadToken(this,s, FenrofenPushManager.PushType.GOOGLE));
    }

    private void scheduleJob() {
        // The Play Services driver runs the job through Google Play services, so the job depends
        // on those services being on the device.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }



    private void sendNotification(RemoteMessage remoteMessage) {
        LocalLog.writeString("谷歌推送-创建通知中");
        String msgId = "";
        String msgType = "";
        String deviceName = "";
        String uuid = "";
        long deviceID = 0;

        Bundle bundle = new Bundle();
        Intent intent = null;
        Map<String, String> actionMap = remoteMessage.getData();
        // Each field keeps its empty default, or 0 for deviceID, when its key is absent, so later
        // string comparisons never see null from a missing key.
        if (actionMap.containsKey("msgID"))
            msgId = actionMap.get("msgID");
        if (actionMap.containsKey("msgType")) {
            msgType = actionMap.get("msgType");
        }
        if (actionMap.containsKey("deviceName")) {
            deviceName = actionMap.get("deviceName");
        }
        if (actionMap.containsKey("uuid")) {
            uuid = actionMap.get("uuid");
        }
        if (actionMap.containsKey("deviceID")) {
            // A non-numeric deviceID throws NumberFormatException here, which ends
            // sendNotification before any notification is built.
            deviceID = Long.parseLong((String) actionMap.get("deviceID"));
        }
        // If the process is not running, the branch at the end sends the whole message through the
        // splash screen instead of routing it here.
        if (CommonUtils.isAppAlive(MyFirebaseMessagingService.this, getPackageName())) {
            if (!FenrofenUser.getInstance().isLogin()) {
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                intent.setClass(MyFirebaseMessagingService.this, LoginActivity.class);
            } else {
                BaseJSONObject object = new BaseJSONObject();
                // A bellVoice key marks a doorbell call and takes priority over msgType. Every
                // data entry is copied into the JSON so the call screen gets all extension fields.
                if (actionMap.containsKey("bellVoice")) {
                    object.put("bellVoice",  actionMap.get("bellVoice"));
                    Set<Map.Entry<String, String>> actionEntries = actionMap.entrySet();
                    //扩展数据
                    for (Map.Entry<String, String> entry : actionEntries) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                    // Without timeStamp or msgTime the intent stays null and the bell push shows
                    // nothing. msgTime wins when both are present: for {bellVoice:"1",
                    // msgTime:"1700"}, the JSON gets timeStamp "1700".
                    if (actionMap.containsKey("timeStamp") || actionMap.containsKey("msgTime")) {
                        if (actionMap.containsKey("msgTime")) {
                            actionMap.put("timeStamp", actionMap.get("msgTime"));
                        }
                        object.put("timeStamp", actionMap.get("timeStamp"));
                        intent = new Intent(this, BellCallActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle extras = new Bundle();
                        extras.putString("bellInfo", object.toString());
                        intent.putExtras(extras);
                    }
                } else if (msgType.equals("0")) {
                    try {
                        intent = new Intent();
                        intent.setClass(this, MessageDeviceActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);  //设置启动模式
                        DeviceMessageStatus msgBean = new DeviceMessageStatus();
                        msgBean.setDeviceName(deviceName);
                        msgBean.setDeviceID(deviceID);
                        msgBean.setDeviceUUID(uuid);
                        bundle.putSerializable("msgInfo", msgBean);
                        intent.putExtras(bundle);
                    } catch (Exception ex) {
                    }
                }  else if (msgType.equals("1") || msgType.equals("3")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(MyFirebaseMessagingService.this, SystemMessageActivity.class);
                } else if (msgType.equals("8")) {
                    intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putString("msgID", msgId);
                    intent.putExtras(extras);
                    intent.setClass(MyFirebaseMessagingService.this, DeviceShareMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);  //设置启动模式
                }
            }
        }else{
            intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // push_message tells the splash screen it was opened from a push. The RemoteMessage
            // itself is parcelled so routing can happen after startup.
            bundle.putBoolean("push_message",true);
            bundle.putParcelable("data",remoteMessage);
            intent.putExtras(bundle);
        }
        // Nothing has been shown or counted yet, so requestCode keeps its value for the next
        // message.
        if (intent == null) return;


        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // a data-only message has no notification part: it reads as the app's own (MQTT) pushes do
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "fcm_default_channel")
                        .setSmallIcon(R.mipmap.ic_small_app)
                        .setContentTitle(notification != null ? notification.getTitle() : getString(R.string.alert_tips))
                        .setContentText(notification != null ? notification.getBody()
                                : String.format(Locale.CHINA, getString(R.string.tips_new_message), deviceName))
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(this, R.color.color_main))
                        .setSound(mSoundFlag.equals("0") ? defaultSoundUri : null)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            if (mSoundFlag.equals("0"))
                channel = new NotificationChannel("fcm_default_channel",
                        getText(R.string.android_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            else
                channel = new NotificationChannel("fcm_default_channel",
                        getText(R.string.android_app_name), NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(channel);
        }

        // Shares requestCode with the PendingIntent, so each notification's id matches its own
        // pending intent.
        notificationManager.notify(requestCode, notificationBuilder.build());
        requestCode++;
    }
}
