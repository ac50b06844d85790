package com.dormelin.weeye.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the password typed for each Wi-Fi network, to fill it in the next time.
 */
public class UtilsSharedPreference {

    private final SharedPreferences preferences;

    public UtilsSharedPreference(Context context) {
        preferences = context.getSharedPreferences("wifi_info", Context.MODE_PRIVATE);
    }

    public String getWifipwd(String ssid) {
        return preferences.getString(ssid, "");
    }

    public void savaWifiInfo(String ssid, String password) {
        preferences.edit().putString(ssid, password).apply();
    }
}
