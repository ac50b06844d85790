package com.fenrofen.sdk.listener;

/**
 * The outcome of an operation on a device.
 */
public interface FenrofenDeviceListener {

    void onSuccess(String result);

    void onFailed(String error);
}
