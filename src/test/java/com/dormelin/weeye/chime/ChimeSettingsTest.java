/*
 * Exercises the chime's settings screens against Standins.cloud(). Each test builds a user with a
 * chime (type 9) and a doorbell (type 4) and opens the settings from the chime's hub. Most then
 * have the chime report STATE, and the screens show values from it. Each change the user makes is
 * checked by polling the chime's or doorbell's properties on the cloud. reported and cached close
 * the gap between a report and the app's cached DeviceParams by showing the settings screen again
 * until the cache matches.
 */
package com.dormelin.weeye.chime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chime's settings, from its hub: what the user changes reaches the chime's state on the cloud. */
@RunWith(RobolectricTestRunner.class)
public class ChimeSettingsTest {

    /**
     * The assertions read these values: ring/1 to ring at 60% and ring/2 on motion at 40%, a
     * snooze of 60 shown as "1 h", one plan from 22:00 to 06:30, card sizes, HomeNet and firmware
     * FWCHIME 1.0.0. chimePlanList is itself a JSON string inside the JSON, hence the doubled
     * escapes.
     */
    private static final String STATE = "{\"rings\":[{\"ringName\":\"Ding dong\",\"ringUrl\":\"ring/1\"},{\"ringName\":\"Westminster\",\"ringUrl\":\"ring/2\"}],"
            + "\"chimeRingUri\":\"ring/1\",\"chimeRingVolume\":60,\"chimeMotionUri\":\"ring/2\",\"chimeMotionVolume\":40,\"snoozeInterval\":60,"
            + "\"chimePlanList\":\"[{\\\"enable\\\":1,\\\"start_time\\\":\\\"22:00\\\",\\\"stop_time\\\":\\\"06:30\\\",\\\"repeat\\\":[1,2]}]\","
            + "\"sdStatus\":1,\"sdCapacity\":\"29.8G\",\"sdRemainingCapacity\":\"12.1G\",\"sdRecordType\":1,\"sdRecordDuration\":10,"
            + "\"wifiName\":\"HomeNet\",\"signal\":-55,\"firmwareCode\":\"FWCHIME\",\"firmwareVersion\":\"1.0.0\"}";

    /** The settings of a chime (the user also has a doorbell), opened from its hub. */
    private static Activity settings(String account, String chime, String bell) {
        Activity main = ChimeFlow.mainWith(account, chime, 9, bell, 4);
        Activity hub = ChimeFlow.openHub(main, chime);
        return AppDriver.open(hub, R.id.iv_submit);
    }

    /** The chime reports its state; the settings screen reads it again when shown. */
    private static void reported(Activity set, String sn) {
        Standins.cloud().reportDeviceState(sn, STATE);
        // A snooze interval of 60 marks that the reported STATE, not an earlier read, is the one
        // in the cache.
        cached(set, params -> params.getSnoozeInterval() == 60);
    }

    /** Waits until the cached state passes; a read sent before the report may land after it, so the screen reads again. */
    private static void cached(Activity set, java.util.function.Predicate<DeviceParams> read) {
        // A one-element array serves as a counter the lambda can change.
        int[] polls = new int[1];
        AppDriver.await(() -> {
            DeviceParams params = FenrofenUser.getInstance().getCachedDeviceParams();
            if (params != null && read.test(params)) {
                return true;
            }
            // The screen is shown again on polls 0, 100, 200 and so on, so a stale read that
            // arrived last is followed by a fresh one.
            if (polls[0]++ % 100 == 0) {
                ChimeFlow.resume(set);   // shown again (again every 2 s while another screen's read wins the race)
            }
            return false;
        });
    }

    private static TextView text(Activity a, String text) {
        // Searches the screen's whole view tree; it gives null when no view shows the text, which
        // callers test with != null.
        return AppDriver.findText(a.getWindow().getDecorView(), text);
    }

    @Test
    public void renameAndSoundsReachTheChime() throws Exception {
        Activity set = settings("chimeset@example.com", "SNCHCH31", "SNDBDB31");
        EditText name = set.findViewById(R.id.et_name);
        // iv_edit toggles editing: one tap opens the name for editing, the next saves. Saving an
        // empty name only shows the toast, so editing is opened again before the real name is
        // typed.
        set.findViewById(R.id.iv_edit).performClick();
        name.setText("");
        set.findViewById(R.id.iv_edit).performClick();
        assertEquals(set.getString(R.string.toast_null_nickname), AppDriver.toast());
        set.findViewById(R.id.iv_edit).performClick();
        name.setText("Hall chime");
        set.findViewById(R.id.iv_edit).performClick();
        AppDriver.await(() -> set.getString(R.string.device_update_name_success).equals(AppDriver.toast()));

        reported(set, "SNCHCH31");
        Activity audio = AppDriver.open(set, R.id.layout_audio);
        AppDriver.await(() -> text(audio, "Westminster") != null && text(audio, "60%") != null);
        ((View) text(audio, "Westminster").getParent()).findViewById(R.id.checkbox).performClick();
        // Picking the second ring must reach the cloud as chimeRingUri ring/2 before the success
        // toast is checked.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNCHCH31").contains("\"chimeRingUri\":\"ring/2\""));
        AppDriver.await(() -> audio.getString(R.string.toast_change_success).equals(AppDriver.toast()));

        // The motion tab must show the motion volume from STATE, 40%, instead of the ring's 60%.
        audio.findViewById(R.id.rb_motion).performClick();
        AppDriver.await(() -> text(audio, "40%") != null);
    }

    @Test
    public void snoozePlansAndTheDoorbellUnderTheChime() throws Exception {
        Activity set = settings("chimesnooze@example.com", "SNCHCH32", "SNDBDB32");
        reported(set, "SNCHCH32");

        Activity snooze = AppDriver.open(set, R.id.layout_snooze);
        assertNotNull(text(snooze, "1 h"));
        SeekBar bar = snooze.findViewById(R.id.sb_snooze);
        bar.setProgress(1);
        // setProgress alone does not save. The test calls the listener's onStopTrackingTouch, as a
        // finger lift would, and progress 1 must then store 30 and show "30 min".
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNCHCH32").contains("\"snoozeInterval\":30"));
        assertNotNull(text(snooze, "30 min"));
        snooze.finish();

        // The plan screen reads the cached plan list, so the test waits until it holds the
        // reported 22:00 plan.
        cached(set, params -> String.valueOf(params.getChimePlanList()).contains("22:00"));
        Activity plan = AppDriver.open(set, R.id.layout_plan);
        assertNotNull(text(plan, "22:00 - 06:30"));
        assertNotNull(text(plan, plan.getString(R.string.com_on)));
        Activity times = AppDriver.open(plan, R.id.btn_edit);
        Activity add = AppDriver.open(times, R.id.tv_add);
        add.findViewById(R.id.iv_submit).performClick(); // no day chosen
        assertEquals(add.getString(R.string.toast_select_week), AppDriver.toast());
        // With only Sunday chosen, the new plan saves, and its default span is shown below as
        // 00:00 - 23:59.
        add.findViewById(R.id.layout_sun).performClick();
        add.findViewById(R.id.iv_submit).performClick();
        AppDriver.await(add::isFinishing);
        assertTrue(Standins.cloud().deviceProperties("SNCHCH32").contains("00:00"));
        times.finish();
        // The plan screen is shown again so it reloads the list with the new plan.
        ChimeFlow.resume(plan);
        assertNotNull(text(plan, "00:00 - 23:59"));
        plan.finish();

        BaseActivity net = AppDriver.open(set, R.id.layout_network);
        AppDriver.await(() -> text(net, "SNDBDB32") != null);
        net.findViewById(R.id.checkbox).performClick();
        net.rightText.performClick();
        AppDriver.await(net::isFinishing);
        ChimeFlow.resume(set);
        // Joining the doorbell to the chime is done once the app's cached camera info lists a
        // sub-device; the record and audio screens below look for the doorbell.
        AppDriver.await(() -> !FenrofenUser.getInstance().getCameraInfo().getSubDevices().isEmpty());

        // the doorbell under the chime records to the chime's card, and makes it sound on motion
        Activity record = AppDriver.open(set, R.id.layout_sd_record);
        AppDriver.await(() -> text(record, "SNDBDB32") != null);
        record.findViewById(R.id.record_button).performClick();
        // The doorbell's property under key 140 must read 1 after the record button, then 2 once
        // all day is ticked.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNDBDB32").contains("\"140\":1"));
        record.findViewById(R.id.cb_all).performClick();   // all day
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNDBDB32").contains("\"140\":2"));
        record.finish();
        Activity audio = AppDriver.open(set, R.id.layout_audio);
        audio.findViewById(R.id.rb_alerts).performClick();
        AppDriver.await(() -> text(audio, "SNDBDB32") != null);
        audio.findViewById(R.id.switch_motion).performClick();
        // The pattern accepts 2 or 3 under key 135, followed by a comma or a closing brace,
        // wherever the key sits in the object.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNDBDB32").matches(".*\"135\":[23][,}].*"));
        audio.finish();

        Activity list = AppDriver.open(set, R.id.layout_devices);
        AppDriver.await(() -> text(list, "SNDBDB32") != null);
        text(list, list.getString(R.string.chime_remove_from_chime)).performClick();
        AppDriver.confirm();
        // Removing the doorbell from the chime, once confirmed, must leave the list showing its
        // empty view.
        AppDriver.await(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sdCardHealthAndFirmwareOfTheChime() throws Exception {
        Activity set = settings("chimesd@example.com", "SNCHCH33", "SNDBDB33");
        reported(set, "SNCHCH33");

        Activity sd = AppDriver.open(set, R.id.layout_sd_format);
        AppDriver.await(() -> text(sd, "29.8G") != null && text(sd, "12.1G") != null);
        sd.findViewById(R.id.btn_format).performClick();
        AppDriver.confirm();
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNCHCH33").contains("\"sdFormat\":1"));
        // The format request alone does not finish; only the follow-up report of sdFormatPercent
        // 100 leads the screen to the success toast.
        Standins.cloud().reportDeviceState("SNCHCH33", "{\"sdFormatPercent\":100}"); // the chime finished
        AppDriver.await(() -> sd.getString(R.string.chime_format_success).equals(AppDriver.toast()));
        sd.finish();

        Activity health = AppDriver.open(set, R.id.layout_health);
        // The health screen shows the Wi-Fi name from STATE, and offline as the chime's status.
        AppDriver.await(() -> text(health, "HomeNet") != null && text(health, health.getString(R.string.com_offline)) != null);
        health.finish();

        // Publishing 1.2.0 for code FWCHIME makes the version screen offer it with its notes
        // beside the current 1.0.0. The update must then put the binary's URL on the chime's
        // properties.
        Standins.cloud().publishFirmware("FWCHIME", "1.2.0", Standins.cloud().url() + "/fw/chime-1.2.0.bin", "Quieter night mode");
        Activity version = AppDriver.open(set, R.id.layout_version);
        AppDriver.await(() -> text(version, "1.2.0") != null && text(version, "Quieter night mode") != null);
        assertNotNull(text(version, "1.0.0"));
        version.findViewById(R.id.btn_update).performClick();
        AppDriver.confirm();
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNCHCH33").contains("chime-1.2.0.bin"));
    }
}
