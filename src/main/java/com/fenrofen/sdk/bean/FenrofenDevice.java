/*
 * Groups the user's devices into eight lists by kind. Each list starts empty, so a new object
 * never returns null from a getter until a setter passes null in. Getters hand out the stored list
 * itself, so changes to a returned list change this object. getAllListSn collects a serial number
 * for each entry that JsonUtil.FenrofenDeviceToCameraInfo produces from this object.
 */
package com.fenrofen.sdk.bean;

import com.fenrofen.sdk.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's devices, by kind.
 */
public class FenrofenDevice {

    private List<CameraInfo> ipcs = new ArrayList<>();
    private List<CameraInfo> doorBells = new ArrayList<>();
    private List<CameraInfo> batteryCameras = new ArrayList<>();
    private List<CameraInfo> voiceBells = new ArrayList<>();
    private List<CameraInfo> flightCameras = new ArrayList<>();
    private List<CameraInfo> fourthGenerations = new ArrayList<>();
    private List<CameraInfo> chimes = new ArrayList<>();
    private List<CameraInfo> nvrs = new ArrayList<>();

    public List<CameraInfo> getIpcs() {
        return ipcs;
    }

    /**
     * Replaces the stored reference rather than copying the given list, so later changes to the
     * caller's list show up here.
     */
    public void setIpcs(List<CameraInfo> ipcs) {
        this.ipcs = ipcs;
    }

    public List<CameraInfo> getDoorBells() {
        return doorBells;
    }

    public void setDoorBells(List<CameraInfo> doorBells) {
        this.doorBells = doorBells;
    }

    public List<CameraInfo> getBatteryCameras() {
        return batteryCameras;
    }

    public void setBatteryCameras(List<CameraInfo> batteryCameras) {
        this.batteryCameras = batteryCameras;
    }

    public List<CameraInfo> getVoiceBells() {
        return voiceBells;
    }

    public void setVoiceBells(List<CameraInfo> voiceBells) {
        this.voiceBells = voiceBells;
    }

    public List<CameraInfo> getFlightCameras() {
        return flightCameras;
    }

    public void setFlightCameras(List<CameraInfo> flightCameras) {
        this.flightCameras = flightCameras;
    }

    public List<CameraInfo> getFourthGenerations() {
        return fourthGenerations;
    }

    public void setFourthGenerations(List<CameraInfo> fourthGenerations) {
        this.fourthGenerations = fourthGenerations;
    }

    public List<CameraInfo> getChimes() {
        return chimes;
    }

    public void setChimes(List<CameraInfo> chimes) {
        this.chimes = chimes;
    }

    public List<CameraInfo> getNvrs() {
        return nvrs;
    }

    public void setNvrs(List<CameraInfo> nvrs) {
        this.nvrs = nvrs;
    }

    /**
     * @return the serial numbers of all the devices
     */
    public ArrayList<String> getAllListSn() {
        // A new list on each call, so callers may change it freely.
        ArrayList<String> sns = new ArrayList<>();
        for (CameraInfo info : JsonUtil.FenrofenDeviceToCameraInfo(this)) {
            // One entry for each CameraInfo, with duplicates and null serials added as they are.
            sns.add(info.getSnNum());
        }
        return sns;
    }
}
