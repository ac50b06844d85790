/*
 * Listener for MQTT client events, using Paho token types: connection loss, arriving messages,
 * delivery completion, and the success or failure of connect and subscribe actions.
 */
package com.fenrofen.sdk.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public interface MqttCallBack {

    void connectionLost(Throwable cause);

    /**
     * The payload is passed as a String, alongside its topic and QoS level.
     */
    void messageArrived(String topic, String message, int qos);

    void deliveryComplete(IMqttDeliveryToken token);

    void connectSuccess(IMqttToken asyncActionToken);

    void connectFailed(IMqttToken asyncActionToken, Throwable exception);

    void subscribeSuccess(IMqttToken asyncActionToken);

    void subscribeFailed(IMqttToken asyncActionToken, Throwable exception);


}
