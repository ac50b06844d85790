package com.dormelin.weeye.chime;

import android.app.Activity;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;

/** The way to a chime: a user with a chime (and other devices) starts the app and opens the chime from the device list. */
final class ChimeFlow {

    private ChimeFlow() {
    }

    /** Signs the account up with the devices (serial number, type), then starts the app: the main screen lists them. */
    static Activity mainWith(String account, Object... devices) {
        AppDriver.signUpAndLogIn(account);
        // Devices come in pairs of serial (String) and type (Integer). An odd count runs past the
        // end of the array, and a wrong type fails the cast.
        for (int i = 0; i < devices.length; i += 2) {
            AppDriver.addDevice((String) devices[i], (Integer) devices[i + 1]);
        }
        Activity main = AppDriver.follow(Launcher.startLauncher());
        // Only the first device is waited for; an empty list fails at devices[0].
        AppDriver.await(() -> AppDriver.shows(main, (String) devices[0]));
        return main;
    }

    /** The screen shown again once the one above it closed. */
    static void resume(Activity a) {
        // onResume is called by hand, and the looper is idled so the reload it posts runs before
        // the test goes on.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps the chime in the device list and returns the hub the app opens. */
    static <T extends Activity> T openHub(Activity main, String name) {
        AppDriver.row(main, name, R.id.layout_chime).performClick();
        return AppDriver.follow(main);
    }
}
