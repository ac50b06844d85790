/*
 * Data holder for one device-sharing invitation: message id, sharer's name, device name, date
 * text, and its state code.
 */
package com.fenrofen.sdk.bean;

/**
 * An invitation to share a device.
 */
public class ShareMessage {

    private String msgID;
    private String shareName;
    private String deviceName;
    private String date;
    // "0" refused, "1" accepted, "2" a device offered to the user, "3" the user's device asked for
    private String state;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
