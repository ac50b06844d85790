/*
 * Plain holder for the sub-devices listed under a chime, plus an SdRecord enum that turns integer
 * codes into recording modes. SubDevice is filled through setters and read back through getters.
 * Only getDeviceTypeName and the sdRecord default change what callers see, so an unset type reads
 * as empty text and an unset recording mode reads as NO_RECORD. The outer class itself holds no
 * fields.
 */
package com.dormelin.weeye.entity;

/**
 * The devices under a chime as its setting screens show them.
 */
public class ChimeSubDeviceResult {

    /** What a sub-device records on the chime's SD card (IoT property "140"). */
    public enum SdRecord {
        /**
         * Codes 0, 1 and 2 in declaration order; getRecord returns the first constant whose value
         * matches, so two constants sharing a code would make the later one unreachable.
         */
        NO_RECORD(0), EVENT_RECORD(1), ALL_DAY_RECORD(2);

        public final int value;

        SdRecord(int value) {
            this.value = value;
        }

        /**
         * Scans values() in order, so an unknown code such as 5 or -1 falls through to NO_RECORD
         * instead of failing; this means a bad code reads as no recording.
         */
        public static SdRecord getRecord(int value) {
            for (SdRecord record : values()) {
                if (record.value == value) {
                    return record;
                }
            }
            return NO_RECORD;
        }
    }

    public static class SubDevice {
        private long deviceID;
        private String snNum;
        private String deviceName;
        private String deviceTypeName;
        private int rng;
        private boolean lowPowerDevice;
        /**
         * Per the getter's bit layout, a value of 3 means the chime rings on both a call and
         * motion, and 2 means on motion only.
         */
        private int ringType;
        private boolean ringChecked;
        private boolean motionChecked;
        /**
         * Starts as NO_RECORD, the same value getRecord gives for an unknown code, so a device
         * never assigned a mode reads the same way as one with an unrecognised code.
         */
        private SdRecord sdRecord = SdRecord.NO_RECORD;

        public long getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(long deviceID) {
            this.deviceID = deviceID;
        }

        public String getSnNum() {
            return snNum;
        }

        public void setSnNum(String snNum) {
            this.snNum = snNum;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /** The icon of the device's type (a URI). */
        public String getDeviceTypeName() {
            // Maps a null field to an empty string so callers can use the result without a null
            // check; the stored field itself stays null.
            return deviceTypeName == null ? "" : deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        /** Bit 0 set: the device has a ring button (a doorbell); -1 unknown. */
        public int getRng() {
            return rng;
        }

        public void setRng(int rng) {
            this.rng = rng;
        }

        public boolean isLowPowerDevice() {
            return lowPowerDevice;
        }

        public void setLowPowerDevice(boolean lowPowerDevice) {
            this.lowPowerDevice = lowPowerDevice;
        }

        /** Bit 0: the chime rings on a call; bit 1: on motion. */
        public int getRingType() {
            return ringType;
        }

        public void setRingType(int ringType) {
            this.ringType = ringType;
        }

        public boolean isRingChecked() {
            return ringChecked;
        }

        public void setRingChecked(boolean ringChecked) {
            this.ringChecked = ringChecked;
        }

        public boolean isMotionChecked() {
            return motionChecked;
        }

        public void setMotionChecked(boolean motionChecked) {
            this.motionChecked = motionChecked;
        }

        public SdRecord getSdRecord() {
            return sdRecord;
        }

        public void setSdRecord(SdRecord sdRecord) {
            this.sdRecord = sdRecord;
        }
    }
}
