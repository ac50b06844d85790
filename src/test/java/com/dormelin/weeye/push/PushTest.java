package com.dormelin.weeye.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dormelin.ppsplayer.FenrofenIotManager;
import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetUserConfigCallback;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.MqttBroker;

/** Pushes the platform publishes on the user's MQTT topic, as the app shows them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Publishes on the signed-in user's topic (again, while the app's subscription settles) until {@code shown}. */
    static void push(String payload, BooleanSupplier shown) {
        String topic = "/app/" + FenrofenUser.getInstance().getUserInfo().getUserID() + "/sub";
        AppDriver.repeatUntil(() -> MqttBroker.publish(topic, payload), shown);
    }

    /** Drops what the app asked of the system (the permission request of the main screen). */
    static void skipSystemScreens(Activity a) {
        ShadowLooper.idleMainLooper();
        while (shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() == null) {
            shadowOf(a).getNextStartedActivity();
        }
    }

    /** The device reports an alarm to the cloud (again, while the app's subscription settles) until {@code shown}. */
    public static void alarm(String sn, int type, BooleanSupplier shown) {
        AppDriver.repeatUntil(() -> Standins.cloud().storeDeviceMessage("alarm", sn, System.currentTimeMillis(),
                "{\"imageAlertType\":" + type + "}"), shown);
    }

    @Test
    public void alarmPushShowsInTheAppOrAsANotificationAndOpensTheDevicesMessages() throws Exception {
        MainActivity main = AppDriver.signUpAndLogIn("b2push@example.com");
        AppDriver.addDevice("SNB2P1", 2);
        skipSystemScreens(main);

        // the camera sees motion, the cloud pushes it; in the foreground: a dialog; View opens the device's alarm messages
        alarm("SNB2P1", 1, () -> AppDriver.dialogShows("Motion at SNB2P1"));
        AppDriver.answer("View");
        Activity messages = AppDriver.follow(main);
        assertTrue(messages instanceof MessageDeviceActivity);
        AppDriver.await(() -> AppDriver.shows(messages, "SNB2P1"));
        messages.finish();

        // in the background: a notification; tapping it opens the same screen
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo bg = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        bg.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(bg));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarm("SNB2P1", 6, () -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New message from SNB2P1", n.extras.getString(Notification.EXTRA_TEXT));
        // the tap: the system hands the notification's broadcast to the receiver the manifest declares
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MqttPushClickReceiver.class.getName(), tap.getComponent().getClassName());
        new MqttPushClickReceiver().onReceive(app, tap);
        Activity opened = AppDriver.follow(main);
        assertTrue(opened instanceof MessageDeviceActivity);
    }

    @Test
    public void announcementShowsOnceAndASignInElsewhereEndsTheSession() throws Exception {
        MainActivity main = AppDriver.signUpAndLogIn("b2news@example.com");
        skipSystemScreens(main);
        String notice = "{\\\"title\\\":\\\"Service notice\\\",\\\"content\\\":\\\"Maintenance tonight\\\",\\\"time\\\":\\\"2026-12-11\\\"}";
        push("{\"msgid\":\"108\",\"announcementId\":\"n1\",\"announcementContent\":\"" + notice + "\",\"t\":" + System.currentTimeMillis() + "}",
                () -> AppDriver.dialogShows("Maintenance tonight"));
        assertTrue(AppDriver.dialogShows("Service notice"));
        AppDriver.answer("OK");
        // shown once: the same announcement again shows nothing
        ShadowDialog.reset();
        String again = "{\"msgid\":\"108\",\"announcementId\":\"n1\",\"announcementContent\":\"" + notice + "\",\"t\":" + System.currentTimeMillis() + "}";
        MqttBroker.publish("/app/" + FenrofenUser.getInstance().getUserInfo().getUserID() + "/sub", again);
        AppDriver.settle(500);
        assertFalse(AppDriver.dialogShows("Maintenance tonight"));
        assertEquals("mqtt", FenrofenPushManager.getInstance().getCurrentPush());   // no Google Play here: pushes come over MQTT

        // the account signed in on another phone: back to the log-in screen
        push("{\"msgid\":\"104\",\"t\":" + System.currentTimeMillis() + "}", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(AppDriver.follow(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }

    /** Google's push: the token it issues on its own thread reaches the cloud, and a data-only message shows. */
    @Test
    public void aGoogleTokenReachesTheCloudAndADataOnlyPushShowsANotification() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));   // a phone east of UTC: its requests hold as well
        try {
            MainActivity main = AppDriver.signUpAndLogIn("b2fcm@example.com");
            skipSystemScreens(main);
            String user = String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID());
            String[] config = {""};
            Runnable read = () -> FenrofenIotManager.getInstance().getUserConfig(user, new IGetUserConfigCallback() {
                @Override
                public void onSuccess(String json) {
                    config[0] = json;
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    config[0] = "";
                }
            });
            // first the app's own choice, made once its configuration came: no Google Play here, MQTT with no token
            AppDriver.repeatUntil(read, () -> config[0].contains("\"305\":\"\""));
            MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
            Thread worker = new Thread(() -> fcm.onNewToken("fcm-token-b2"));
            worker.start();
            worker.join(10_000);
            assertFalse(worker.isAlive());
            AppDriver.repeatUntil(read, () -> config[0].contains("fcm-token-b2"));
            assertTrue(config[0].contains("\"304\":\"google\""));

            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            fcm.onMessageReceived(new RemoteMessage.Builder("fcm@example.com").addData("msgType", "0")
                    .addData("deviceName", "Porch").addData("deviceID", "1").build());
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            assertEquals("New message from Porch", n.extras.getString(Notification.EXTRA_TEXT));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
