/*
 * Drives the sleep settings of a device that has the slp flag, through Ui.openSettings and
 * AppDriver. While the device reports netMode 2, choosing lens off at home only gives a refusal
 * toast. Once the always-4G switch in the network info is turned off, the same choice leads to the
 * Wi-Fi binding page. Binding the device's reported Wi-Fi name as home must put sleepMode 3 in the
 * device's cloud properties and tick that row. network() then changes the phone's network, and the
 * geofence property must follow it. Pages are finished and reopened in order so that each one
 * reads the device's current values.
 */
package com.dormelin.weeye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Lens off at home, refused while the device keeps to 4G, then with the device's Wi-Fi bound as home. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceSleepTest {

    @Test
    public void bindTheDeviceWifiAsHome() throws Exception {
        // The state gives netMode 2, the 4G setting the refusal depends on, and wifiName HomeNet,
        // the name the binding page shows later.
        CameraSettingActivity set = Ui.openSettings("b5geo@example.com", "SNB5geo01", "{\"devTypeID\":7,\"slp\":1}",
                "{\"sleepMode\":0,\"netMode\":2,\"wifiName\":\"HomeNet\"}");
        Activity basic = AppDriver.open(set, R.id.layout_base_features);
        Activity sleep = AppDriver.open(basic, R.id.layout_sleep);
        AppDriver.tap(sleep, "Lens off at home");
        assertEquals("Geofencing works only when the device is on Wi-Fi", AppDriver.toast());
        // The refusal starts no activity, so the user stays on the sleep list.
        assertNull(shadowOf(sleep).peekNextStartedActivity());

        // the user turns "Always use 4G" off in the network info, then comes back
        sleep.finish();
        basic.finish();
        Activity info = AppDriver.open(set, R.id.layout_device_info);
        Activity net = AppDriver.open(info, R.id.layout_net_info);
        // Waits until the switch reads as checked, so the click below turns always-4G off rather
        // than on.
        AppDriver.await(((CompoundButton) net.findViewById(R.id.switch_force_4g))::isChecked);
        AppDriver.click(net, R.id.switch_force_4g);
        // Waits for the spinner of the network change to close, so the device state has changed
        // before the sleep list is opened again.
        Ui.awaitLoaded();
        net.finish();
        info.finish();
        // Fresh base-features and sleep pages are opened, so they read the values after the 4G
        // change rather than those held by the finished pages.
        Activity again = AppDriver.open(AppDriver.open(set, R.id.layout_base_features), R.id.layout_sleep);
        AppDriver.tap(again, "Lens off at home");
        AppDriver.confirm();   // no home Wi-Fi yet: set it now
        Activity wifi = AppDriver.follow(again);
        // The binding page shows the device's Wi-Fi name from the state and that no home Wi-Fi is
        // bound yet.
        assertTrue(AppDriver.shows(wifi, "HomeNet") && AppDriver.shows(wifi, "Not set"));
        // Fine location is granted just before the bind click; on Android, reading the connected
        // Wi-Fi's SSID needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.click(wifi, R.id.btn_bind);
        Ui.awaitLoaded();
        assertEquals("Settings saved", AppDriver.toast());
        assertTrue(AppDriver.shows(wifi, "Bound") && !AppDriver.shows(wifi, "Not set"));
        // sleepMode 3 is what the device properties hold once lens off at home is bound.
        assertTrue(Standins.cloud().deviceProperties("SNB5geo01").contains("\"sleepMode\":3"));

        // back on the list, lens off at home is the mode ticked
        AppDriver.back(wifi, again);
        View row = AppDriver.findText(again.getWindow().getDecorView(), "Lens off at home");
        // The label sits nested inside its list row, so this walks up through the parents until
        // one of them holds the tick image.
        while (row.findViewById(R.id.iv_select) == null) {
            row = (View) row.getParent();
        }
        ImageView tick = row.findViewById(R.id.iv_select);
        // The tick is checked by the drawable resource it was created from, the selected circle.
        assertEquals(R.drawable.ic_checkbox_circle_big_p, shadowOf(tick.getDrawable()).getCreatedFromResId());

        // the phone joins the home Wi-Fi: the geofence tells the device the user is home; on mobile data, away
        network("HomeNet");
        // Joining HomeNet, the bound name, must put geofence on in the device properties; await
        // polls until it does.
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5geo01").contains("\"geofence\":\"on\""));
        network(null);
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNB5geo01").contains("\"geofence\":\"off\""));
    }

    /** The phone is on this Wi-Fi (null: mobile data). */
    private static void network(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // On mobile data the Wi-Fi info gets an empty SSID, so it cannot match the bound HomeNet.
        shadowOf(wifi).setSSID(ssid == null ? "" : ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The active network is mobile for null and Wi-Fi otherwise; both are reported as
        // connected.
        int type = ssid == null ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast lets receivers that listen for network changes react to the
        // state set above.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
