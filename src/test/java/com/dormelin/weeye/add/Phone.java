package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The user's phone in the add-device flows: its Wi-Fi, the taps on the screens and the dialogs the app shows. */
final class Phone {

    private Phone() {
    }

    /** The phone is on the Wi-Fi ssid (2.4 GHz), location on, the location and storage permissions granted. */
    static void onWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // Both the Wi-Fi entry and the active network are set, so the app sees Wi-Fi whichever one
        // it asks for.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        // 2437 MHz is channel 6 of the 2.4 GHz band, so the phone counts as being on 2.4 GHz
        // Wi-Fi.
        shadowOf(info).setFrequency(2437);
        WifiManager wm = app.getSystemService(WifiManager.class);
        shadowOf(wm).setConnectionInfo(info);
        // The scan list repeats the connection's SSID, BSSID and frequency, so a scan and the
        // connection info agree.
        shadowOf(wm).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -50, 2437)));
        // Location is on and the permissions are already granted, so no location or permission
        // request stops the flow.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A new account on the home Wi-Fi, logged in: the main screen. */
    static Activity loggedIn(String account) {
        // The Wi-Fi is set before sign-up, so every screen from the first one sees the home
        // network.
        onWifi("HomeNet");
        return AppDriver.signUpAndLogIn(account);
    }

    /** The device list's add button, then "Other devices": the list of kinds, where the kind is chosen. */
    static Activity kind(Activity main, String kind) {
        // On the main screen, iv_submit is the add button and tv_right_text is "Other devices".
        Activity powerOn = AppDriver.open(main, R.id.iv_submit);
        return clickText(AppDriver.open(powerOn, R.id.tv_right_text), kind);
    }

    /** Taps the (clickable parent of the) text and returns the screen the app opens. */
    static <T extends Activity> T clickText(Activity a, String text) {
        // The click goes to the clickable view found for the text, since the text view itself may
        // not take clicks.
        AppDriver.clickable(a.getWindow().getDecorView(), text).performClick();
        return AppDriver.follow(a);
    }

    /** Ticks the confirmation box of a set-up step and taps its Next. */
    static <T extends Activity> T confirm(Activity a) {
        // Next acts only once the box is ticked, so the tick comes first.
        a.findViewById(R.id.cb_confirm).performClick();
        return AppDriver.open(a, R.id.tv_next);
    }

    /** Types the Wi-Fi password on the Wi-Fi step and taps Next (and OK in the confirming dialog when it asks). */
    static void wifiPassword(Activity a, String pwd, boolean confirmDialog) {
        ((EditText) a.findViewById(R.id.pwd_et)).setText(pwd);
        a.findViewById(R.id.btn_connect).performClick();
        if (confirmDialog) {
            AppDriver.answer(a.getString(R.string.com_ok));
        }
        // covered by the next step, the Wi-Fi step stops (and with it its Wi-Fi scans), as on a phone
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
    }

    /** Taps "Join the device's hotspot" (not on it yet): the phone's Wi-Fi settings open; returns their intent. */
    static Intent openWifiSettings(Activity ap) {
        ap.findViewById(R.id.pps_next).performClick();
        // Idling runs the work the click posted, so the started settings intent is there to read.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(ap).getNextStartedActivity();
        // The tap must open the system Wi-Fi settings; any other intent fails here.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        return settings;
    }

    /**
     * In the Wi-Fi settings the user joins the device's hotspot and comes back: the app hands the device the Wi-Fi, the
     * phone returns to the home Wi-Fi; returns the screen that then waits for the device.
     */
    static <T extends Activity> T viaHotspot(Activity ap, String hotspot) {
        Intent settings = openWifiSettings(ap);
        // The phone is on the hotspot before the app gets the result back, as when the user joins
        // it in the settings.
        onWifi(hotspot);
        // The Wi-Fi settings screen sets no result, so the return arrives as RESULT_CANCELED. Only
        // the return itself matters.
        shadowOf(ap).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // One second of clock lets the app hand the Wi-Fi to the device while the phone is still
        // on the hotspot.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The phone is back on the home Wi-Fi, where the app then waits for the device to come
        // online.
        onWifi("HomeNet");
        return AppDriver.follow(ap);
    }

    /** Lets the clock run until the screen opens another one; returns it. */
    static <T extends Activity> T waitNext(Activity a) {
        // Peek, not get, leaves the intent in place for follow() to take.
        AppDriver.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return AppDriver.follow(a);
    }

    /** A device of the given kind powered on on the LAN; a set-up token when it was given one (QR code). */
    static void deviceOn(String sn, int devTypeID, String name, String token) {
        // The JSON is built by concatenation, so sn and name must hold no quote or backslash. A
        // null token means the device was not set up by QR code.
        Standins.cloud().announceDevice("{\"snNum\":\"" + sn + "\",\"devTypeID\":" + devTypeID + ",\"deviceName\":\"" + name + "\"}", token);
    }
}
