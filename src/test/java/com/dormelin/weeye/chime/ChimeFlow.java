package com.dormelin.weeye.chime;

import android.app.Activity;
import android.view.View;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;

/** The way to a chime: a user with a chime (and other devices) starts the app and opens the chime from the device list. */
final class ChimeFlow {

    private ChimeFlow() {
    }

    /** Signs the account up with the devices (serial number, type), then starts the app: the main screen lists them. */
    static Activity mainWith(String account, Object... devices) throws Exception {
        AppDriver.signUp(account, "secret1");
        AppDriver.logIn(account, "secret1");
        for (int i = 0; i < devices.length; i += 2) {
            AppDriver.addDevice((String) devices[i], (Integer) devices[i + 1]);
        }
        Activity main = AppDriver.follow(Launcher.startLauncher());
        AppDriver.await(() -> AppDriver.findText(main.getWindow().getDecorView(), (String) devices[0]) != null);
        return main;
    }

    /** The chime's row in the device list (its name's enclosing layout_chime). */
    static View chimeRow(Activity main, String name) {
        View v = AppDriver.findText(main.getWindow().getDecorView(), name);
        while (v.getId() != R.id.layout_chime) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The screen shown again once the one above it closed. */
    static void resume(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps the chime in the device list and returns the hub the app opens. */
    static <T extends Activity> T openHub(Activity main, String name) {
        chimeRow(main, name).performClick();
        return AppDriver.follow(main);
    }
}
