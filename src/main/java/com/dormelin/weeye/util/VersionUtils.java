package com.dormelin.weeye.util;

public class VersionUtils {

    /** The version to show from a firmware name such as "model-hw-1.2.3": its last part. */
    public static String getSerVersionName(String firmwareVersion) {
        if (firmwareVersion == null) {
            return "";
        }
        String[] parts = firmwareVersion.split("-");
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }
}
