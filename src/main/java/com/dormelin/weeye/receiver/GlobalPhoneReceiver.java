package com.dormelin.weeye.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.service.CommonData;
import com.dormelin.weeye.service.GeofencingService;
import com.dormelin.weeye.util.NetUtil;

/**
 * The app's receiver of phone-wide events (registered by the application): a phone call in progress keeps the
 * doorbell from being answered, and every network change (or the screen waking up) tells the geofence which Wi-Fi
 * the phone is on, so devices sleeping "at home" follow the user.
 */
public class GlobalPhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "GlobalPhoneReceiver";
    private static GlobalPhoneReceiver instance;

    // shared by the instance the application registers and the one the system builds for PHONE_STATE
    private static int phoneStatus;
    // what made the last geofence check: "1" network change, "2" device list, "3" a geofence setting, "4" screen on
    private String triggerType = "1";

    public GlobalPhoneReceiver() {
        instance = this;
    }

    public static synchronized GlobalPhoneReceiver getInstance() {
        if (instance == null) {
            instance = new GlobalPhoneReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            phoneStatus = TelephonyManager.EXTRA_STATE_IDLE.equals(state) || state == null ? 0 : 1;
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            setTriggerType("1");
            changeWifi(NetUtil.getConnectWifiInfo(context));
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            setTriggerType("4");
            changeWifi(NetUtil.getConnectWifiInfo(context));
        }
    }

    /** 1 while the phone is in a call (ringing or talking), else 0. */
    public int getPhoneStatus() {
        if (phoneStatus == 1) {
            return 1;
        }
        Context context = CommonData.applicationContext;
        AudioManager audio = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audio == null ? AudioManager.MODE_NORMAL : audio.getMode();
        // not MODE_IN_CALL: the app's own call screens set it to talk through the speaker
        return mode == AudioManager.MODE_RINGTONE ? 1 : 0;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    /**
     * The phone is on this Wi-Fi network (null: not on Wi-Fi): the geofence turns the user's "at home" devices
     * on or off accordingly.
     */
    public void changeWifi(WifiInfo wifiInfo) {
        Context context = CommonData.applicationContext;
        if (context == null || !FenrofenUser.getInstance().isLogin() || !NetUtil.isConnected(context)) {
            return;
        }
        Logger.i(TAG, "geofence check, trigger " + triggerType + ", wifi " + (wifiInfo == null ? "none" : wifiInfo.getSSID()));
        if (wifiInfo != null) {
            GeofencingService.getInstance().changeWifi(wifiInfo);
        } else {
            GeofencingService.getInstance().connectTraffic();
        }
    }
}
