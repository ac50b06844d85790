package com.dormelin.weeye.util;

/**
 * Whether the app keeps itself running in the background to receive alerts over its own MQTT connection:
 * on phones whose maker offers no push channel the app registers with.
 */
public class KeepUtils {

    public static boolean isKeepAlive() {
        return !(RomUtil.isMiui() || RomUtil.isOppo() || RomUtil.isVivo());
    }
}
