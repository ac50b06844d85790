/*
 * Keeps the app's settings and one-time flags in one private SharedPreferences file, reached
 * through a single shared instance. The file is opened lazily: init binds it to the application
 * context once, and any getter or setter that runs before init falls back to the context held in
 * CommonData. Private get/put overloads pair each key with its typed default. Writes go through
 * apply, which updates the in-memory copy at once and writes to disk in the background, so a read
 * right after a write already sees the new value. Keys for announcements, alarm advice and list
 * layout get an announcement, device or user ID appended, giving one entry per ID.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormelin.weeye.service.CommonData;

/**
 * The app's own settings and one-time flags (guides shown, rating asked, per-device and per-user choices).
 */
public class PreferenceUtils {

    /**
     * Created at class load without touching storage; the preferences file is opened on the first
     * init or the first access.
     */
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    /**
     * Null until the first init; once set it is never replaced, so later init calls with another
     * context change nothing.
     */
    private SharedPreferences sp;

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton holds no screen
     * alive; returns this so a call can be chained.
     */
    public PreferenceUtils init(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences("weeye_settings", Context.MODE_PRIVATE);
        }
        return this;
    }

    /**
     * Unless init ran first, CommonData.applicationContext must already be set, because init calls
     * getApplicationContext on it.
     */
    private SharedPreferences sp() {
        if (sp == null) {
            init(CommonData.applicationContext);
        }
        return sp;
    }

    /**
     * The overload is chosen by the type of the default; reading a key that was stored under
     * another type throws ClassCastException.
     */
    private boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    private void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    private int get(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    private void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * The caller supplies the default, which is returned until the key has been stored.
     */
    public boolean getHardDecoding(boolean defValue) {
        return get("hard_decoding", defValue);
    }

    /** Whether an alarm push shows a dialog while the app is in front. */
    public boolean getPopMessageSwitch() {
        return get("pop_message", true);
    }

    public boolean getHasAlarmMsg() {
        return get("has_alarm_msg", false);
    }

    public void setHasAlarmMsg(boolean has) {
        put("has_alarm_msg", has);
    }

    /**
     * One flag per announcement: ID "42" uses key "announcement_42", false until set.
     */
    public boolean getShowAnnouncementDialog(String announcementId) {
        return get("announcement_" + announcementId, false);
    }

    public void setShowAnnouncementDialog(String announcementId, boolean shown) {
        put("announcement_" + announcementId, shown);
    }

    /** Whether a voice bell call shows in a floating window. */
    public boolean getVoiceBellFloating() {
        return get("voice_bell_floating", false);
    }

    public void setVoiceBellFloating(boolean floating) {
        put("voice_bell_floating", floating);
    }

    /** The doorbell call answered last, as "msgID-deviceID-time". */
    public String getBellAcceptMsg() {
        return sp().getString("bell_accept_msg", "");
    }

    public void setDoorIsExist(boolean exist) {
        put("door_exist", exist);
    }

    public boolean getFirstAddDoor() {
        return get("first_add_door", true);
    }

    public void setFirstAddDoor(boolean first) {
        put("first_add_door", first);
    }

    public void setHaveBell(boolean haveBell) {
        put("have_bell", haveBell);
    }

    /** 1 when times are shown on the 12-hour clock. */
    public int getOpen12HourFormat() {
        // Stored as an int rather than a boolean; the default 0 and any value other than 1 mean
        // the 24-hour clock.
        return get("open_12_hour", 0);
    }

    public void setOpen12HourFormat(int open) {
        put("open_12_hour", open);
    }

    public boolean getOpenCallRing() {
        return get("open_call_ring", true);
    }

    public void setOpenCallRing(boolean open) {
        put("open_call_ring", open);
    }

    public String getBuriedPointConfig() {
        return sp().getString("buried_point_config", "");
    }

    public void setBuriedPointConfig(String config) {
        sp().edit().putString("buried_point_config", config).apply();
    }

    public int getPreViewCount() {
        return get("preview_count", 0);
    }

    public void addPreviewCount() {
        // Read, then write: the first call stores 0 + 1 = 1, the next stores 2.
        put("preview_count", getPreViewCount() + 1);
    }

    public int getScoreCount() {
        return get("score_count", 0);
    }

    public void addScoreCount() {
        put("score_count", getScoreCount() + 1);
    }

    public int getScale() {
        // An index into a list of scales, 0 when nothing is stored.
        return get("float_scale", 0);
    }

    public void setScale(int scaleIndex) {
        put("float_scale", scaleIndex);
    }

    /** Whether the notification-permission hint was shown. */
    public boolean getOpenNotification() {
        return get("open_notification", false);
    }

    public void setOpenNotification(boolean shown) {
        put("open_notification", shown);
    }

    public boolean getIsFirstEnterWirelessChime() {
        return get("first_wireless_chime", true);
    }

    public void setIsFirstEnterWirelessChime(boolean first) {
        put("first_wireless_chime", first);
    }

    /** Whether live view goes on in a floating window when its screen is left. */
    public boolean getOpenWindow() {
        return get("open_window", true);
    }

    /** Whether this is the first live view on this phone; from now on it is not. */
    public boolean getFirstPreview() {
        // Reading clears the flag: the first call on a phone returns true and stores false, so
        // every later call returns false.
        boolean first = get("first_preview", true);
        if (first) {
            put("first_preview", false);
        }
        return first;
    }

    public boolean getFirstShowSetupHint() {
        return get("first_setup_hint", true);
    }

    public void setFirstShowSetupHint(boolean first) {
        put("first_setup_hint", first);
    }

    /** Whether the live view guide was shown. */
    public boolean getOpenPreviewGuide() {
        return get("preview_guide", false);
    }

    public void setOpenPreviewGuide(boolean shown) {
        put("preview_guide", shown);
    }

    public boolean getOpenPreviewGuideSliding() {
        return get("preview_guide_sliding", false);
    }

    public void setOpenPreviewGuideSliding(boolean shown) {
        put("preview_guide_sliding", shown);
    }

    /** Whether the alarm settings advice was shown for the device. */
    public boolean getShowAlarmDialog(String deviceId) {
        // Key per device, for example "alarm_dialog_" + deviceId; false until set.
        return get("alarm_dialog_" + deviceId, false);
    }

    public void setShowAlarmDialog(String deviceId, boolean shown) {
        put("alarm_dialog_" + deviceId, shown);
    }

    public long getShowAlarmDialogTime(String deviceId) {
        // 0 when no time is stored for the device; the value is returned in the same unit the
        // caller stored.
        return sp().getLong("alarm_dialog_time_" + deviceId, 0);
    }

    public void setShowAlarmDialogTime(String deviceId, long time) {
        sp().edit().putLong("alarm_dialog_time_" + deviceId, time).apply();
    }

    /** Whether the user chose the compact device list. */
    public boolean getIsSimpleList(String userId) {
        // Stored per account, so each user who signs in on the phone keeps their own list layout.
        return get("simple_list_" + userId, false);
    }

    public void setIsSimpleList(String userId, boolean simple) {
        put("simple_list_" + userId, simple);
    }
}
