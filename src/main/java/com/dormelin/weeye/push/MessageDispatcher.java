package com.dormelin.weeye.push;

import android.content.Context;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.entity.MqttPushMessage;

import org.json.JSONException;

/**
 * A message a vendor push service passed through to the app: a cloud message ("msgid") goes where the same
 * message arriving over MQTT goes; a device push ({msgType, msgID, deviceID, deviceName, uuid, title, alert})
 * becomes the app's alarm notification.
 */
public class MessageDispatcher {
    private static final String TAG = "MessageDispatcher";

    public static void dispatch(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BaseJSONObject json;
        try {
            json = new BaseJSONObject(message);
        } catch (JSONException e) {
            Logger.e(TAG, "not a push message: " + message);
            return;
        }
        if (json.has("msgid")) {
            FenrofenSdk.getInstance().getCallback().messageArrived(message);
            return;
        }
        MqttPushMessage push = new MqttPushMessage();
        push.setMsgid(json.optString("msgID"));
        push.setMsgType(json.optString("msgType", "0"));
        push.setDeviceID(json.optString("deviceID"));
        push.setDeviceName(json.optString("deviceName"));
        push.setUuid(json.optString("uuid"));
        push.setTitle(json.optString("title"));
        push.setAlert(json.optString("alert"));
        push.setMsgDate(json.optString("msgDate"));
        push.setT(json.optLong("t", System.currentTimeMillis()));
        RxBus.getInstance().post(push);
    }
}
