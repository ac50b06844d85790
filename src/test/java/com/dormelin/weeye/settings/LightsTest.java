/*
 * Opens the settings of floodlight devices through Ui.openSettings, then follows base features to
 * one light page. It drives that page's seek bar, pickers or list rows with AppDriver. Each result
 * is checked by polling the device's properties in Standins.cloud(), in the units the device
 * stores, which are not always the units the page shows.
 */
package com.dormelin.weeye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The lights of floodlight cameras: brightness, how long a manual switch-on lasts, the lighting schedule. */
@RunWith(RobolectricTestRunner.class)
public class LightsTest {

    @Test
    public void brightnessAndManualLightingTime() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5lights@example.com", "SNB5lgt01", "{\"devTypeID\":7,\"flt\":2,\"lgt\":1}",
                "{\"brightness\":20,\"manualLightingDuration\":10}");
        Activity basic = AppDriver.open(set, R.id.layout_base_features);
        Activity lights = AppDriver.open(basic, R.id.layout_light_setting);
        assertTrue(AppDriver.shows(lights, "20%"));

        // drag the brightness to the far right
        Ui.dragToEnd(lights.findViewById(R.id.seek_bar_brightness));
        // Dragging to the far end of the bar gives 100, the top of the range, up from the reported
        // 20.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5lgt01").contains("\"brightness\":100"));
        assertTrue(AppDriver.shows(lights, "100%"));

        Activity time = AppDriver.open(lights, R.id.layout_light_duration);
        AppDriver.click(time, R.id.layout_custom);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) pop.findViewById(R.id.picker_options1)).setValue(7);   // 10 min
        // Confirming the picker sends the chosen duration; the page label only changes afterwards,
        // so it is awaited.
        pop.findViewById(R.id.tv_confirm).performClick();
        AppDriver.await(() -> AppDriver.shows(time, "10 min"));
        // The page shows minutes and the device stores seconds: 10 min × 60 = 600.
        assertTrue(Standins.cloud().deviceProperties("SNB5lgt01").contains("\"manualLightingDuration\":600"));
    }

    @Test
    public void lightScheduleOfAMotionLight() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5lightplan@example.com", "SNB5lgt02", "{\"devTypeID\":7,\"flt\":1,\"pir\":2}",
                "{\"scheduleEnable\":0,\"scheduleFrom\":\"18:00\",\"scheduleTo\":\"23:00\"}");
        Activity basic = AppDriver.open(set, R.id.layout_base_features);
        Activity plan = AppDriver.open(basic, R.id.layout_light_schedule);
        assertTrue(AppDriver.shows(plan, "18:00") && AppDriver.shows(plan, "23:00"));
        // Turns the schedule switch on, which the later save sends as scheduleEnable 1.
        AppDriver.click(plan, R.id.sb_light);
        // A start of 23:00 equals the reported end of 23:00, so the first save is refused with a
        // toast.
        Ui.pickTime(plan, R.id.start_layout, 23, 0);
        AppDriver.click(plan, R.id.tv_save);
        assertEquals("Start and end times cannot be the same", AppDriver.toast());
        // 19:30 to 23:00 are different times, so this save goes through.
        Ui.pickTime(plan, R.id.start_layout, 19, 30);
        AppDriver.click(plan, R.id.tv_save);
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5lgt02").contains("\"scheduleFrom\":\"19:30\""));
        // The same save also sent the enabled flag set by the switch.
        assertTrue(Standins.cloud().deviceProperties("SNB5lgt02").contains("\"scheduleEnable\":1"));

        // how long motion keeps the light on: the label chosen is what the light gets
        AppDriver.back(plan, basic);
        Activity motion = AppDriver.open(basic, R.id.layout_light_motion);
        AppDriver.tap(motion, "40 seconds");
        // The chosen label 40 seconds is stored as the plain number 40.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5lgt02").contains("\"pirDuration\":40"));
    }
}
