package com.dormelin.weeye.util;

public class StringUtil {

    /** Empty, blank, or the text "null" a JSON null turns into. */
    public static boolean isNull(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isNotNull(String text) {
        return !isNull(text);
    }
}
