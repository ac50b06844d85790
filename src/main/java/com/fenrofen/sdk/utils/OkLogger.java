package com.fenrofen.sdk.utils;

import android.util.Log;

/**
 * Logs a caught exception with its stack trace.
 */
public class OkLogger {

    private static final String TAG = "OkGo";

    public static void e(Throwable t) {
        Logger.e(TAG, Log.getStackTraceString(t));
    }
}
