/*
 * Exercises the detection and alarm pages of a camera's settings, checking each change by reading
 * the device's properties back from the cloud. The two tests differ in the capability JSON and in
 * the page the detection entry opens: with md and pir it is an alarm list leading to separate
 * motion and sound pages, while with pir and sla but no md it is the PIR page itself.
 */
package com.dormelin.weeye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Detection and alarms: motion (sensitivity, alarm area over the live picture), sound, PIR, sound-and-light alarm. */
@RunWith(RobolectricTestRunner.class)
public class DetectionTest {

    @Test
    public void motionDetectionSensitivityAndAlarmArea() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5motion@example.com", "SNB5mot01", "{\"devTypeID\":2,\"md\":1,\"pir\":1,\"roi\":1,\"dcb\":1}",
                "{\"motionDetEnable\":0,\"motionDetSensitivity\":1,\"PirDetEnable\":0,\"soundDetEnable\":0}");
        Activity alarms = AppDriver.open(set, R.id.layout_detection_alarm);
        assertTrue(AppDriver.shows(alarms, "Motion detection") && AppDriver.shows(alarms, "PIR human detection"));
        Activity motion = AppDriver.open(alarms, R.id.layout_motion);
        // The sensitivity choices are absent until motion detection is switched on, so High can
        // only be tapped after the switch.
        assertTrue(!AppDriver.shows(motion, "High"));
        AppDriver.click(motion, R.id.switch_motion);
        AppDriver.await(() -> AppDriver.shows(motion, "High"));
        assertEquals("Settings saved", AppDriver.toast());
        AppDriver.tap(motion, "High");
        // High is stored as 3, and the enable flag set by the switch must still read 1 afterwards.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5mot01").contains("\"motionDetSensitivity\":3"));
        assertTrue(Standins.cloud().deviceProperties("SNB5mot01").contains("\"motionDetEnable\":1"));

        // the alarm area, drawn over the live picture: erase the top left corner and save
        Activity roi = AppDriver.open(motion, R.id.layout_roi);
        AppDriver.click(roi, R.id.layout_erase);
        View grid = roi.findViewById(R.id.roi_grid_view);
        // A down and an up at pixel (1,1) of the grid make one tap on its top-left cell while
        // erase mode is on.
        AppDriver.press(grid, 1, 1, MotionEvent.ACTION_DOWN);
        AppDriver.press(grid, 1, 1, MotionEvent.ACTION_UP);
        AppDriver.click(roi, R.id.layout_save);
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5mot01").contains("roiInfo"));
        String props = Standins.cloud().deviceProperties("SNB5mot01");
        // Read as a 22-bit row mask: 2^22 − 1 = 4194303 with every column set, and clearing bit 0
        // for the erased first column gives 4194302; contains only checks that it appears
        // somewhere in props.
        assertTrue(props, props.contains("4194302"));   // 22 columns, the first one erased
        AppDriver.back(roi, motion);
        AppDriver.back(motion, alarms);
        AppDriver.await(() -> AppDriver.shows(alarms, "On"));

        Activity sound = AppDriver.open(alarms, R.id.layout_sound_detection);
        AppDriver.click(sound, R.id.switch_sound);
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5mot01").contains("\"soundDetEnable\":1"));
    }

    @Test
    public void aCameraWithOnlyPirOpensItsPirPageDirectly() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5pir@example.com", "SNB5pir01", "{\"devTypeID\":5,\"pir\":1,\"sla\":1}",
                "{\"PirDetEnable\":0,\"PirDetSensitivity\":1}");
        Activity pir = AppDriver.open(set, R.id.layout_detection_alarm);
        // Compared by simple name, since the PIR activity class is not imported here.
        assertEquals("PirActivity", pir.getClass().getSimpleName());
        AppDriver.click(pir, R.id.switch_pir);
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5pir01").contains("\"PirDetEnable\":1"));
        // As with motion, the sensitivity options appear only once PIR is enabled.
        AppDriver.await(() -> AppDriver.shows(pir, "High"));
        AppDriver.tap(pir, "High");
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5pir01").contains("\"PirDetSensitivity\":3"));

        Activity alarm = AppDriver.open(pir, R.id.rl_sound_light);
        AppDriver.click(alarm, R.id.switch_sound_light);
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5pir01").contains("\"soundLightEnable\":1"));
    }
}
