/*
 * Small helpers: checks whether a service runs, reads the app's label and converts dp to pixels
 * through DisplayUtil.
 */
package com.dormelin.weeye.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtil {

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. Since Android 8 only the app's own
        // services are listed.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                // Needs the fully qualified class name, as from Class.getName(); a simple name
                // never matches.
                if (service.service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dpToPx(context, dp);
    }
}
