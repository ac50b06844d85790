/*
 * Handles vivo push callbacks. When a notification is tapped, its skip content is parsed as a URI
 * and opened with an ACTION_VIEW intent. When a registration id arrives, it is logged and the
 * FenrofenPushManager singleton is asked to bind the vivo alias.
 */
package com.dormelin.weeye.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrofen.sdk.utils.Logger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    public static final String TAG = PushMessageReceiverImpl.class.getSimpleName();
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        //消息点击回调
        String customContentString = msg.getSkipContent();

        String notifyString = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContentString;
        Logger.i(TAG, "push-vivo-onNotificationMessageClicked: "+notifyString);
        // A tap with no skip content has nothing to open, so it is only logged.
        if (customContentString == null) {
            return;
        }
        Uri uri = Uri.parse(customContentString);
        Intent it = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setData(uri);
        // If no installed app handles the URI, the exception is caught and logged so the callback
        // does not crash.
        try {
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
            Logger.i(TAG, "push-vivo-onNotificationMessageClicked: no activity for " + customContentString);
        }
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        //获取regid回调
        String responseString = "onReceiveRegId regId = " + s;
        Logger.i(TAG, "push-vivo-onReceiveRegId: "+responseString);
        // Alias binding is triggered from here, so it runs only after a registration id has been
        // delivered.
        FenrofenPushManager.getInstance().bindVivoAlias();
    }
}
