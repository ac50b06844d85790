/*
 * Drives the floodlight camera add flow: kind choice, reset step, then Wi-Fi with no confirming
 * dialog. Next, the light step, whose Next starts disabled, gets through once Phone.confirm ticks
 * its box. Finally the hotspot step must end with the announced device listed.
 */
package com.dormelin.weeye.add;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.add.ApConnectActivity;
import com.dormelin.weeye.view.activity.add.LightDistributionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a floodlight camera: its indicator light tells it is ready, then it takes the Wi-Fi on its hotspot. */
@RunWith(RobolectricTestRunner.class)
public class LightDistributionTest {

    @Test
    public void theFloodlightIsReadyWhenItsLightFlashesAndIsAddedThroughItsHotspot() throws Exception {
        Activity main = Phone.loggedIn("floodlight@example.com");
        Activity reset = AppDriver.open(Phone.kind(main, "Floodlight camera"), R.id.tv_next);
        Activity wifi = Phone.confirm(reset);
        Phone.wifiPassword(wifi, "wifipass", false);
        Activity light = AppDriver.follow(wifi);
        assertTrue(light instanceof LightDistributionActivity);

        // Next waits until the user saw the light flash
        assertFalse(light.findViewById(R.id.tv_next).isEnabled());
        // Phone.confirm ticks cb_confirm before it taps Next, and that order lets this step move
        // on.
        Activity ap = Phone.confirm(light);
        assertTrue(ap instanceof ApConnectActivity);
        // viaHotspot leaves the phone back on HomeNet, so the device announced next is searched
        // for on the home LAN.
        Activity connecting = Phone.viaHotspot(ap, "STRN_0077");
        Phone.deviceOn("SNADDLIGHT1", 8, "Driveway", null);
        assertTrue(AppDriver.shows(Phone.waitNext(connecting), "Driveway"));
    }
}
