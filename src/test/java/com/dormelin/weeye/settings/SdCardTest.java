/*
 * Opens the settings of devices with recording flags, then checks two things: what the recording
 * pages send to the device's properties in Standins.cloud(), and what they show from the reported
 * state. The first test moves recording from all day (type 1) to event (type 0) on the playback
 * page and sees the change mirrored on the SD card page. It then turns recording off and formats
 * the card, reporting its progress. The second test changes a battery camera's alarm interval and
 * record length through their list pages, and checks the summary rows afterwards.
 */
package com.dormelin.weeye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.widget.RoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recording and storage: the SD card (what the device reports, a format with its progress), a battery camera's recording. */
@RunWith(RobolectricTestRunner.class)
public class SdCardTest {

    @Test
    public void showsTheCardAndFormatsIt() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5sdcard@example.com", "SNB5sdc01", "{\"devTypeID\":2,\"ver\":6,\"sd\":1,\"svc\":1,\"ren\":1}",
                "{\"sdRecordEnable\":1,\"sdStatus\":1,\"sdCapacity\":\"29.7G\",\"sdRemainingCapacity\":\"12.1G\",\"sdRecordType\":1}");
        // the card records all day (type 1); event recording turned on in the playback settings is type 0
        Activity advanced = AppDriver.open(set, R.id.layout_advanced_features);
        Activity playback = AppDriver.open(advanced, R.id.layout_playback_setting);
        // The playback page reads the device values behind a spinner, so the switch is read only
        // after the spinner closes.
        Ui.awaitLoaded();
        CompoundButton event = playback.findViewById(R.id.switch_eventRecord);
        assertFalse(event.isChecked());
        AppDriver.click(playback, R.id.switch_eventRecord);
        Ui.awaitLoaded();
        assertTrue(Standins.cloud().deviceProperties("SNB5sdc01").contains("\"sdRecordType\":0"));
        playback.finish();
        advanced.finish();

        Activity sd = AppDriver.open(set, R.id.layout_sd_card);
        AppDriver.await(() -> AppDriver.shows(sd, "29.7G"));
        // The SD card page shows the type 0 set on the playback page, read back from the same
        // device value.
        assertTrue(((CompoundButton) sd.findViewById(R.id.switch_event_record)).isChecked());
        assertTrue(AppDriver.shows(sd, "12.1G"));
        // recording turned off leaves its type as it was
        AppDriver.click(sd, R.id.switch_record_toggle);
        Ui.awaitLoaded();
        // Turning the toggle off sends sdRecordEnable 0, and the all-day switch then reads
        // unchecked.
        assertTrue(Standins.cloud().deviceProperties("SNB5sdc01").contains("\"sdRecordEnable\":0"));
        assertFalse(((CompoundButton) sd.findViewById(R.id.switch_day_record)).isChecked());

        AppDriver.click(sd, R.id.btn_format);
        AppDriver.confirm();
        // Confirming the format sets sdFormat 1 on the device; after that the page only follows
        // the reported progress.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5sdc01").contains("\"sdFormat\":1"));
        RoundProgressBar progress = sd.findViewById(R.id.update_progress);
        // A report of 45 percent must move the round bar to 45; until polls because the report
        // arrives asynchronously.
        Standins.cloud().reportDeviceState("SNB5sdc01", "{\"sdFormatPercent\":45}");
        AppDriver.until(() -> progress.getProgress() == 45);
        // 100 percent with sdFormat back at 0 ends the format, and the button text becomes Done.
        Standins.cloud().reportDeviceState("SNB5sdc01", "{\"sdFormatPercent\":100,\"sdFormat\":0,\"sdRemainingCapacity\":\"29.7G\"}");
        AppDriver.until(() -> AppDriver.shows(sd, "Done"));
        assertEquals("Done", ((TextView) sd.findViewById(R.id.btn_format)).getText().toString());
    }

    @Test
    public void batteryCameraRecordingIntervalAndLength() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5power@example.com", "SNB5pow01",
                "{\"devTypeID\":5,\"ver\":22,\"pwm\":1,\"esd\":3,\"afq\":3}", "{\"AlarmFrequency\":1,\"sdRecordDuration\":15}");
        Activity power = AppDriver.open(set, R.id.layout_power_saving);
        // AlarmFrequency 1 and sdRecordDuration 15 from the state show as their labels.
        assertTrue(AppDriver.shows(power, "Every 1 minute") && AppDriver.shows(power, "15 seconds"));

        Activity interval = AppDriver.open(power, R.id.layout_interval);
        AppDriver.tap(interval, "Every 3 minutes");
        Ui.awaitLoaded();
        // The label Every 3 minutes is stored as AlarmFrequency 3, its number of minutes.
        assertTrue(Standins.cloud().deviceProperties("SNB5pow01").contains("\"AlarmFrequency\":3"));
        AppDriver.back(interval, power);
        Activity length = AppDriver.open(power, R.id.layout_duration);
        AppDriver.tap(length, "30 seconds");
        Ui.awaitLoaded();
        assertTrue(Standins.cloud().deviceProperties("SNB5pow01").contains("\"sdRecordDuration\":30"));
        AppDriver.back(length, power);
        // Back on the power page, both summaries show the new values.
        assertTrue(AppDriver.shows(power, "Every 3 minutes") && AppDriver.shows(power, "30 seconds"));
    }
}
