/*
 * Walks a camera's settings screens, one device per test, each starting from the
 * CameraSettingActivity that Ui.openSettings returns for an email, a serial, a capability JSON and
 * a state JSON. Renaming rejects bad input before it saves, device info echoes the reported state,
 * and deleting clears what the cloud holds for the serial. The firmware tests compare the reported
 * firmware code with one published on the cloud. With an ota flag, the version screen hands over
 * to a separate page that holds the update button.
 */
package com.dormelin.weeye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A camera's settings from its live view: rename, device info, firmware update, delete. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {

    private static final String CAMERA = "{\"devTypeID\":2,\"ver\":6,\"sd\":1}";
    /**
     * The firmware tests rewrite the model prefix with replace so each device's code matches the
     * firmware published for it, e.g. IPC-B5-1.0.0 becomes IPC-B5U-1.0.0.
     */
    private static final String STATE = "{\"firmwareCode\":\"IPC-B5-1.0.0\",\"firmwareVersion\":\"IPC-B5-1.0.0\",\"ip\":\"192.168.1.20\","
            + "\"mac\":\"AA:BB:CC:00:11:22\",\"wifiName\":\"Home\",\"wifiStrength\":80,\"deviceTimeZone\":\"GMT+01:00\"}";

    @Test
    public void renameShowInfoAndDelete() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5rename@example.com", "SNB5cam01", CAMERA, STATE);

        Activity name = AppDriver.open(set, R.id.layout_device_name);
        EditText field = name.findViewById(R.id.et_device_name);
        field.setText("  ");
        AppDriver.click(name, R.id.iv_submit);
        assertEquals("The device name cannot be empty", AppDriver.toast());
        // The escape is a UTF-16 surrogate pair, one character outside the Basic Multilingual
        // Plane, and it must be refused while the activity stays open.
        field.setText("Cam \uD83D\uDE00");
        AppDriver.click(name, R.id.iv_submit);
        assertEquals("The name cannot contain emoji", AppDriver.toast());
        assertFalse(name.isFinishing());
        field.setText("Garden");
        AppDriver.click(name, R.id.iv_submit);
        AppDriver.await(name::isFinishing);
        AppDriver.back(name, set);
        assertEquals("Garden", ((TextView) set.findViewById(R.id.tv_device_name)).getText().toString());

        Activity info = AppDriver.open(set, R.id.layout_device_info);
        AppDriver.await(() -> AppDriver.shows(info, "192.168.1.20"));
        assertTrue(AppDriver.shows(info, "Garden") && AppDriver.shows(info, "AA:BB:CC:00:11:22") && AppDriver.shows(info, "Home")
                && AppDriver.shows(info, "80%") && AppDriver.shows(info, "1.0.0"));
        info.finish();

        // Deleting asks for confirmation first; only after confirm does the activity finish, and
        // the cloud's properties for the serial are then empty JSON.
        set.findViewById(R.id.btn_delete).performClick();
        AppDriver.confirm();
        AppDriver.await(set::isFinishing);
        // the cloud forgot the device and what it reported
        assertEquals("{}", Standins.cloud().deviceProperties("SNB5cam01"));
    }

    @Test
    public void firmwareUpdateShowsTheDevicesProgress() throws Exception {
        // Published before the settings open, so it is already on the cloud when the version
        // screen looks up the B5U code.
        Standins.cloud().publishFirmware("IPC-B5U-1.0.0", "IPC-B5U-1.0.1", "http://127.0.0.1/fw.bin", "Fixes");
        CameraSettingActivity set = Ui.openSettings("b5firmware@example.com", "SNB5cam02", CAMERA,
                STATE.replace("IPC-B5-", "IPC-B5U-"));
        Activity version = AppDriver.open(set, R.id.layout_firmware_version);
        AppDriver.await(() -> AppDriver.shows(version, "1.0.1"));
        assertTrue(AppDriver.shows(version, "1.0.0") && AppDriver.shows(version, "Fixes"));
        Activity details = AppDriver.open(version, R.id.layout_new_version);
        assertTrue(AppDriver.shows(details, "IPC-B5U-1.0.1") && AppDriver.shows(details, "Fixes"));
        details.finish();

        AppDriver.click(version, R.id.btn_update);
        AppDriver.confirm();
        // Confirming writes the target version into the device's properties on the cloud; the test
        // waits for that before the device reports any progress.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5cam02").contains("IPC-B5U-1.0.1"));
        // the device downloads, then installs
        Standins.cloud().reportDeviceState("SNB5cam02", "{\"OTAUpgradeTotal\":60,\"OTAUpgradeDownload\":100,\"OTAUpgradeUpdate\":40}");
        // The screen must show the install stage at 40%, taken from OTAUpgradeUpdate rather than
        // from OTAUpgradeTotal, which is 60 in the report above.
        AppDriver.until(() -> AppDriver.shows(version, "Installing 40%"));
        // Reporting the new firmwareVersion together with 100 in every counter completes the
        // update.
        Standins.cloud().reportDeviceState("SNB5cam02", "{\"OTAUpgradeTotal\":100,\"OTAUpgradeDownload\":100,\"OTAUpgradeUpdate\":100,"
                + "\"firmwareVersion\":\"IPC-B5U-1.0.1\"}");
        AppDriver.until(() -> AppDriver.shows(version, "Up to date"));
        assertEquals("Update complete", AppDriver.toast());
    }

    @Test
    public void firstProtocolDevicesUpdateOnTheirOwnPage() throws Exception {
        Standins.cloud().publishFirmware("IPC-B5O-1.0.0", "IPC-B5O-2.0.0", "http://127.0.0.1/fw2.bin", "New features");
        // This capability JSON has ota 1 and no ver, and the version screen then moves straight on
        // to another activity, which follow picks up.
        CameraSettingActivity set = Ui.openSettings("b5ota@example.com", "SNB5cam03", "{\"devTypeID\":2,\"ota\":1}",
                STATE.replace("IPC-B5-", "IPC-B5O-"));
        Activity version = AppDriver.open(set, R.id.layout_firmware_version);
        Activity update = AppDriver.follow(version);
        AppDriver.await(() -> AppDriver.shows(update, "2.0.0"));
        assertTrue(AppDriver.shows(update, "1.0.0") && AppDriver.shows(update, "New features"));
        AppDriver.click(update, R.id.btn_update);
        AppDriver.confirm();
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5cam03").contains("IPC-B5O-2.0.0"));
    }
}
