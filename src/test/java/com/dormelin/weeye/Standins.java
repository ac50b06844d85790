package com.dormelin.weeye;

import standin.CloudServer;
import standin.MqttBroker;

/** The cloud and MQTT stand-ins on 127.0.0.1, started once per JVM for the start command and the tests. */
public final class Standins {
    private static CloudServer cloud;

    private Standins() {
    }

    /**
     * Synchronized, so concurrent first calls start only one broker and one cloud. Port 0 lets
     * each pick a free port.
     */
    public static synchronized CloudServer cloud() {
        if (cloud == null) {
            try {
                // The broker starts first, so its port is known when the cloud is told where MQTT
                // is.
                MqttBroker.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            cloud = CloudServer.start(0);
            cloud.setMqttBroker("127.0.0.1", MqttBroker.port());
        }
        return cloud;
    }
}
