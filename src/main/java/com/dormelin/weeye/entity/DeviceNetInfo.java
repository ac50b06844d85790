/*
 * Holds a snapshot of one device's network state in plain mutable fields, each with a getter and a
 * setter. Three separate boolean flags record which links are up, Wi-Fi and IP settings are
 * strings, and the cellular fields are ints plus a phone number string and a time zone string. No
 * method checks or converts a value: each setter stores its argument as given, and each getter
 * returns what is stored. String fields start as empty strings, except phone_number, which stays
 * null until it is set.
 */
package com.dormelin.weeye.entity;

public class DeviceNetInfo {

    /**
     * The three link flags are independent, and nothing here stops more than one of them from
     * being true at once.
     */
    private boolean isWifi = false;
    private boolean is4g = false;
    private boolean isEth = false;
    private String wifiName = "";
    /**
     * Signal level is kept as text, not a number, so the caller has to do any parsing or
     * comparison.
     */
    private String wifi_level ="";
    private String bssid = "";
    private String ip = "";
    private String gateway = "";
    private String mask = "";
    private String macAddress = "";

    //4g支持
    private boolean isSupport4g;
    /**
     * These cellular ints have no initializer and start at 0, so an unset value cannot be told
     * apart from a reported 0.
     */
    private int network_mode_4G;
    private int cur_network_mode;
    private int sim_card_existed;
    private int operator;
    private int signal_4g;
    private int bytes_for_cur_month;
    private int mode;
    /**
     * Unlike the strings above, this field has no initial value and reads back as null until
     * setPhone_number runs.
     */
    private String phone_number;

    /**
     * Stays an empty string unless set, and is stored as free text with no format check; passing
     * null replaces it with null.
     */
    private String timeZone = "";

    public boolean isSupport4g() {
        return isSupport4g;
    }

    /**
     * Sets the flag that isSupport4g reads, which is separate from the is4g flag that setIs4g
     * controls.
     */
    public void setSupport4g(boolean support4g) {
        isSupport4g = support4g;
    }

    public int getNetwork_mode_4G() {
        return network_mode_4G;
    }

    public void setNetwork_mode_4G(int network_mode_4G) {
        this.network_mode_4G = network_mode_4G;
    }

    public int getCur_network_mode() {
        return cur_network_mode;
    }

    public void setCur_network_mode(int cur_network_mode) {
        this.cur_network_mode = cur_network_mode;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
    }

    public boolean isIs4g() {
        return is4g;
    }

    public void setIs4g(boolean is4g) {
        this.is4g = is4g;
    }

    public boolean isEth() {
        return isEth;
    }

    public void setEth(boolean eth) {
        isEth = eth;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifi_level() {
        return wifi_level;
    }

    public void setWifi_level(String wifi_level) {
        this.wifi_level = wifi_level;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getSignal_4g() {
        return signal_4g;
    }

    public void setSignal_4g(int signal_4g) {
        this.signal_4g = signal_4g;
    }

    public int getSim_card_existed() {
        return sim_card_existed;
    }

    public void setSim_card_existed(int sim_card_existed) {
        this.sim_card_existed = sim_card_existed;
    }

    public int getBytes_for_cur_month() {
        return bytes_for_cur_month;
    }

    public void setBytes_for_cur_month(int bytes_for_cur_month) {
        this.bytes_for_cur_month = bytes_for_cur_month;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
