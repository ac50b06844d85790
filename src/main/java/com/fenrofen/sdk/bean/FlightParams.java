/*
 * Groups light and siren settings into one serializable bean, which DeviceParams creates for each
 * instance and exposes through its public flightParams field. Every property is a plain
 * getter/setter pair that stores the value without range checks or conversion, and all of them
 * start at 0 or null.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class FlightParams implements Serializable {
    private int lightStatus;
    private int sirenDuration;
    private int scheduleEnable;     //表示时间表是否开启 on/off
    /**
     * Held as text; nothing here checks the HHmm shape, so a value like "9:30" is stored unchanged
     * and parsing is left to the reader.
     */
    private String scheduleFrom;    //表示开始时间， 字符串类型。格式为HHmm
    private String scheduleTo;      //表示结束时间， 字符串类型。格式为HHmm
    @Deprecated
    private int pirEnable;          //表示 PIR是否开启 1开启 0关闭
    private int pirDuration;        //表示PIR开启时长
    /**
     * Not clamped: setBrightness(150) stores 150 even though the note gives 0 to 100.
     */
    private int brightness;         //表示亮度 0-100 亮度
    /**
     * A new object also holds 0 here, so a duration that was never set reads the same as the
     * switch-off case in the note.
     */
    private int manualLightingDuration; //表示手动开灯时长，值为0表示手动关灯
    private int linkLightingEnable;     //表示该设备触发时联动闪灯 1 开启 0 关闭
    private int linkSirenEnable;        //表示该设备触发时联动鸣笛 1 开启 0 关闭
    /**
     * Kept as one opaque string alongside scheduleFrom and scheduleTo; the class never splits it
     * or relates it to them.
     */
    private String multiSchedule;       //多段开灯调度

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getSirenDuration() {
        return sirenDuration;
    }

    public void setSirenDuration(int sirenDuration) {
        this.sirenDuration = sirenDuration;
    }

    public int getScheduleEnable() {
        return scheduleEnable;
    }

    public void setScheduleEnable(int scheduleEnable) {
        this.scheduleEnable = scheduleEnable;
    }

    public String getScheduleFrom() {
        return scheduleFrom;
    }

    public void setScheduleFrom(String scheduleFrom) {
        this.scheduleFrom = scheduleFrom;
    }

    public String getScheduleTo() {
        return scheduleTo;
    }

    public void setScheduleTo(String scheduleTo) {
        this.scheduleTo = scheduleTo;
    }

    public int getPirEnable() {
        return pirEnable;
    }

    public void setPirEnable(int pirEnable) {
        this.pirEnable = pirEnable;
    }

    public int getPirDuration() {
        return pirDuration;
    }

    public void setPirDuration(int pirDuration) {
        this.pirDuration = pirDuration;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getManualLightingDuration() {
        return manualLightingDuration;
    }

    public void setManualLightingDuration(int manualLightingDuration) {
        this.manualLightingDuration = manualLightingDuration;
    }

    public int getLinkLightingEnable() {
        return linkLightingEnable;
    }

    public void setLinkLightingEnable(int linkLightingEnable) {
        this.linkLightingEnable = linkLightingEnable;
    }

    public int getLinkSirenEnable() {
        return linkSirenEnable;
    }

    public void setLinkSirenEnable(int linkSirenEnable) {
        this.linkSirenEnable = linkSirenEnable;
    }

    public String getMultiSchedule() {
        return multiSchedule;
    }

    public void setMultiSchedule(String multiSchedule) {
        this.multiSchedule = multiSchedule;
    }
}
