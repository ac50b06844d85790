/*
 * Saves the signed-in user's info and three kinds of connection info as JSON strings, each under
 * its own key in one private SharedPreferences file, and reads them back. Each store method writes
 * through a fresh editor and returns the result of a synchronous commit. Each load method returns
 * null when its key is absent or parsing throws. Loading the user info also copies its server
 * settings into static fields of FenrofenSmartSdk, and remove clears all four keys.
 */
package com.fenrofen.sdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.FenrofenIotInfo;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.user.UserStorage;

public class UserPreferences implements UserStorage {

    private static final String USER_INFO_KEY = "user_info";

    private static final String USER_MQTT_KEY = "user_mqtt";

    private static final String USER_MQTT_IOT_KEY = "user_mqtt_iot";

    private static final String USER_FENROFEN_IOT_KEY = "user_fenrofen_iot";

    /**
     * Stays null when the constructor gets a null context, and every method dereferences it, so a
     * non-null context is required.
     */
    private SharedPreferences mSharedPreferences;

    public UserPreferences(Context context) {
        if (context != null) {
            mSharedPreferences = context.getSharedPreferences("FENROFEN_USER", Context.MODE_PRIVATE);
        }
    }

    /**
     * Both values go into one editor, so they are written together by a single commit.
     */
    public boolean store(UserInfo userInfo, MqttInfo mqttInfo) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_INFO_KEY, JSON.toJSONString(userInfo));
        editor.putString(USER_MQTT_KEY, JSON.toJSONString(mqttInfo));
        // commit writes to disk synchronously and returns false if the write fails.
        return editor.commit();
    }

    @Override
    public boolean store(UserInfo userInfo) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_INFO_KEY, JSON.toJSONString(userInfo));
        return editor.commit();
    }

    @Override
    public boolean storeMqtt(MqttInfo info) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_MQTT_KEY, JSON.toJSONString(info));
        return editor.commit();
    }

    @Override
    public boolean storeMqttIot(MqttIotInfo info) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_MQTT_IOT_KEY, JSON.toJSONString(info));
        return editor.commit();
    }

    @Override
    public boolean storeFenrofenIot(FenrofenIotInfo mqttInfo) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_FENROFEN_IOT_KEY, JSON.toJSONString(mqttInfo));
        return editor.commit();
    }

    @Override
    public UserInfo load() {
        UserInfo info = null;
        String user_info = mSharedPreferences.getString(USER_INFO_KEY, null);
        if (user_info != null) {
            try {
                info = JSON.parseObject(user_info, UserInfo.class);
            }catch (Exception e){
                // A record that cannot be parsed yields null and leaves the SDK's static server
                // fields untouched.
                return null;
            }
            try {
                // The SDK is updated only when both the API server and the user token are
                // non-empty. For example, a record with a token but an empty API server is still
                // returned, but changes no SDK field.
                if(info != null
                        && !TextUtils.isEmpty(info.getApiServer())
                        && !TextUtils.isEmpty(info.getUserToken())){
                    FenrofenSmartSdk.partnerId = info.getPartnerId();
                    FenrofenSmartSdk.apiServer = info.getApiServer();
                    FenrofenSmartSdk.logServer = info.getLogServer();
                    FenrofenSmartSdk.fenrofenPlatOpenApiServer = info.getFenrofenPlatOpenApiServer();
                    FenrofenSmartSdk.fenrofenPlatDomain = info.getFenrofenPlatDomain();
                    FenrofenSmartSdk.fenrofenPlatSignature = info.getFenrofenPlatSignature();
                    // Registers the API server under the record's country code and account.
                    FenrofenSmartSdk.addUserServerUrl(info.getCountryCode(), info.getUserAccount(), info.getApiServer());
                }
            }catch (Exception e){
                // the parsed info is still returned if applying its servers fails
            }
        }
        return info;
    }

    @Override
    public MqttInfo loadMqtt() {
        MqttInfo info = null;
        String user_mqtt = mSharedPreferences.getString(USER_MQTT_KEY, null);
        if (user_mqtt != null) {
            try {
                info = JSON.parseObject(user_mqtt, MqttInfo.class);
            } catch (Exception e) {
                // A parse failure is only logged, and null is returned.
                e.printStackTrace();
            }
        }
        return info;
    }

    @Override
    public MqttIotInfo loadMqttIot() {
        MqttIotInfo info = null;
        String user_mqttIot = mSharedPreferences.getString(USER_MQTT_IOT_KEY, null);
        if (user_mqttIot != null) {
            try {
                // A stored empty string is skipped, so the method returns null without calling the
                // parser.
                if (!user_mqttIot.equals("")){
                    info = JSON.parseObject(user_mqttIot, MqttIotInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    @Override
    public FenrofenIotInfo loadFenrofenIot() {
        FenrofenIotInfo info = null;
        String user_fenrofen_iot_info = mSharedPreferences.getString(USER_FENROFEN_IOT_KEY, null);
        if (user_fenrofen_iot_info != null) {
            try {
                if (!user_fenrofen_iot_info.equals("")){
                    info = JSON.parseObject(user_fenrofen_iot_info, FenrofenIotInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    @Override
    public boolean remove() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // On Android, putString with a null value acts like remove, so the user and MQTT keys are
        // cleared along with the two IoT keys.
        editor.putString(USER_INFO_KEY, null);
        editor.putString(USER_MQTT_KEY, null);
        editor.remove(USER_INFO_KEY);
        editor.remove(USER_MQTT_IOT_KEY);
        editor.remove(USER_FENROFEN_IOT_KEY);
        return editor.commit();
    }

}
