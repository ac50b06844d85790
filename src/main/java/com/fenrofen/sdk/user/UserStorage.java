package com.fenrofen.sdk.user;

import com.fenrofen.sdk.bean.FenrofenIotInfo;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;

/**
 * Where the signed-in session is kept between starts.
 */
public interface UserStorage {

    boolean store(UserInfo userInfo);

    boolean storeMqtt(MqttInfo info);

    boolean storeMqttIot(MqttIotInfo info);

    boolean storeFenrofenIot(FenrofenIotInfo info);

    /**
     * @return the saved user, or null when nobody is signed in
     */
    UserInfo load();

    MqttInfo loadMqtt();

    MqttIotInfo loadMqttIot();

    FenrofenIotInfo loadFenrofenIot();

    /**
     * Forgets the session.
     */
    boolean remove();
}
