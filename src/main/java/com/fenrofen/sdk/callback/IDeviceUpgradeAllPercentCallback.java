/*
 * Reports upgrade progress as total, download and upgrade counts, or a failure.
 */
package com.fenrofen.sdk.callback;

public interface IDeviceUpgradeAllPercentCallback {

    void onSuccess(int total, int download, int upgrade);

    void onFailed(int errorCode, String errorMsg);
}
