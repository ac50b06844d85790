/*
 * Holds one device's message-list entry: a numeric device ID, name, UUID and serial number, flags
 * for whether messages exist or were deleted, a system-message flag, and url and userAccount
 * strings. It is Serializable with a fixed serialVersionUID of 1L, so serialized copies stay
 * readable after field changes as long as that value is kept. toString lists every field by name.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

public class MsgInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * deviceID is a long here, while MqttPushMessage and DistributionInfo.Data store deviceID as a
     * String.
     */
    private long deviceID;
    private String deviceName = "";
    private String deviceUUID;
    /**
     * bHasMsg and hasMessgFlag are separate fields, each with its own setter, and nothing keeps
     * them in step.
     */
    private boolean bHasMsg;

    private String hasMessgFlag;
    private int delMsgFlag;
    /**
     * The accessors for this field drop the b prefix (isSysmsg, setSysmsg), while those for
     * bHasMsg keep it (isbHasMsg, setbHasMsg).
     */
    private boolean bSysmsg = false;

    private String snNum;

    private String url = "";
    private String userAccount = "";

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

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getHasMessgFlag() {
        return hasMessgFlag;
    }

    public void setHasMessgFlag(String hasMessgFlag) {
        this.hasMessgFlag = hasMessgFlag;
    }

    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so an empty value prints as '' and a null one
        // prints as 'null'.
        return "MsgInfo{" +
                "deviceID=" + deviceID +
                ", deviceName='" + deviceName + '\'' +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", hasMessgFlag='" + hasMessgFlag + '\'' +
                ", bHasMsg=" + bHasMsg +
                ", delMsgFlag=" + delMsgFlag +
                ", bSysmsg=" + bSysmsg +
                ", snNum='" + snNum + '\'' +
                ", url='" + url + '\'' +
                ", userAccount='" + userAccount + '\'' +
                '}';
    }

    public boolean isSysmsg() {
        return bSysmsg;
    }

    public void setSysmsg(boolean sysmsg) {
        bSysmsg = sysmsg;
    }

    public boolean isbHasMsg() {
        return bHasMsg;
    }

    public void setbHasMsg(boolean bHasMsg) {
        this.bHasMsg = bHasMsg;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getSnNum() {
        return snNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
