/*
 * Holds the message status of one device as a Serializable bean: its identity, display name and
 * icon, owner account and several has-message flags. Every method is a plain getter or setter, so
 * no flag is derived from another.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DeviceMessageStatus implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable across builds as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private long deviceID;

    /**
     * Defaults to empty rather than null, as do deviceIcon and userAccount; the other strings
     * start null.
     */
    private String deviceName = "";

    private String deviceUUID;
    private String hasMessageFlag;
    private int delMsgFlag;
    private String snNum;
    private String deviceIcon = "";// 设备图标
    private boolean bSysmsg;
    /**
     * hasMessageFlag, bHasMsg and hasMessage are separate fields, and setting one leaves the
     * others unchanged.
     */
    private boolean bHasMsg;
    private String userAccount = "";
    private boolean hasMessage;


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

    public String getHasMessageFlag() {
        return hasMessageFlag;
    }

    public void setHasMessageFlag(String hasMessageFlag) {
        this.hasMessageFlag = hasMessageFlag;
    }

    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    /**
     * Accessor names drop or keep the b prefix unevenly: isSysmsg pairs with bSysmsg, but
     * isbHasMsg pairs with bHasMsg.
     */
    public boolean isSysmsg() {
        return bSysmsg;
    }

    public void setSysmsg(boolean bSysmsg) {
        this.bSysmsg = bSysmsg;
    }

    public boolean isbHasMsg() {
        return bHasMsg;
    }

    public void setbHasMsg(boolean bHasMsg) {
        this.bHasMsg = bHasMsg;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }
}
