/*
 * Holds one pushed message's fields as strings plus a long t, with a plain getter and setter for
 * each and no checks. No serialVersionUID is declared, so the runtime derives one from the class
 * shape, and adding or removing a field changes it.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

public class MqttPushMessage implements Serializable {
    /**
     * msgid is a String here, while DistributionInfo stores msgid as an int.
     */
    private String msgid;
    private String alert;
    private String title;
    private String uuid;
    private String msgDate;
    private String deviceName;
    private String deviceID;
    /**
     * t is the only numeric field and reads 0 until it is set.
     */
    private long t;
    private String msgType;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
