/*
 * Receives callbacks from the HeyTap push SDK for three message kinds: command and app messages go
 * to the superclass and are only logged, while data messages also have their content forwarded to
 * MessageDispatcher.
 */
package com.dormelin.weeye.service;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.push.MessageDispatcher;

public class PushMessageService extends PushService {

    int requestCode = 0;


    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        Logger.i("tag", "push-oppo-processMessage 1:" + commandMessage.getContent());
    }


    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Logger.i("tag", "push-oppo-processMessage 2:" + appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The superclass gets the application context, whereas the dispatcher below gets the
        // context passed in.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        String message = sptDataMessage.getContent();
        // Dispatch runs before logging, so an exception thrown here skips the log line.
        MessageDispatcher.dispatch(context, message);
        Logger.i("tag", "push-oppo-processMessage 3:" + message);
    }
}
