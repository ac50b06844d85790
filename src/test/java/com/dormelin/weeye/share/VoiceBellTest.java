package com.dormelin.weeye.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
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
        AppDriver.signUp("voicebell@example.com", "secret1");
        AppDriver.logIn("voicebell@example.com", "secret1").finish();
        AppDriver.addDevice("SNVBVB1", 6);
        Standins.cloud().reportDeviceState("SNVBVB1", "{\"sleetDelay\":20}");
        MainActivity main = AppDriver.follow(Launcher.startLauncher());
        AppDriver.await(() -> main.findViewById(R.id.img_setting_chime) != null);
        main.findViewById(R.id.img_setting_chime).performClick();
        Activity settings = AppDriver.follow(main);
        Ui.awaitText(settings, "20 s");

        // an empty name is refused, a new one is saved
        settings.findViewById(R.id.layout_device_name).performClick();
        Ui.typeInDialog("");
        AppDriver.answer(settings.getString(R.string.com_ok));
        assertEquals(settings.getString(R.string.toast_alias_null), AppDriver.toast());
        Ui.typeInDialog("Front door");
        AppDriver.answer(settings.getString(R.string.com_ok));
        Ui.awaitText(settings, "Front door");
        assertEquals(settings.getString(R.string.device_update_name_success), AppDriver.toast());

        // the wake-up duration: the bell's current one is ticked; another is sent to the bell
        settings.findViewById(R.id.layout_wake_up_time).performClick();
        Activity wake = AppDriver.follow(settings);
        Ui.cover(settings);
        AppDriver.await(() -> row(wake, "20 seconds").isSelected());
        AppDriver.tap(wake, "30 seconds");
        AppDriver.await(() -> row(wake, "30 seconds").isSelected());
        assertFalse(row(wake, "20 seconds").isSelected());
        assertEquals(wake.getString(R.string.toast_set_success), AppDriver.toast());
        wake.finish();
        Ui.uncover(settings);
        Ui.awaitText(settings, "30 s");

        CompoundButton floating = settings.findViewById(R.id.switch_floating);
        boolean was = floating.isChecked();
        floating.performClick();
        assertEquals(!was, floating.isChecked());

        settings.findViewById(R.id.btn_delete_device).performClick();
        AppDriver.answer(settings.getString(R.string.com_ok));
        AppDriver.await(settings::isFinishing);
        AppDriver.await(() -> !Ui.texts(main).contains("Front door"));
    }

    /** The row of the list showing this choice. */
    private static View row(Activity a, String text) {
        View v = AppDriver.findText(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }
}
