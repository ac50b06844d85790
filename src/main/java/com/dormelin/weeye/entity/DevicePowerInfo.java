/*
 * Carries a device's power readings in mutable fields with plain accessors: percent as an int,
 * time as a float, and source and status as strings that start as null.
 */
package com.dormelin.weeye.entity;

public class DevicePowerInfo {
    /**
     * No range is enforced, so a value outside 0 to 100 is stored as given.
     */
    private int RemainingPercent; //剩余电量百分比
    private float RemainingTime;//剩余使用时间
    private String powerFrom;
    private String powerStatus;

    public int getRemainingPercent() {
        return RemainingPercent;
    }

    public void setRemainingPercent(int remainingPercent) {
        RemainingPercent = remainingPercent;
    }

    public float getRemainingTime() {
        return RemainingTime;
    }

    public void setRemainingTime(float remainingTime) {
        RemainingTime = remainingTime;
    }

    public String getPowerFrom() {
        return powerFrom;
    }

    public void setPowerFrom(String powerFrom) {
        this.powerFrom = powerFrom;
    }

    public String getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(String powerStatus) {
        this.powerStatus = powerStatus;
    }
}
