package com.dormelin.weeye.entity;

/**
 * A model of a device kind offered in a list (the doorbell models): its name and picture.
 */
public class DeviceTypeInfo {

    private final String deviceName;
    private final int deviceImageId;

    public DeviceTypeInfo(String deviceName, int deviceImageId) {
        this.deviceName = deviceName;
        this.deviceImageId = deviceImageId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceImageId() {
        return deviceImageId;
    }
}
