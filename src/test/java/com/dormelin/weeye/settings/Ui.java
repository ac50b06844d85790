package com.dormelin.weeye.settings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.fenrofen.sdk.bean.CameraInfo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The way to a device's settings: device list -> live view -> its settings button; and what a user does there. */
final class Ui {
    private Ui() {
    }

    /**
     * Signs a new account up and in, gives it a device (its CameraInfo fields: devTypeID, ver, sd...) reporting the
     * given state, and opens its settings from the live view, as the user does. Waits until the settings have read
     * the device's values.
     */
    static CameraSettingActivity openSettings(String account, String sn, String capabilities, String state) throws Exception {
        AppDriver.signUp(account, "secret1");
        AppDriver.logIn(account, "secret1");
        AppDriver.addDevice(sn, capabilities);
        Standins.cloud().reportDeviceState(sn, state);
        Activity main = AppDriver.follow(Launcher.startLauncher());
        AppDriver.await(() -> main.findViewById(R.id.layout_camera_preview) != null);
        main.findViewById(R.id.layout_camera_preview).performClick();
        Activity play = AppDriver.follow(main);
        // the live view covers the list: the list stops, and the live view inflates the rest of its views
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        View settings = play.findViewById(R.id.iv_submit);
        AppDriver.await(settings::hasOnClickListeners);
        settings.performClick();
        CameraSettingActivity set = AppDriver.follow(play);
        AppDriver.await(() -> paramsRead(set));
        return set;
    }

    /** Whether the settings screen has read the device's values (its rows answer taps once it has). */
    static boolean paramsRead(CameraSettingActivity set) {
        try {
            java.lang.reflect.Field f = CameraSettingActivity.class.getDeclaredField("getParamsStatus");
            f.setAccessible(true);
            return f.getInt(set) == 1;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int id) {
        View v = from.findViewById(id);
        assertNotNull(v);
        v.performClick();
        return AppDriver.follow(from);
    }

    /** Clicks the view with this id (ButterKnife takes one click per frame: the frame runs after it). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Closes the screen and hands its result back to the one that opened it. */
    static void back(Activity child, Activity parent) {
        child.finish();
        ShadowLooper.idleMainLooper();
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the loading spinner the last action showed is gone (the app has the device's answer). */
    static void awaitLoaded() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        AppDriver.await(() -> d == null || !d.isShowing());
    }

    /** Lets time pass on the main looper while background threads run. */
    static void settle(int ms) {
        for (int i = 0; i < ms / 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits for the condition while the main looper's clock runs on (timers, delayed polls). */
    static void awaitWhileTimePasses(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            settle(100);
        }
        org.junit.Assert.assertTrue("timed out", done.getAsBoolean());
    }
}
