// Stand-in for the unserved Xiaomi MiPush SDK: MiPush is not supported here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /** There is no MIUI push service on this system. */
    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }
}
