/*
 * Formats the current system time, in the default time zone, into fixed-width digit strings for
 * use in log names.
 */
package com.dormelin.weeye.statistic;

import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class MyDate {

    /**
     * 产生日志文件名称（YYYYMMDD）
     */
    public static String getFileName() {
        // Each call builds its own formatter, so concurrent callers never share one; the result is
        // always eight digits.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd");
        return myFmt.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 产生Log（YYYYMMDDHHMMSS）
     */
    public static String getDateEN() {
        // Fourteen digits on a 24-hour clock, so values of equal length sort in time order.
        SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return fileNameFormat.format(new Date(System.currentTimeMillis()));
    }
}
