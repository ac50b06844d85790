/*
 * Adds a lens-off schedule from the sleep list of a device reporting sleepMode 0. An end time
 * before the start is refused first. The schedule must then show in the list and in the device
 * properties, and the device must switch to sleepMode 2, which the app's cached device params also
 * take. Finally the schedule is deleted. The sleep page is finished and reopened in between, so
 * the list is read again from the device.
 */
package com.dormelin.weeye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lens-off schedule added from the sleep settings, listed, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class SleepScheduleTest {

    @Test
    public void addListAndDeleteALensOffSchedule() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5sleep@example.com", "SNB5slp01", "{\"devTypeID\":2,\"slp\":1}", "{\"sleepMode\":0}");
        Activity basic = AppDriver.open(set, R.id.layout_base_features);
        Activity sleep = AppDriver.open(basic, R.id.layout_sleep);
        assertTrue(AppDriver.shows(sleep, "Lens on") && AppDriver.shows(sleep, "Lens off"));
        AppDriver.tap(sleep, "Scheduled lens off");
        AppDriver.confirm();   // no schedule yet: set one up
        Activity list = AppDriver.follow(sleep);

        Activity add = AppDriver.open(list, R.id.tv_add);
        // 22:00 to 21:30 ends before it starts, so the first submit only shows a toast.
        Ui.pickTime(add, R.id.start_layout, 22, 0);
        Ui.pickTime(add, R.id.end_layout, 21, 30);
        AppDriver.click(add, R.id.layout_mon);
        AppDriver.click(add, R.id.iv_submit);
        assertEquals("The end time must be later than the start time", AppDriver.toast());
        // 23:30 is after 22:00, so the second submit finishes the add page.
        Ui.pickTime(add, R.id.end_layout, 23, 30);
        AppDriver.click(add, R.id.layout_sta);
        AppDriver.click(add, R.id.iv_submit);
        AppDriver.await(add::isFinishing);
        AppDriver.back(add, list);
        assertTrue(AppDriver.shows(list, "22:00 - 23:30"));
        // Only checks that the text 22:00 appears somewhere in the device properties.
        assertTrue(Standins.cloud().deviceProperties("SNB5slp01").contains("22:00"));
        // the page then switches the device to its schedule; the app keeps what the device answered
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5slp01").contains("\"sleepMode\":2")
                && FenrofenUser.getInstance().getCachedDeviceParams().getSleepMode() == 2);

        // leaving and coming back shows it, and the schedule mode ticked
        AppDriver.back(list, sleep);
        sleep.finish();
        // A new sleep page reads the schedule mode; tapping it now opens the list directly, with
        // no confirm as on the first try.
        Activity again = AppDriver.open(basic, R.id.layout_sleep);
        AppDriver.tap(again, "Scheduled lens off");
        Activity list2 = AppDriver.follow(again);
        // The days listed are the two clicked before the successful submit.
        assertTrue(AppDriver.shows(list2, "22:00 - 23:30") && AppDriver.shows(list2, "Mon Sat"));

        list2.findViewById(R.id.iv_delete).performClick();
        AppDriver.confirm();
        AppDriver.await(() -> !AppDriver.shows(list2, "22:00 - 23:30"));
        // After the delete, no property holds 22:00 any more.
        assertFalse(Standins.cloud().deviceProperties("SNB5slp01").contains("22:00"));
    }
}
