package com.dormelin.weeye.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormelin.weeye.entity.MqttPushMessage;
import com.dormelin.weeye.util.MqttPushUtils;

/**
 * A tap on a push notification (extra "MESSAGE": the {@link MqttPushMessage}) opens the screen of that message.
 */
public class MqttPushClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MqttPushMessage message = (MqttPushMessage) intent.getSerializableExtra("MESSAGE");
        if (message != null) {
            context.startActivity(MqttPushUtils.getIntentAction(context, message));
        }
    }
}
