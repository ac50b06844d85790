package com.dormelin.weeye.statistic;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception, with the app and phone it happened on, to files/FenrofenLog/crash-<time>.log,
 * then hands it on to the handler that was there before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            writeCrash(thread, throwable);
        } catch (IOException ignored) {
            // nothing more can be done for the log; the crash itself still goes on below
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private void writeCrash(Thread thread, Throwable throwable) throws IOException {
        File dir = new File(context.getFilesDir(), "FenrofenLog");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            // the version is only a help for reading the log
        }
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + MyDate.getDateEN() + ".log")))) {
            writer.println("time: " + MyDate.getDateEN());
            writer.println("app: " + context.getPackageName() + " " + version);
            writer.println("phone: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        }
    }
}
