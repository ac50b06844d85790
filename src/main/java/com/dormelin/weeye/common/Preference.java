package com.dormelin.weeye.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.oss.OSSClient;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.service.CommonData;

/**
 * The app's stored settings: the signed-in user's store (kept by the SDK as "FENROFEN_USER", which also holds
 * its MQTT data), and the app's own values (network set-up token, device order, set-up voice prompts).
 */
public class Preference {

    /** Set when the signed-in account's data must be moved to a new server. */
    public static boolean MIGRATE;

    /** The country the account's data moves to, when it differs from the account's own. */
    public static String MIGRATE_COUNTRY_CODE;

    private static final String USER_FILE = "FENROFEN_USER";
    private static final String APP_FILE = "pps_preference";
    private static final String KEY_TOKEN = "distribution_token";
    private static final String KEY_DEVICE_ORDER = "device_list_order";
    private static final String KEY_PLAY = "play_voice";
    private static final String KEY_AUTO_ADD = "auto_add";

    private static Preference preference;

    private SharedPreferences userPreferences;
    private SharedPreferences appPreferences;

    /** Whether a device found during network set-up is added without asking. */
    public boolean isAutoAdd;

    private OSSClient oss;
    private String bucket;

    private Preference(Context context) {
        load(context);
        isAutoAdd = appPreferences.getBoolean(KEY_AUTO_ADD, false);
    }

    public static synchronized Preference getPreference() {
        if (preference == null) {
            preference = new Preference(CommonData.applicationContext);
        }
        return preference;
    }

    private void load(Context context) {
        userPreferences = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        appPreferences = context.getSharedPreferences(APP_FILE, Context.MODE_PRIVATE);
    }

    /** Takes the stores again after the SDK rewrote the user. */
    public void freshSharedPreferences() {
        load(CommonData.applicationContext);
    }

    public SharedPreferences getLoginSharedPreferences() {
        return userPreferences;
    }

    public SharedPreferences getMqttPreferences() {
        return userPreferences;
    }

    public long getID() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        return userInfo == null ? 0 : userInfo.getUserID();
    }

    public String getToken() {
        return appPreferences.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        appPreferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getDeviceListOrder() {
        return appPreferences.getString(KEY_DEVICE_ORDER, "");
    }

    public void saveDeviceListOrder(String ids) {
        appPreferences.edit().putString(KEY_DEVICE_ORDER, ids).apply();
    }

    public boolean isPlay() {
        return appPreferences.getBoolean(KEY_PLAY, true);
    }

    public void setPlay(boolean play) {
        appPreferences.edit().putBoolean(KEY_PLAY, play).apply();
    }

    /** Switches between adding found devices automatically and by hand. */
    public void setIsAutoAdd() {
        isAutoAdd = !isAutoAdd;
        appPreferences.edit().putBoolean(KEY_AUTO_ADD, isAutoAdd).apply();
    }

    /** The storage client of the alarm pictures being shown. */
    public void setOss(OSSClient oss) {
        this.oss = oss;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
