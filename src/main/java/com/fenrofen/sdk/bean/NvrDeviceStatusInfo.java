/*
 * A Serializable record of one NVR-linked device: its id, name, owning account, serial number,
 * icon, two integer status codes and a deletable-message flag. Values are stored exactly as set,
 * with no checks. The deprecated gray-icon accessors are aliases for the main icon field.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class NvrDeviceStatusInfo implements Serializable {
    private String deviceID;
    private String deviceName;
    private String userAccount;
    private String snNum;
    private String deviceIcon;//设备图标,高清
    private String deviceIconGray;//设备图标,标清

    /**
     * Both statuses are raw integer codes, stored without any range check, and default to 0 until
     * set.
     */
    private int addStatus;
    private int nvrStatus;

    private int delMsgFlag; // 用来标识可删除消息

    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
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
     * 过时了,不是要用灰色的
     */
    @Deprecated
    public String getDeviceIconGray() {
        // Returns deviceIcon, the high-definition icon. This getter does not read the
        // deviceIconGray field.
        return deviceIcon;
    }

    /**
     * 过时了,不是要用灰色的
     */
    @Deprecated
    public void setDeviceIconGray(String deviceIconGray) {
        // Writes into deviceIcon, so a call here overwrites whatever setDeviceIcon stored, and
        // whichever of the two setters runs last wins.
        this.deviceIcon = deviceIconGray;
    }

    public int getNvrStatus() {
        return nvrStatus;
    }

    public void setNvrStatus(int nvrStatus) {
        this.nvrStatus = nvrStatus;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }
}
