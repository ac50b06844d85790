package com.dormelin.weeye.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;

import com.dormelin.weeye.util.NetUtil;

/**
 * Follows the phone's network (CONNECTIVITY_ACTION): on a Wi-Fi network it hands that network to its listener, on
 * mobile data it says so, and without network it says it is disconnected.
 */
public class WifiReceiver extends BroadcastReceiver {

    public interface WifiChangeListener {
        /** The phone joined (or is on) this Wi-Fi network. */
        void changeWifi(WifiInfo wifiInfo);

        /** The phone has no network. */
        void disConnected();

        /** The phone is online through mobile data. */
        void connectTraffic();
    }

    private final WifiChangeListener listener;

    public WifiReceiver(WifiChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetUtil.isConnected(context)) {
            listener.disConnected();
        } else if (NetUtil.isWifi(context)) {
            WifiInfo info = NetUtil.getConnectWifiInfo(context);
            if (info != null) {
                listener.changeWifi(info);
            }
        } else {
            listener.connectTraffic();
        }
    }
}
