/*
 * Data holder for one device in the share list: its numeric id, name and serial number, and a flag
 * saying whether it is shared.
 */
package com.fenrofen.sdk.bean;

/**
 * One of the user's devices, and whether it is shared with a friend.
 */
public class FenrofenSharedDevice {

    private long deviceID;
    private String deviceName;
    private String snNum;
    /**
     * Stored as given; toggling it sends nothing to the cloud.
     */
    private boolean shared;

    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
