/*
 * Extends the player's base device info with NVR-specific fields: a version id, two type names, a
 * user id, an update flag and a deprecated flag, each with a plain getter and setter.
 */
package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.BaseDeviceInfo;

/**
 * NVR设备信息
 */
public class NVRInfo extends BaseDeviceInfo {
    @Deprecated
    private int nvrFlag;

    private String nvrVersionID;
    private String nvrTypeName;
    private String nvrTypeNameGray;
    private String tp;
    private int userID;
    /**
     * Starts false, so a new NVRInfo reports no pending version update until
     * setUpdateVersion(true) is called.
     */
    private boolean updateVersion = false;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * Overrides the base getTp and setTp to use this class's own tp field, so calls made through a
     * BaseDeviceInfo reference to an NVRInfo read and write this field.
     */
    @Override
    public String getTp() {
        return tp;
    }

    @Override
    public void setTp(String tp) {
        this.tp = tp;
    }

    public int getNvrFlag() {
        return nvrFlag;
    }

    public void setNvrFlag(int nvrFlag) {
        this.nvrFlag = nvrFlag;
    }

    public String getNvrVersionID() {
        return nvrVersionID;
    }

    public void setNvrVersionID(String nvrVersionID) {
        this.nvrVersionID = nvrVersionID;
    }

    public String getNvrTypeName() {
        return nvrTypeName;
    }

    public void setNvrTypeName(String nvrTypeName) {
        this.nvrTypeName = nvrTypeName;
    }

    public String getNvrTypeNameGray() {
        return nvrTypeNameGray;
    }

    public void setNvrTypeNameGray(String nvrTypeNameGray) {
        this.nvrTypeNameGray = nvrTypeNameGray;
    }

    public boolean isUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(boolean updateVersion) {
        this.updateVersion = updateVersion;
    }
}
