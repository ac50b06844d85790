/*
 * Builds the intent that opens the screen a tapped push message leads to, choosing the screen from
 * the login state and then the message type and putting the message's IDs into the intent's
 * extras.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.dormelin.weeye.entity.MqttPushMessage;
import com.dormelin.weeye.view.activity.message.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.message.SystemMessageActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

/**
 * Where a push message leads when the user opens it: the alarm messages of its device (msgType "0"), the system
 * messages ("1", "3"), the share messages ("8"); the log-in screen when nobody is logged in.
 */
public class MqttPushUtils {

    public static Intent getIntentAction(Context context, MqttPushMessage message) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an activity; CLEAR_TOP
        // removes activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!FenrofenUser.getInstance().isLogin()) {
            intent.setClass(context, LoginActivity.class);
            return intent;
        }
        // A missing or empty type counts as "0", so such messages fall to the default branch and
        // open the device's alarm messages.
        String msgType = TextUtils.isEmpty(message.getMsgType()) ? "0" : message.getMsgType();
        Bundle bundle = new Bundle();
        switch (msgType) {
            case "1":
            case "3":
                intent.setClass(context, SystemMessageActivity.class);
                break;
            case "8":
                bundle.putString("msgID", message.getMsgid());
                intent.setClass(context, DeviceShareMessageActivity.class);
                break;
            default:
                DeviceMessageStatus msgInfo = new DeviceMessageStatus();
                // parseId trims the ID before parsing and gives 0 for null, non-numeric or too
                // long input: " 42 " gives 42, "abc" gives 0.
                msgInfo.setDeviceID(parseId(message.getDeviceID()));
                msgInfo.setDeviceName(message.getDeviceName() == null ? "" : message.getDeviceName());
                msgInfo.setDeviceUUID(message.getUuid());
                bundle.putSerializable("msgInfo", msgInfo);
                intent.setClass(context, MessageDeviceActivity.class);
                break;
        }
        // The bundle is attached even when nothing was put in it, as for the system message types.
        intent.putExtras(bundle);
        return intent;
    }

    private static long parseId(String id) {
        try {
            return id == null ? 0 : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
