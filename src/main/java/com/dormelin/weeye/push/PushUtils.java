/*
 * Static checks that decide which push channel the device can use. For Xiaomi, OPPO and vivo, the
 * vendor SDK must report support and RomUtil must also match that vendor's ROM.
 */
package com.dormelin.weeye.push;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.heytap.mcssdk.PushManager;
import com.dormelin.weeye.util.RomUtil;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushUtils {

    public static boolean isSupportGooglePlay(Context ctx) {
        // Any status other than ConnectionResult.SUCCESS gives false, such as services that are
        // missing or need an update.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) == ConnectionResult.SUCCESS;
    }

    public static boolean isSuportHuaweiPush(Context ctx) {
        isEnableVersion(ctx);
        return false;
    }
    private static boolean isEnableVersion(Context context) {
        return false;
    }

    public static boolean isSupportXiaomiPush(Context context) {
        // If the SDK reports support but RomUtil.isMiui() is false, the result is still false.
        if (MiPushClient.shouldUseMIUIPush(context)) {
            return RomUtil.isMiui();
        }
        return false;
    }


    public static boolean isSupportOppoPush(Context context) {
        if (PushManager.isSupportPush(context)) {
            return RomUtil.isOppo();
        }
        return false;
    }

    public static boolean isSupportVivoPush(Context context) {
        if (PushClient.getInstance(context).isSupport()) {
            return RomUtil.isVivo();
        }
        return false;
    }


}
