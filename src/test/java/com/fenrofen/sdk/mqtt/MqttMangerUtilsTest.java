/*
 * Checks that the SDK's MQTT client connects over TLS to the broker address in the saved
 * MqttIotInfo and passes messages on the user's topic to the listener given to FenrofenSdk.init.
 * The test saves a user and its IoT settings, then connects through FenrofenUser. It publishes
 * with a separate Paho client and polls the received list while idling the main looper. It also
 * shows that a message older than the login time is not passed on, and that a msgid "104" message
 * sets isLoginOut.
 */
package com.fenrofen.sdk.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.MqttBroker;

/** The SDK's MQTT push over TLS to the broker stand-in, at the address the account's IoT settings give. */
@RunWith(RobolectricTestRunner.class)
public class MqttMangerUtilsTest {

    @Test
    public void messagesPublishedToTheUsersTopicReachTheSdkCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();   // TestApp: the broker the JVM's tests share is up
        // Robolectric binds a service only to the binder it is handed
        MqttService service = Robolectric.setupService(MqttService.class);
        // The SDK's bind to MqttService reaches the service created above only through this
        // registration.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent()));
        List<String> received = new CopyOnWriteArrayList<>();
        // Every message the SDK passes on lands here as JSON text, which the test parses.
        FenrofenSdk.init(app, 36, received::add);
        long login = System.currentTimeMillis();
        UserInfo user = new UserInfo();
        user.setUserID(7);
        user.setClientID("app-7");
        // The login time is the cut-off for the t field of test messages: login + 1, + 2 and + 3
        // get through, login - 60000 does not.
        user.setLoginTime(String.valueOf(login));
        FenrofenUser.getInstance().saveUser(user);
        MqttIotInfo iot = new MqttIotInfo();
        iot.setHost("127.0.0.1");
        iot.setPort(String.valueOf(MqttBroker.port()));
        iot.setClientId("app-7-iot");
        iot.setIotId("iot-7");
        iot.setIotToken("token-7");
        // The publisher below writes to this same topic.
        iot.setSubTopic("/app/7/notify");
        FenrofenUser.getInstance().saveMqttIotInfo(iot);

        FenrofenUser.getInstance().connectMqttServer(app);
        await(() -> MqttMangerUtils.getInstance().isConnected(1));
        // Up to 20 publications, each followed by up to 25 polls of 20 ms, about ten seconds in
        // all.
        for (int i = 0; i < 20 && received.isEmpty(); i++) {   // until the SDK's subscription is in place
            // This first message nests its fields under "msg", while the later ones are flat; in
            // both cases the SDK hands on JSON with deviceId at the top level.
            publish("{\"msg\":{\"msgid\":\"101\",\"deviceId\":\"D1\",\"t\":" + (login + 1) + "}}");
            for (int j = 0; j < 25 && received.isEmpty(); j++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        }
        assertEquals("D1", new JSONObject(received.get(0)).getString("deviceId"));

        received.clear();
        publish("{\"msgid\":\"101\",\"deviceId\":\"D0\",\"t\":" + (login - 60000) + "}");   // older than the log-in
        publish("{\"msgid\":\"101\",\"deviceId\":\"D2\",\"t\":" + (login + 2) + "}");
        await(() -> !received.isEmpty());
        // D0 was published first with a t before the login time, and only D2 arrives.
        assertEquals(1, received.size());
        assertEquals("D2", new JSONObject(received.get(0)).getString("deviceId"));

        publish("{\"msgid\":\"104\",\"t\":" + (login + 3) + "}");   // logged in on another phone
        // The 104 message is passed on as well, making two entries.
        await(() -> received.size() == 2);
        assertTrue(MqttMangerUtils.getInstance().isLoginOut());
        FenrofenUser.getInstance().disConnectMqttService();
        assertFalse(MqttMangerUtils.getInstance().isConnected(1));
    }

    private static void publish(String message) throws Exception {
        // A fresh client for each message under the fixed ID "platform"; connect, publish at QoS 1
        // without retain, then disconnect and close before the next publication reuses the ID.
        MqttClient client = new MqttClient("ssl://127.0.0.1:" + MqttBroker.port(), "platform", new MemoryPersistence());
        client.connect(new MqttConnectOptions());
        client.publish("/app/7/notify", message.getBytes(), 1, false);
        client.disconnect();
        client.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
