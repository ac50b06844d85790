/*
 * Models a reply as a top-level wrapper (t, requestID, msgid) around a nested Data object that
 * holds one device's identity and connection strings. The wrapper and Data have only getters and
 * setters, so each field reads back the value last set. A field that was never set reads back as
 * null, 0 or false.
 */
package com.dormelin.weeye.entity;

public class DistributionInfo {

    private String t;
    /**
     * getData returns null until setData runs, so reads of nested fields need a null check first.
     */
    private Data data;
    private String requestID;
    private int msgid;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    /**
     * Data is declared without static, so each instance keeps a reference to the DistributionInfo
     * it was created from, and code outside the class creates one with outer.new Data().
     */
    public class Data {
        /**
         * Defaults to false, so a reply that never set this field reads the same as one that
         * reported failure.
         */
        private boolean changeTableSuccess;
        private String snNum;
        private String uuid;
        private String deviceID;
        private String deviceName;
        private String initString;
        private String relayLicenseID;
        private String deviceTypeName;
        private String devicep2p;
        private String hostKey;
        /**
         * Every string in Data starts as null, and no setter checks or trims its argument.
         */
        private String deviceTypeNameGray;

        public String getDeviceTypeNameGray() {
            return deviceTypeNameGray;
        }

        public void setDeviceTypeNameGray(String deviceTypeNameGray) {
            this.deviceTypeNameGray = deviceTypeNameGray;
        }

        public String getDevicep2p() {
            return devicep2p;
        }

        public void setDevicep2p(String devicep2p) {
            this.devicep2p = devicep2p;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public String getHostKey() {
            return hostKey;
        }

        public void setHostKey(String hostKey) {
            this.hostKey = hostKey;
        }

        public boolean isChangeTableSuccess() {
            return changeTableSuccess;
        }

        public void setChangeTableSuccess(boolean changeTableSuccess) {
            this.changeTableSuccess = changeTableSuccess;
        }

        public String getSnNum() {
            return snNum;
        }

        public void setSnNum(String snNum) {
            this.snNum = snNum;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getInitString() {
            return initString;
        }

        public void setInitString(String initString) {
            this.initString = initString;
        }

        public String getRelayLicenseID() {
            return relayLicenseID;
        }

        public void setRelayLicenseID(String relayLicenseID) {
            this.relayLicenseID = relayLicenseID;
        }
    }

}
