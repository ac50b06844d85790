/*
 * Chime device record built on BaseDeviceInfo, adding firmware, user, region, two time zones,
 * version, upgrade, Wi-Fi and P2P fields through plain getters and setters. The MAC address lives
 * in this class's own field: the overridden getMac and setMac read and write only it and do not
 * call the parent versions. Unlike CameraInfo, updatePersion has no default and starts null.
 */
package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.BaseDeviceInfo;

public class ChimeInfo extends BaseDeviceInfo {

    private String firmID;// 固件编号ID
    private long userID;
    private String region;// 区域代码缩写
    private String deviceP2P; // 设备P2P数据信息
    private String timeZone;// 设备时区
    /**
     * Kept apart from timeZone; only getTimeZone2 and setTimeZone2 touch it.
     */
    private String timeZone2; // 设备时区2
    private String deviceVersionID;// 设备版本号，用于更新判断
    private String updatePersion;// Y可以升级N不能升级
    private boolean updateVersion = false; // 是否有版本更新
    private String wifiPwd;
    private String wifiName;
    private String p2pInitApp;
    private String mac;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public boolean isUpdateVersion() {
        return this.updateVersion;
    }

    public void setUpdateVersion(boolean updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getUpdatePersion() {
        return this.updatePersion;
    }

    public void setUpdatePersion(String updatePersion) {
        this.updatePersion = updatePersion;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone2() {
        return timeZone2;
    }

    /**
     * Writes timeZone2 even though the parameter is named timeZone; timeZone itself is left
     * unchanged.
     */
    public void setTimeZone2(String timeZone) {
        this.timeZone2 = timeZone;
    }

    public String getDeviceVersionID() {
        return this.deviceVersionID;
    }

    public void setDeviceVersionID(String deviceVersionID) {
        this.deviceVersionID = deviceVersionID;
    }

    /**
     * Returns only this class's mac field, so a value stored through the parent's own storage is
     * not seen here.
     */
    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getFirmID() {
        return this.firmID;
    }

    public void setFirmID(String firmID) {
        this.firmID = firmID;
    }

    public String getDeviceP2P() {
        return this.deviceP2P;
    }

    public void setDeviceP2P(String deviceP2P) {
        this.deviceP2P = deviceP2P;
    }

    public String getP2pInitApp() {
        return p2pInitApp;
    }

    public void setP2pInitApp(String p2pInitApp) {
        this.p2pInitApp = p2pInitApp;
    }
}
