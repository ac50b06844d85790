package com.dormelin.weeye.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The IDs of the devices that had alarm messages the last time the message list was shown, to find the devices
 * removed since then.
 */
public class DevicePreUtil {

    private static final String KEY = "device_id_list";

    private static DevicePreUtil instance;

    private final SharedPreferences preferences;

    private DevicePreUtil(Context context) {
        preferences = context.getSharedPreferences("device_pre", Context.MODE_PRIVATE);
    }

    public static synchronized void initSharedPreference(Context context) {
        if (instance == null) {
            instance = new DevicePreUtil(context.getApplicationContext());
        }
    }

    public static DevicePreUtil getInstance() {
        return instance;
    }

    /** The stored IDs, or null when none were stored yet. */
    public List<Long> getDeviceIDList() {
        String stored = preferences.getString(KEY, "");
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (String id : stored.split(",")) {
            ids.add(Long.parseLong(id));
        }
        return ids;
    }

    public void putDeviceIDList(List<Long> deviceIDs) {
        preferences.edit().putString(KEY, TextUtils.join(",", deviceIDs)).apply();
    }
}
