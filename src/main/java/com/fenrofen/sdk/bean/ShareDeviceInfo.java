/*
 * Data holder for a device the user shares: its numeric id, icon, name, and the list of accounts
 * it is shared with.
 */
package com.fenrofen.sdk.bean;

import java.util.List;

/**
 * A device the user shares, and the accounts it is shared with.
 */
public class ShareDeviceInfo {

    private long deviceID;
    private String deviceIcon;
    private String deviceName;
    private List<String> shareUserList;

    public long getDeviceID() {
        return deviceID;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List<String> getShareUserList() {
        return shareUserList;
    }

    /**
     * Keeps the given list itself, not a copy, and null is allowed.
     */
    public void setShareUserList(List<String> shareUserList) {
        this.shareUserList = shareUserList;
    }
}
