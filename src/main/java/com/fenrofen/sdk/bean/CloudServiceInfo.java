/*
 * Serializable description of cloud service terms: a trial length, defaulting to 7 with unit "D",
 * a due date, a storage time and two CloudPriceInfo entries, one per package type. Deprecated
 * trial and status flags sit alongside, all behind plain accessors.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class CloudServiceInfo implements Serializable {

    /**
     * tryTime is read together with tryUnit, so the defaults mean 7 units of "D"; either can be
     * replaced by its setter.
     */
    private int tryTime = 7;//试用时长
    private String tryUnit = "D";//试用时长单位：（D/M/Y）
    private long dueDate;
    private int storageTime;

    /**
     * Either price entry is null until its setter runs.
     */
    private CloudPriceInfo eventCloudPriceInfo;//PackageType=0事件云
    private CloudPriceInfo continueCloudPriceInfo;//PackageType=1连续录像

    @Deprecated
    private int trialCloud;// 0没有，1拥有
    @Deprecated
    private int cloudStatus;


    public CloudPriceInfo getEventCloudPriceInfo() {
        return eventCloudPriceInfo;
    }

    public void setEventCloudPriceInfo(CloudPriceInfo eventCloudPriceInfo) {
        this.eventCloudPriceInfo = eventCloudPriceInfo;
    }

    public CloudPriceInfo getContinueCloudPriceInfo() {
        return continueCloudPriceInfo;
    }

    public void setContinueCloudPriceInfo(CloudPriceInfo continueCloudPriceInfo) {
        this.continueCloudPriceInfo = continueCloudPriceInfo;
    }

    public int getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(int storageTime) {
        this.storageTime = storageTime;
    }

    public int getTryTime() {
        return tryTime;
    }

    public void setTryTime(int tryTime) {
        this.tryTime = tryTime;
    }

    public String getTryUnit() {
        return tryUnit;
    }

    public void setTryUnit(String tryUnit) {
        this.tryUnit = tryUnit;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public int getTrialCloud() {
        return trialCloud;
    }

    public void setTrialCloud(int trialCloud) {
        this.trialCloud = trialCloud;
    }

    public int getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }
}
