/*
 * Formats customer-service message times by how far back they fall: age sorts a time into today,
 * yesterday, this year or earlier, counted from local midnight, and both public methods pick a
 * date pattern for that bucket.
 */
package com.dormelin.weeye.util;

import android.content.Context;

import com.dormelin.weeye.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of customer-service messages, shorter the closer they are to today.
 */
public class TimeUtil {

    /**
     * Buckets returned by age; they are only compared, so their values just need to differ.
     */
    private static final int TODAY = 0;
    private static final int YESTERDAY = 1;
    private static final int THIS_YEAR = 2;
    private static final int EARLIER = 3;

    /** For the conversation list: "HH:mm" today, "Yesterday", "MM-dd" this year, else "yyyy-MM-dd". */
    public static String getCustomerTimeDesc(long time, Context context) {
        switch (age(time)) {
            case TODAY:
                return format(time, "HH:mm");
            case YESTERDAY:
                return context.getString(R.string.com_yesterday);
            case THIS_YEAR:
                return format(time, "MM-dd");
            default:
                return format(time, "yyyy-MM-dd");
        }
    }

    /** For a conversation: the same, with the time of day on every day. */
    public static String getCustomerHisTimeDesc(long time, Context context) {
        switch (age(time)) {
            case TODAY:
                return format(time, "HH:mm");
            case YESTERDAY:
                return context.getString(R.string.com_yesterday) + " " + format(time, "HH:mm");
            case THIS_YEAR:
                return format(time, "MM-dd HH:mm");
            default:
                return format(time, "yyyy-MM-dd HH:mm");
        }
    }

    private static int age(long time) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Counted from local midnight: at 09:00, a message from 08:59 is TODAY and one from 23:00
        // the day before is YESTERDAY; future times also count as TODAY.
        if (time >= day.getTimeInMillis()) {
            return TODAY;
        }
        // The year is read before stepping back a day, so on 1 January a message from 31 December
        // still shows as YESTERDAY.
        int year = day.get(Calendar.YEAR);
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (time >= day.getTimeInMillis()) {
            return YESTERDAY;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return then.get(Calendar.YEAR) == year ? THIS_YEAR : EARLIER;
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
