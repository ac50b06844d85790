// Stand-in for the unserved vivo push SDK: vivo push is not supported here.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    /** There is no vivo push service on this system. */
    public boolean isSupport() {
        return false;
    }
}
