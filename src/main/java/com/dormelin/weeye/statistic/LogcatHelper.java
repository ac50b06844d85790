/*
 * Copies this process's logcat output into a dated file under the app's private files directory,
 * on a background thread. The helper is a lazily created single instance that records the process
 * id and the directory. start launches one dumper thread, which runs the logcat command and
 * appends matching lines to the file. stop clears that thread's running flag. The directory path
 * is a static field, so init must run before a dumper is built.
 */
package com.dormelin.weeye.statistic;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

@Deprecated
public class LogcatHelper {

    /**
     * Static, so it is shared by every caller; it stays null until init has run.
     */
    private static String PATH_LOGCAT;
    private LogDumper mLogDumper = null;
    private int mPId;
    private static LogcatHelper INSTANCE = null;


    private LogcatHelper(Context context) {
        init(context);
        mPId = android.os.Process.myPid();
    }

    public static void init(Context context) {

        // 保存到应用私有目录中
        PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator
                + "FenrofenLog";
        File file = new File(PATH_LOGCAT);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static LogcatHelper getInstance(Context context) {
        if (INSTANCE == null) {
            // The constructor calls init, so the first call fixes the directory from its context;
            // later calls ignore the context they pass.
            INSTANCE = new LogcatHelper(context);
        }
        return INSTANCE;
    }

    public void start() {

        // Keeps at most one dumper per helper; calling start again while one exists does nothing.
        if (mLogDumper == null) {
            mLogDumper = new LogDumper(String.valueOf(mPId),
                    PATH_LOGCAT);
            mLogDumper.start();
        }

    }

    public void stop() {
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            // Dropping the reference lets a later start build a new thread, because a Thread
            // object cannot be started twice.
            mLogDumper = null;
        }
    }

    private class LogDumper extends Thread {

        private Process logcatProc;
        private BufferedReader mReader = null;
        private boolean mRunning = true;
        String cmds = null;
        private String mPID;
        private FileOutputStream out = null;

        public LogDumper(String pid, String dir) {
            mPID = pid;
            try {
                // If the file cannot be opened, out stays null; the thread still reads logcat but
                // writes nothing.
                out = new FileOutputStream(new File(dir, "WeEye-" + MyDate.getDateEN() + ".log"));
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }

            /**
             * 显示当前mPID程序的日志 .
             */

            cmds = "logcat  | grep \"(" + mPID + ")\"";
            Log.i("aaa", "mPID:" + mPID);
        }

        public void stopLogs() {
            mRunning = false;
        }

        @Override
        public void run() {
            try {
                logcatProc = Runtime.getRuntime().exec(cmds);
                mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
                String line = null;

                Log.i("aaa", "start save logcat");
                // The flag is checked only between lines, so after stopLogs the thread ends once
                // readLine returns the next line or the stream ends.
                while (mRunning && (line = mReader.readLine()) != null) {
                    if (!mRunning) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Keeps only lines containing the pid string, each prefixed with MyDate's date
                    // string and two spaces.
                    if (out != null && line.contains(mPID)) {
                        out.write((MyDate.getDateEN() + "  " + line + "\n").getBytes());
                    }
                }

                Log.i("aaa", "end save logcat");

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after a normal end and after an IOException alike, so the process, reader
                // and file are all released.
                if (logcatProc != null) {
                    logcatProc.destroy();
                    logcatProc = null;
                }
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
            }
        }
    }
}
