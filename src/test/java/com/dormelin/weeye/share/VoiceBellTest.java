/*
 * Drives a voice bell's settings screen end to end through the app's UI: a user signs up, a bell
 * is added, the cloud reports its state, and the settings screen is opened from the bell's row in
 * the main list. One test then renames the bell, picks a wake-up duration in a child screen,
 * toggles the floating switch and deletes the bell, in that order. Each step reads text the step
 * before left on screen, and deleting has to come last.
 */
package com.dormelin.weeye.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CompoundButton;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A voice bell's settings, opened from its row in the device list. */
@RunWith(RobolectricTestRunner.class)
public class VoiceBellTest {

    @Test
    public void renameWakeUpDurationFloatingWindowAndDelete() throws Exception {
        // Only the signed-in account is needed here, so what sign-up returns is finished straight
        // away, before the device is added.
        AppDriver.signUpAndLogIn("voicebell@example.com").finish();
        AppDriver.addDevice("SNVBVB1", 6);
        // The reported state sets sleetDelay to 20, which the settings row must show as "20 s" and
        // the duration screen must tick as "20 seconds".
        Standins.cloud().reportDeviceState("SNVBVB1", "{\"sleetDelay\":20}");
        MainActivity main = AppDriver.follow(Launcher.startLauncher());
        // findViewById returns null until the device row is built, so the test waits for the
        // settings icon before opening it.
        AppDriver.await(() -> main.findViewById(R.id.img_setting_chime) != null);
        Activity settings = AppDriver.open(main, R.id.img_setting_chime);
        Ui.awaitText(settings, "20 s");

        // an empty name is refused, a new one is saved
        settings.findViewById(R.id.layout_device_name).performClick();
        // An empty name is typed first, so the refusal toast can be checked before a real name is
        // saved.
        AppDriver.typeInDialog("");
        AppDriver.answer(settings.getString(R.string.com_ok));
        assertEquals(settings.getString(R.string.toast_alias_null), AppDriver.toast());
        AppDriver.typeInDialog("Front door");
        AppDriver.answer(settings.getString(R.string.com_ok));
        Ui.awaitText(settings, "Front door");
        assertEquals(settings.getString(R.string.device_update_name_success), AppDriver.toast());

        // the wake-up duration: the bell's current one is ticked; another is sent to the bell
        Activity wake = AppDriver.open(settings, R.id.layout_wake_up_time);
        AppDriver.cover(settings);
        // The ticked entry is awaited because the bell's current duration arrives asynchronously.
        AppDriver.await(() -> AppDriver.clickable(wake.getWindow().getDecorView(), "20 seconds").isSelected());
        AppDriver.tap(wake, "30 seconds");
        AppDriver.await(() -> AppDriver.clickable(wake.getWindow().getDecorView(), "30 seconds").isSelected());
        // Only one entry stays ticked: picking 30 seconds must clear 20 seconds.
        assertFalse(AppDriver.clickable(wake.getWindow().getDecorView(), "20 seconds").isSelected());
        assertEquals(wake.getString(R.string.toast_set_success), AppDriver.toast());
        wake.finish();
        AppDriver.uncover(settings);
        // Once the duration screen is gone, the settings row must read the value just sent.
        Ui.awaitText(settings, "30 s");

        CompoundButton floating = settings.findViewById(R.id.switch_floating);
        // The starting state is read rather than assumed, so the check holds whichever way the
        // switch starts.
        boolean was = floating.isChecked();
        floating.performClick();
        assertEquals(!was, floating.isChecked());

        settings.findViewById(R.id.btn_delete_device).performClick();
        AppDriver.answer(settings.getString(R.string.com_ok));
        // Deleting finishes the settings screen, and the main list must then drop the renamed
        // bell, so the absence of "Front door" shows it is gone.
        AppDriver.await(settings::isFinishing);
        AppDriver.await(() -> !Ui.texts(main).contains("Front door"));
    }
}
