/*
 * Saves a user and its MQTT IoT settings through UserPreferences, then reads them back with a
 * second instance, as after a restart. The load must also restore FenrofenSmartSdk.apiServer from
 * the saved user. Finally, remove must clear the saved user.
 */
package com.fenrofen.sdk.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.user.UserStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved session: a signed-in user survives a restart with its servers, and log-out forgets it. */
@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    @Test
    public void sessionIsRestoredWithItsServersAndClearedOnLogOut() {
        UserInfo user = new UserInfo();
        user.setUserID(7);
        user.setUserAccount("a@b.c");
        user.setCountryCode("CN");
        user.setUserToken("tok");
        user.setLoginTime("1700000000000");
        user.setApiServer("http://127.0.0.1:9000");
        user.setPartnerId("36");
        MqttIotInfo iot = new MqttIotInfo();
        iot.setClientId("app-7");
        UserStorage storage = new UserPreferences(RuntimeEnvironment.getApplication());
        assertTrue(storage.store(user) && storage.storeMqttIot(iot));
        String apiServer = FenrofenSmartSdk.apiServer;
        // Setting the global to null first shows that load is what restores it; the earlier value
        // is put back at the end.
        FenrofenSmartSdk.apiServer = null;

        UserStorage restarted = new UserPreferences(RuntimeEnvironment.getApplication());
        UserInfo loaded = restarted.load();
        assertEquals(7, loaded.getUserID());
        assertEquals("tok", loaded.getUserToken());
        assertEquals("1700000000000", loaded.getLoginTime());
        // No sound flag was stored, yet "0" comes back, so load supplies that value.
        assertEquals("0", loaded.getSoundFlag());
        assertEquals("http://127.0.0.1:9000", FenrofenSmartSdk.apiServer);
        assertEquals("app-7", restarted.loadMqttIot().getClientId());

        assertTrue(restarted.remove());
        // A further new instance also loads null, so remove cleared the stored data and not just
        // the restarted instance.
        assertNull(new UserPreferences(RuntimeEnvironment.getApplication()).load());
        FenrofenSmartSdk.apiServer = apiServer;
    }
}
