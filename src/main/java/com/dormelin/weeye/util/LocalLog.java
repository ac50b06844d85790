package com.dormelin.weeye.util;

import android.content.Context;

import com.dormelin.weeye.service.CommonData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log kept on the phone (files/FenrofenLog/local.log) for events that happen while no one watches logcat.
 */
public class LocalLog {

    public static synchronized void writeString(String text) {
        Context context = CommonData.applicationContext;
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "FenrofenLog");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "local.log"), true)) {
            writer.write(time + "  " + text + "\n");
        } catch (IOException ignored) {
            // the log is best effort: a full disk must not stop the push being shown
        }
    }
}
