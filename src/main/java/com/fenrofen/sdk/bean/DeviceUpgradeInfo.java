/*
 * Carries the result of an upgrade check for one device: whether it is forced, a status code, the
 * new version, a description and a download URL, each behind a plain getter and setter with no
 * validation.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DeviceUpgradeInfo implements Serializable {
    /**
     * False by default, so an object whose flag was never set reads as an optional upgrade.
     */
    private boolean forceUpgrade;
    private int upgradeStatus;
    private String newVersion;
    private String upgradeDescription;
    private String upgradeUrl;

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpgradeDescription() {
        return upgradeDescription;
    }

    public void setUpgradeDescription(String upgradeDescription) {
        this.upgradeDescription = upgradeDescription;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }
}
