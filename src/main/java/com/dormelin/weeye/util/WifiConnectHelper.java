package com.dormelin.weeye.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's Wi-Fi while adding a device: scans, lists the networks around, and joins a network (the device's
 * access point, then back to the home Wi-Fi).
 */
public class WifiConnectHelper {

    /** Seconds a join may take. */
    private static final int CONNECT_SECONDS = 20;

    public interface IWifiConnectCallBack {
        /** Joined SSID; called on a background thread. */
        void onSuccess(String SSID);

        /** Could not join in time; called on a background thread. */
        void onError();
    }

    private final Context context;
    private final WifiManager wifiManager;
    private final Object stateLock = new Object();
    private BroadcastReceiver wifiChangeReceiver;

    public WifiConnectHelper(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        wifiManager.startScan();
    }

    /** The networks of the last scan, one per SSID (the strongest), hidden ones left out. */
    public List<ScanResult> getWifiList() {
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                ScanResult known = bySsid.get(r.SSID);
                if (!TextUtils.isEmpty(r.SSID) && (known == null || known.level < r.level)) {
                    bySsid.put(r.SSID, r);
                }
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    /** Wakes a waiting join as soon as the phone's Wi-Fi changes. */
    public void registerWifiChange() {
        if (wifiChangeReceiver != null) {
            return;
        }
        wifiChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                synchronized (stateLock) {
                    stateLock.notifyAll();
                }
            }
        };
        context.registerReceiver(wifiChangeReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public void unRegisterWifiChange() {
        if (wifiChangeReceiver != null) {
            context.unregisterReceiver(wifiChangeReceiver);
            wifiChangeReceiver = null;
        }
    }

    /**
     * @param type 1 open network, 2 WEP, 3 WPA/WPA2
     */
    public WifiConfiguration CreateWifiInfo(String ssid, String pwd, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == 1 || TextUtils.isEmpty(pwd)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.wepKeys[0] = "\"" + pwd + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /** Replaces the phone's settings of that network by config and joins it; returns whether the join started. */
    public boolean addNetwork(WifiConfiguration config) {
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured != null) {
            for (WifiConfiguration c : configured) {
                if (config.SSID.equals(c.SSID)) {
                    wifiManager.removeNetwork(c.networkId);
                }
            }
        }
        int netId = wifiManager.addNetwork(config);
        if (netId < 0) {
            return false;
        }
        wifiManager.disconnect();
        boolean enabled = wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
        return enabled;
    }

    /** Joins ssid on a background thread and reports when the phone is on it, or that it did not get there in time. */
    public void connectByWifiName(String ssid, String pwd, int type, IWifiConnectCallBack callBack) {
        new Thread(() -> {
            if (!isOn(ssid)) {
                addNetwork(CreateWifiInfo(ssid, pwd, type));
            }
            long end = System.currentTimeMillis() + CONNECT_SECONDS * 1000L;
            while (!isOn(ssid) && System.currentTimeMillis() < end) {
                synchronized (stateLock) {
                    try {
                        stateLock.wait(500);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            if (isOn(ssid)) {
                callBack.onSuccess(ssid);
            } else {
                callBack.onError();
            }
        }, "WifiConnect").start();
    }

    private boolean isOn(String ssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && ("\"" + ssid + "\"").equals(info.getSSID()) && NetUtil.isWifi(context);
    }
}
