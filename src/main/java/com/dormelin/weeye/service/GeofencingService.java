/*
 * Keeps camera geofence state in step with the phone's network: onCreate registers a WifiReceiver,
 * and its listener callbacks decide, for each of the user's cameras in geographic sleep mode,
 * whether the geofence tag is on or off. mCameraInfoStatusHas remembers the last tag per serial
 * number, so only changed cameras are sent. Changed device IDs and their tags are joined with
 * hyphens into two parallel strings and sent in one setGeofence call. setResendSleepData drops
 * entries from that map so those keys count as unsent again.
 */
package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.RequestParams;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.receiver.WifiReceiver;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class GeofencingService extends Service implements WifiReceiver.WifiChangeListener {

    /**
     * Set to the running service in onCreate; getInstance builds one with new only when none has
     * been stored yet.
     */
    private static GeofencingService instance;
    private WifiReceiver mReceiver;
    // 开启围栏tag
    private final String ON_TAG = "on";
    // 关闭围栏tag
    private final String OFF_TAG = "off";

    /**
     * Serial number to the last tag computed, ON_TAG or OFF_TAG; a missing or empty value forces
     * that camera to be submitted.
     */
    public HashMap<String,String> mCameraInfoStatusHas = new HashMap<>();


    public static GeofencingService getInstance(){
        if (instance == null) {
            synchronized (GeofencingService.class) {
                if (instance == null) {
                    instance = new GeofencingService();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites any instance getInstance made, so later callers reach the service the system
        // started.
        instance = this;
        registerWiFiChangeReceiver();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public HashMap<String,String> getDeciceStatus(){
        return mCameraInfoStatusHas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mReceiver is only set once onCreate has registered it.
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
        }
    }

    public void registerWiFiChangeReceiver(){
        mReceiver = new WifiReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Only connectivity broadcasts are received; the receiver reports back through the
        // WifiChangeListener methods below.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);

    }


    @Override
    public void changeWifi(WifiInfo wifiInfo) {
        if(!NetUtil.isConnected(FenrofenApplication.getInstance())){
            return;
        }
        ArrayList<CameraInfo> list = DeviceMangerUtils.getInstance().getList();
        if (list == null || list.size() == 0) {
            return;
        }
        // Cameras bound to other accounts are skipped.
        String account = FenrofenUser.getInstance().getUserInfo().getUserAccount();
        String sns = "";
        String values = "";

        // Stays true until the first camera is appended, so the first entry gets no leading
        // hyphen.
        boolean isOnSubmit = true;
        for (CameraInfo deciceInfo : list) {
                if(!deciceInfo.getUserAccount().equals(account)){
                    continue;
                }
                if ("geographic".equals(deciceInfo.getSleep())) {
                    String tagString = mCameraInfoStatusHas.get(deciceInfo.getSnNum());
                    String isValues = ON_TAG;
                    // A camera whose stored Wi-Fi name equals the current SSID is on, any other is
                    // off; the map is updated before the change check below.
                    if( isWifi(deciceInfo,wifiInfo)){
                        mCameraInfoStatusHas.put(deciceInfo.getSnNum(),ON_TAG);
                    }else{
                        isValues = OFF_TAG;
                        mCameraInfoStatusHas.put(deciceInfo.getSnNum(),OFF_TAG);
                    }
                    boolean isSub = false;
                    // Submit when no tag was recorded or the tag changed, e.g. stored "on" and now
                    // "off" is sent, "on" again is skipped.
                    if(tagString==null||tagString.isEmpty()){
                        isSub= true;
                    }else{
                        if(!tagString.equals(isValues)){
                            isSub= true;
                        }
                    }

                    // Two changed cameras A (on) and B (off) give sns "A-B" and values "on-off".
                    if(isSub){
                        if(isOnSubmit){
                            sns+=deciceInfo.getDeviceID();
                            values+=isValues;
                        }else{
                            sns += "-" + deciceInfo.getDeviceID();
                            values += "-" + isValues;
                        }
                        isOnSubmit = false;
                    }
                }
        }



        if (sns != null && !sns.isEmpty()) {
            // The result is ignored and the map already holds the new tags, so a failed call is
            // not repeated unless entries are cleared.
            FenrofenUser.getInstance().setGeofence(sns, values, new IStringResultCallback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }




    /**
     * Forces every geographic camera of the user to off, sending only those whose recorded tag is
     * not already off.
     */
    @Override
    public void connectTraffic() {
        if(!NetUtil.isConnected(FenrofenApplication.getInstance())){
            return;
        }
        ArrayList<CameraInfo> list = DeviceMangerUtils.getInstance().getList();
        if (list == null || list.size() == 0) {
            return;
        }
        String account = FenrofenUser.getInstance().getUserInfo().getUserAccount();
        String sns = "";
        String values = "";
        boolean isOnSubmit = true;
        for (CameraInfo deciceInfo : list) {
            if(!deciceInfo.getUserAccount().equals(account)){
                continue;
            }

                if ("geographic".equals(deciceInfo.getSleep())) {
                    String tagString = mCameraInfoStatusHas.get(deciceInfo.getSnNum());
                    // Defaults to true, so a camera with no recorded tag is submitted as off; only
                    // an existing off tag skips it.
                    boolean isSub = true;
                    mCameraInfoStatusHas.put(deciceInfo.getSnNum(),OFF_TAG);
                    if(tagString==null||tagString.isEmpty()){

                    }else{
                        if(tagString.equals(OFF_TAG)){
                            isSub= false;
                        }
                    }
                    if(isSub){
                        if(isOnSubmit){
                            sns+=deciceInfo.getDeviceID();
                            values+=OFF_TAG;
                        }else{
                            sns += "-" + deciceInfo.getDeviceID();
                            values += "-" + OFF_TAG;
                        }
                        isOnSubmit = false;
                    }
                }
        }

        if (sns != null && !sns.isEmpty()) {
            FenrofenUser.getInstance().setGeofence(sns, values, new IStringResultCallback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    /**
     * Leaves the recorded tags unchanged.
     */
    @Override
    public void disConnected() {

    }

    //判断设备在不在该wifi环境中
    private boolean isWifi(CameraInfo deciceInfo,WifiInfo wifiInfo) {
        if (deciceInfo == null) {
            return false;
        }
        String deviceBSSID = deciceInfo.getWifiMac();
        String deviceWifiName = deciceInfo.getWifiName();
        // Both fields must be present, but only the name is compared below.
        if (deviceBSSID == null || deviceWifiName == null) {
            return false;
        } else {
            // The platform can report the SSID wrapped in double quotes, so "Home" with quotes is
            // reduced to Home before comparing; a null wifiInfo never matches.
            String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
            if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            if (!deviceWifiName.equals(ssid)) {
                return false;
            } else {
              return true;
            }
        }
    }

    public void setResendSleepData(RequestParams params){
        String values= (String) params.getParams().get("deviceList");
        // The list is hyphen-joined like sns; each part is removed so the next event treats it as
        // never sent.
        String[] deviceList = values.split("-");
        for(String sn:deviceList){
            if(sn!=null){
                if(mCameraInfoStatusHas!=null){
                    mCameraInfoStatusHas.remove(sn);
                }
            }
        }
    }


}
