// Stand-in for the unserved OPPO push SDK (com.heytap.mcssdk): the service its messages would reach; OPPO push is
// not supported here, so none arrive from outside.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public abstract class PushService extends Service {
    private static final String TAG = "PushService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, CommandMessage commandMessage) {
        Log.d(TAG, "command message: " + commandMessage.getContent());
    }

    public void processMessage(Context context, AppMessage appMessage) {
        Log.d(TAG, "app message: " + appMessage.getContent());
    }

    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        Log.d(TAG, "transparent message: " + sptDataMessage.getContent());
    }
}
