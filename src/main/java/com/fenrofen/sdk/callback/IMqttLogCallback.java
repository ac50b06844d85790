/*
 * Traces the stages of an MQTT connection (start, loss, success and failure), each tagged with
 * iotType, where 2 means AWS IoT as UserInfo reads it.
 */
package com.fenrofen.sdk.callback;

public interface IMqttLogCallback {

    void startConnect(String clientID, String iotToken, int iotType);

    void connectionLost(String result, int iotType);

    void connectSuccess(String topic, int iotType);

    void connectFailed(String topic, String result, int iotType);
}
