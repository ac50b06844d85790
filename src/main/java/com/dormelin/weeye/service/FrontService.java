/*
 * Keeps the app in the foreground with an ongoing notification, and closes the app when it
 * receives an exit intent. onCreate sets the static isStart flag, builds the notification through
 * getNotificationBuilder and calls startForeground. startFrontService starts the service only
 * while isStart is false. stopFrontService disposes the shared static CompositeDisposable, stops
 * the service and clears the flag, so a later start can run again.
 */
package com.dormelin.weeye.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.util.KeepUtils;

import io.reactivex.disposables.CompositeDisposable;

public class FrontService extends Service {
    private RxBus rxBus;
    /**
     * Static so the static start and stop helpers can read it without an instance; set in onCreate
     * and cleared only in stopFrontService.
     */
    private static boolean isStart;
    private static final int FOREGROUNDID = 0x1010;
    /**
     * Static so stopFrontService can dispose it without a service instance; each onCreate replaces
     * it with a new one.
     */
    private static CompositeDisposable compositeDisposable;


    public FrontService() {
    }

    /**
     * The service is only started, never bound, so any bindService call reaches this exception.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStart = true;
        rxBus = RxBus.getInstance();
        compositeDisposable = new CompositeDisposable();
        Intent nfIntent = new Intent(this, SplashActivity.class);
        Intent intent = new Intent(this, FrontService.class);
        // Tapping the notification brings an existing SplashActivity forward instead of stacking a
        // new one.
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = getNotificationBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup("FrontService").setGroupSummary(false);
        }
        Notification notification = builder
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                .setSmallIcon(R.mipmap.ic_small_app)
                .setColor(getResources().getColor(R.color.color_main))
                .setSound(null)
                .setContentText(getString(R.string.com_keep_msg_open))
                .build();
            // Called in onCreate so it runs on the first start, which a service launched by
            // startForegroundService on Android O and later must do promptly.
            startForeground(FOREGROUNDID, notification);
    }

    private NotificationCompat.Builder getNotificationBuilder() {
        NotificationCompat.Builder builder;
        // Android O and later need a channel; its id is the class's simple name, and the builder
        // gets the same string so the notification is posted on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    FrontService.class.getSimpleName(),
                    getText(R.string.android_app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setShowBadge(false);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, FrontService.class.getSimpleName());
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        return builder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Exact equality: an intent with any other set of flags falls through to the default
        // handling.
        if (intent != null && intent.getFlags() == PendingIntent.FLAG_CANCEL_CURRENT) {
            stopFrontService(getApplicationContext());
            // Without keep-alive, BellCallService is stopped and the process is killed; otherwise
            // the application's own exit path runs.
            if (!KeepUtils.isKeepAlive()) {
                BellCallService.clearDisposable();
                stopService(new Intent(this, BellCallService.class));
                System.exit(0);
            } else {
                FenrofenApplication.getInstance().exitApp(0);
            }
            // START_NOT_STICKY keeps the system from recreating the service after the exit.
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void startFrontService(Context context) {
        if (!isStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, FrontService.class));
            } else {
                context.startService(new Intent(context, FrontService.class));
            }
        }
    }

    public static void stopFrontService(Context context) {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        context.stopService(new Intent(context, FrontService.class));
        isStart = false;
    }
}
