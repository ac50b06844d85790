package com.dormelin.weeye.util;

import android.os.Build;

/**
 * Which phone maker's system the app runs on (each has its own push channel).
 */
public class RomUtil {

    private static boolean isMaker(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return isMaker("Xiaomi", "Redmi", "POCO");
    }

    public static boolean isOppo() {
        return isMaker("OPPO", "realme", "OnePlus");
    }

    public static boolean isVivo() {
        return isMaker("vivo", "iQOO");
    }
}
