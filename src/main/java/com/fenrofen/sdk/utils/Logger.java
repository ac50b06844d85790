package com.fenrofen.sdk.utils;

import android.util.Log;

/**
 * The SDK's log: debug and info lines are written only while the debug switch (FenrofenSdk.setDebug) is on,
 * errors always.
 */
public class Logger {

    private static boolean debug;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
