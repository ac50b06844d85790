/*
 * Serializable holder for one Wi-Fi entry: an ssid string and four int fields with plain getters
 * and setters, all null or 0 until set.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

public class WifiInfo implements Serializable {

    private String ssid;
    /**
     * sig, ch, mgmt and cfg are stored as raw ints with no range check.
     */
    private int sig;
    private int ch;
    private int mgmt;
    private int cfg;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSig() {
        return sig;
    }

    public void setSig(int sig) {
        this.sig = sig;
    }

    public int getCh() {
        return ch;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public int getMgmt() {
        return mgmt;
    }

    public void setMgmt(int mgmt) {
        this.mgmt = mgmt;
    }

    public int getCfg() {
        return cfg;
    }

    public void setCfg(int cfg) {
        this.cfg = cfg;
    }
}
