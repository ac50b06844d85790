package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.add.APHelpActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Adding an audio doorbell through its own hotspot (AP mode). */
@RunWith(RobolectricTestRunner.class)
public class AddByApTest {

    @Test
    public void thePhoneHandsTheWifiToTheDoorbellOnItsHotspotAndTheDoorbellIsAdded() throws Exception {
        Activity main = Phone.loggedIn("apmode@example.com");
        Activity config = AppDriver.open(Phone.kind(main, "Audio doorbell"), R.id.tv_next);
        Activity wifi = Phone.confirm(config);
        Phone.wifiPassword(wifi, "wifipass", true);
        Activity ap = AppDriver.follow(wifi);
        // the sketch it loads by number ("res://.../2131623944") is a picture
        assertTrue(ap.getResources().getDrawable(2131623944, null) instanceof BitmapDrawable);
        assertTrue(AppDriver.open(ap, R.id.tv_help) instanceof APHelpActivity);

        // back from the settings still on the home Wi-Fi: the step waits to be tried again
        Intent settings = Phone.openWifiSettings(ap);
        // RESULT_CANCELED is what the settings screen returns here; the phone is still on the home
        // Wi-Fi.
        shadowOf(ap).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // Nothing is started, and the next button stays visible for another try.
        assertNull(shadowOf(ap).peekNextStartedActivity());
        assertEquals(View.VISIBLE, ap.findViewById(R.id.pps_next).getVisibility());

        // on the doorbell's hotspot: the app gives it the Wi-Fi, then the phone is back on the home Wi-Fi
        Activity connecting = Phone.viaHotspot(ap, "STRN_0042");
        assertTrue(connecting instanceof SmartWiFiActivity);
        // The doorbell then appears on the LAN as Gate, and the next screen lists it by that name.
        Phone.deviceOn("SNADDAP1", 6, "Gate", null);
        assertTrue(AppDriver.shows(Phone.waitNext(connecting), "Gate"));
    }
}
