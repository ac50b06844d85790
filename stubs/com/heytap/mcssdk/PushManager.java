// Stand-in for the unserved OPPO push SDK (com.heytap.mcssdk): OPPO push is not supported here.
package com.heytap.mcssdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** There is no OPPO push service on this system. */
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void requestNotificationPermission() {
        Log.w("PushManager", "OPPO push is not supported: no notification permission to request");
    }
}
