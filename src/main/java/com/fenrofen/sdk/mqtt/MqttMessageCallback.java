/*
 * Listener for device events: binding results, sharing requests and cancellations, doorbell,
 * voice-doorbell and chime-limit notices, and a login on another device, with otherMessage
 * carrying a numeric type and topic.
 */
package com.fenrofen.sdk.mqtt;

public interface MqttMessageCallback {

    void deviceUnbundled();

    void onCancelSharingDevice(String ScanningID, String fenrofenUserId);

    void addDeviceSuccess(String deviceId);

    void addDeviceFailed(String tip);

    void loginOnOtherDevices();

    /**
     * Unlike requestShareDevice, this request carries a token instead of a device name.
     */
    void requestReceivingDevice(String ScanningID, String fenrofenUserId, String token);

    void requestShareDevice(String ScanningID, String fenrofenUserId, String deviceName);

    void ReceivedDevice(String ScanningID);

    void addDeviceFailedUnbundled(String ScanningID);

    void onDoorbellCall(String ScanningID, boolean isJoinCall);

    void onChimeDeviceLimit(String ScanningID);

    void onVoiceDoorbellCall(String deviceId);

    void otherMessage(int type, String topic);
}
