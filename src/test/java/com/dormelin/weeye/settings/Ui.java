package com.dormelin.weeye.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The way to a device's settings: device list -> live view -> its settings button; and what a user does there. */
final class Ui {
    private Ui() {
    }

    /**
     * Signs a new account up and in, gives it a device (its CameraInfo fields: devTypeID, ver, sd...) reporting the
     * given state, and opens its settings from the live view, as the user does. Waits until the settings have read
     * the device's values.
     */
    static CameraSettingActivity openSettings(String account, String sn, String capabilities, String state) {
        AppDriver.signUpAndLogIn(account);
        AppDriver.addDevice(sn, capabilities);
        Standins.cloud().reportDeviceState(sn, state);
        Activity play = AppDriver.liveViewFromList();
        // The settings button only gets its listener once the live view has the device; a click
        // before that opens nothing.
        AppDriver.await(play.findViewById(R.id.iv_submit)::hasOnClickListeners);
        CameraSettingActivity set = AppDriver.open(play, R.id.iv_submit);
        // The settings rows answer taps only after this, so every caller can open rows at once.
        AppDriver.await(() -> paramsRead(set));
        return set;
    }

    /** Whether the settings screen has read the device's values (its rows answer taps once it has). */
    private static boolean paramsRead(CameraSettingActivity set) {
        try {
            // Reads the screen's private field by name; renaming it makes every test that opens
            // settings fail with an AssertionError.
            java.lang.reflect.Field f = CameraSettingActivity.class.getDeclaredField("getParamsStatus");
            f.setAccessible(true);
            // 1 means the values are read; any other value keeps the wait going.
            return f.getInt(set) == 1;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the loading spinner the last action showed is gone (the app has the device's answer). */
    static void awaitLoaded() {
        // Takes the dialog shown last at call time; with none shown it passes at once, and a
        // spinner that appears after this call is not waited for.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        AppDriver.await(() -> d == null || !d.isShowing());
    }

    /** Drags the bar's thumb to its far end, as a finger does. */
    static void dragToEnd(SeekBar bar) {
        // x is width - 1, the last pixel inside the bar; x at width would fall outside it. Down
        // and up at the same spot, with no move between.
        AppDriver.press(bar, bar.getWidth() - 1, 1, MotionEvent.ACTION_DOWN);
        AppDriver.press(bar, bar.getWidth() - 1, 1, MotionEvent.ACTION_UP);
    }

    /** Picks hour:minute on the time pop-up the tapped row opened. */
    static void pickTime(Activity a, int row, int hour, int minute) {
        AppDriver.click(a, row);
        // The latest pop-up is the one the row click just opened, so the click must come first.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) pop.findViewById(R.id.picker_options1)).setValue(hour);
        ((NumberPicker) pop.findViewById(R.id.picker_options2)).setValue(minute);
        // NumberPicker.setValue does not call the change listener, so the picked values take
        // effect only through this confirm.
        pop.findViewById(R.id.tv_confirm).performClick();
    }
}
