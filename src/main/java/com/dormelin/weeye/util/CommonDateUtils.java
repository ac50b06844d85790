package com.dormelin.weeye.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonDateUtils {

    /** The "last updated" time of a pulled-to-refresh list: now. */
    public static String getRefreshDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** The day ("yyyy-MM-dd") of a file's time, in milliseconds. */
    public static String paserTimeToYMD(Context context, long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    /**
     * A device time stamp (seconds, or milliseconds when longer than ten digits) as "yyyy-MM-dd HH:mm:ss";
     * empty when there is none.
     */
    public static String getTimeForTimeStamp(String timeStamp) {
        if (timeStamp == null || !timeStamp.trim().matches("\\d+") || Long.parseLong(timeStamp.trim()) == 0) {
            return "";
        }
        String digits = timeStamp.trim();
        long time = Long.parseLong(digits);
        if (digits.length() <= 10) {
            time *= 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
