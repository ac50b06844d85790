// Stand-in for the IoT platform's MQTT broker: Moquette on 127.0.0.1, over TLS with the key pair of the JSSE
// properties javax.net.ssl.keyStore / keyStorePassword (the certificate the build makes, which the runs trust).
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

public final class MqttBroker {

    private static Server server;
    private static int port;

    private MqttBroker() {
    }

    /** Starts the broker on {@code port} of 127.0.0.1 (0: any free port); a running broker is kept. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        String keyStore = System.getProperty("javax.net.ssl.keyStore");
        String password = System.getProperty("javax.net.ssl.keyStorePassword");
        if (keyStore == null || !new File(keyStore).isFile() || password == null) {
            throw new IOException("no TLS key pair: set javax.net.ssl.keyStore and javax.net.ssl.keyStorePassword");
        }
        if (port == 0) {
            try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
                port = s.getLocalPort();
            }
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "disabled");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("ssl_port", String.valueOf(port));
        p.setProperty("jks_path", keyStore);
        p.setProperty("key_store_type", keyStore.endsWith(".p12") ? "pkcs12" : "jks");
        p.setProperty("key_store_password", password);
        p.setProperty("key_manager_password", password);
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        Server s = new Server();
        s.startServer(new MemoryConfig(p), Collections.emptyList());
        server = s;
        MqttBroker.port = port;
    }

    /** The TLS port the broker listens on, or 0 when it is not running. */
    public static synchronized int port() {
        return server == null ? 0 : port;
    }

    /** Publishes a message on a topic as the platform does (QoS 1); nothing when the broker is not running. */
    public static synchronized void publish(String topic, String payload) {
        if (server == null) {
            return;
        }
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "platform");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
            port = 0;
        }
    }
}
