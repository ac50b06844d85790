/*
 * Carries device refresh readings (Wi-Fi strength, light status and siren timeout) as plain ints,
 * using -1 as the default.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * 提供刷新状态的bean
 */
public class RefreshInfo implements Serializable {
    /**
     * Each field keeps -1 until its setter runs, so a real reading of 0 is never mistaken for an
     * unsupported feature.
     */
    private int wifiStrength = -1;//-1是设备不支持,不展示
    private int lightStatus = -1;//照明灯状态 ,-1是设备不支持,不展示
    private int sirenTimeout = -1;//警笛超时时间 ,-1是设备不支持,不展示

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getSirenTimeout() {
        return sirenTimeout;
    }

    public void setSirenTimeout(int sirenTimeout) {
        this.sirenTimeout = sirenTimeout;
    }
}
