/*
 * Checks the app's utility helpers under Robolectric with the application context. They cover time
 * texts relative to today, timestamps given in seconds or milliseconds, network checks driven by
 * shadowed connectivity and Wi-Fi managers, calling codes read from the bundled country list, and
 * emoji detection. Each test sets up its own inputs, so none depends on another. The time tests
 * build their expected strings with SimpleDateFormat in the default zone, so they do not rely on a
 * fixed date or zone.
 */
package com.dormelin.weeye.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.json.BaseJSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class InfraUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Expected texts are formatted with Locale.US in the default time zone, so digits and
     * separators don't vary with the device locale.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }

    @Test
    public void customerTimesShortenTowardsToday() {
        // Midnight today in local time; each case below is an offset from it.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // One minute past midnight is still today, so only the time is expected. One hour before
        // midnight is 23:00 yesterday, which the history form shows as "Yesterday 23:00".
        long today = start.getTimeInMillis() + 60_000;
        long yesterday = start.getTimeInMillis() - 3_600_000;
        // 400 days is more than any year, so this date is always in an earlier year and the full
        // date is expected.
        long lastYear = start.getTimeInMillis() - 400L * 24 * 3_600_000;
        assertEquals(format("HH:mm", today), TimeUtil.getCustomerTimeDesc(today, context));
        assertEquals("Yesterday", TimeUtil.getCustomerTimeDesc(yesterday, context));
        assertEquals("Yesterday 23:00", TimeUtil.getCustomerHisTimeDesc(yesterday, context));
        assertEquals(format("yyyy-MM-dd", lastYear), TimeUtil.getCustomerTimeDesc(lastYear, context));
        assertEquals(format("yyyy-MM-dd HH:mm", lastYear), TimeUtil.getCustomerHisTimeDesc(lastYear, context));
        // three days ago: the year is left out when it is this year
        long earlier = start.getTimeInMillis() - 3L * 24 * 3_600_000 + 60_000;
        // On, say, 2 January, three days back falls in the previous year, so the expected pattern
        // is chosen at run time.
        boolean sameYear = format("yyyy", earlier).equals(format("yyyy", today));
        assertEquals(format(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", earlier),
                TimeUtil.getCustomerHisTimeDesc(earlier, context));
    }

    @Test
    public void deviceTimeStampsReadAsSecondsOrMilliseconds() {
        Calendar time = Calendar.getInstance();
        // clear() zeroes the milliseconds, so millis / 1000 loses nothing and both inputs name the
        // same second.
        time.clear();
        time.set(2023, Calendar.MARCH, 5, 14, 7, 9);
        long millis = time.getTimeInMillis();
        // The same instant, once as seconds and once as milliseconds (a factor of 1000 apart),
        // must give the same text. "0" and "null" give an empty string.
        assertEquals("2023-03-05 14:07:09", CommonDateUtils.getTimeForTimeStamp(String.valueOf(millis / 1000)));
        assertEquals("2023-03-05 14:07:09", CommonDateUtils.getTimeForTimeStamp(String.valueOf(millis)));
        assertEquals("", CommonDateUtils.getTimeForTimeStamp("0"));
        assertEquals("", CommonDateUtils.getTimeForTimeStamp("null"));
        assertEquals("2023-03-05", CommonDateUtils.paserTimeToYMD(context, millis));
    }

    @Test
    public void netChecksFollowTheActiveNetwork() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        WifiManager wifiManager = context.getSystemService(WifiManager.class);
        // The shadowed WifiManager returns the connection info set here, and the active network
        // info set below decides whether the connection counts as Wi-Fi.
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("home");
        shadowOf(wifiManager).setConnectionInfo(home);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetUtil.isConnected(context));
        assertTrue(NetUtil.isWifi(context));
        assertTrue(NetUtil.getConnectWifiInfo(context).getSSID().contains("home"));

        // a hidden network name (no location permission) counts as no network known
        WifiInfo hidden = ShadowWifiInfo.newInstance();
        shadowOf(hidden).setSSID(WifiManager.UNKNOWN_SSID);
        shadowOf(wifiManager).setConnectionInfo(hidden);
        assertNull(NetUtil.getConnectWifiInfo(context));

        // The named network is restored, so the null below comes from the mobile network type and
        // not from a hidden name.
        shadowOf(wifiManager).setConnectionInfo(home);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetUtil.isConnected(context));
        assertFalse(NetUtil.isWifi(context));
        assertNull(NetUtil.getConnectWifiInfo(context));

        // With no active network, both checks are false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetUtil.isConnected(context));
        assertFalse(NetUtil.isWifi(context));
    }

    @Test
    public void countryListGivesCallingCodesByIsoCode() throws Exception {
        InputStream in = context.getResources().openRawResource(R.raw.country);
        // The "\\A" delimiter makes the Scanner return the whole raw resource as one token.
        String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        HashMap<String, String> codes = JsonUtils.getPhoneCode(new BaseJSONArray(json));
        assertEquals("49", codes.get("DE"));
        assertEquals("1", codes.get("US"));
        assertEquals("86", codes.get("CN"));
        // More than 100 entries shows the whole list was read, not just the codes checked above.
        assertTrue(codes.size() > 100);
    }

    @Test
    public void emojiAreFoundInNamesAndOtherScriptsAreNot() {
        // Chinese and German letters are outside ASCII yet are not emoji, and null gives false
        // rather than throwing.
        assertFalse(EmojiFilter.containsEmoji("Front door 2"));
        assertFalse(EmojiFilter.containsEmoji("客厅摄像头 Küche"));
        assertFalse(EmojiFilter.containsEmoji(null));
        assertTrue(EmojiFilter.containsEmoji("Door \uD83D\uDEAA"));   // U+1F6AA, outside the BMP
        assertTrue(EmojiFilter.containsEmoji("Sun \u2600\uFE0F"));    // a BMP symbol in emoji style
        assertTrue(EmojiFilter.containsEmoji("\uD83C\uDDE9\uD83C\uDDEA")); // a flag
    }
}
