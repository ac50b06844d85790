package com.fenrofen.sdk.bean;

/**
 * The IoT properties of a device (named as the device reports them).
 */
public class IotPropertyInfo {

    // 1 while the device is upgrading
    private int OTAUpgradeStatus;

    public int getOTAUpgradeStatus() {
        return OTAUpgradeStatus;
    }

    public void setOTAUpgradeStatus(int OTAUpgradeStatus) {
        this.OTAUpgradeStatus = OTAUpgradeStatus;
    }
}
