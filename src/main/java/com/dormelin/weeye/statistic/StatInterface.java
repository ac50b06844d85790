/*
 * Collects tracking events in a local SQLite table and uploads them as JSON files. addData checks
 * each event code against a per-prefix on/off config read from preferences. It then stores the
 * event as a JSON string, and once maxSum inserts have been made it triggers reportData.
 * reportData writes all stored rows into one new timestamped file in the json directory, clears
 * the table, and uploads every file in that directory. Files are deleted after a successful
 * upload, or when no log server is set. init must run before reportData, since it opens the
 * database and creates the directory.
 */
package com.dormelin.weeye.statistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.model.db.OpenHelper;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public class StatInterface {

    private final String TAG = getClass().getSimpleName();
    private static StatInterface statInterface = new StatInterface();
    private SQLiteDatabase db;
    private OpenHelper openHelper;
    private List<String> events;
    private int dataSum = 0;//添加事件次数，到达最大值时上传
    /**
     * Number of inserts that triggers an automatic report; the counter lives only in memory, so it
     * starts again from zero with each new instance.
     */
    private int maxSum = 1000;
    private File baseFile;
    /**
     * Maps a two-character event-code prefix to a switch value, where null or 0 means events with
     * that prefix are dropped; an empty map accepts every event.
     */
    private HashMap<String, Integer> hashMap = new HashMap<>();
    private Context context;
    /**
     * Holds at most one pending caller; a newer reportData(callback) replaces one that has not yet
     * been notified, and each path clears it after notifying.
     */
    private StatCallback statCallback;


    public static StatInterface getInstance() {
        return statInterface == null ? new StatInterface() : statInterface;
    }

    public void init(Context context) {
        Logger.i(TAG, "buriedLog--初始化统计埋点服务");
        this.context = context;
        openHelper = OpenHelper.getInstance(context);
        db = openHelper.getWritableDatabase();
        baseFile = new File(context.getFilesDir(), "json");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        initLogConfig();
    }

    public void initLogConfig() {
        PreferenceUtils.getInstance().init(context);
        String logInfo = PreferenceUtils.getInstance().getBuriedPointConfig();
        Logger.i(TAG, "buriedLog--埋点配置信息" + logInfo);

        if (!TextUtils.isEmpty(logInfo)) {
            // The map is replaced only for a non-empty config, so an empty stored config keeps the
            // previous map.
            hashMap = CommonUtils.getLogConfig(logInfo);
        }
    }

    /**
     * 判断事件是否关闭
     *
     * @param arg 事件编码
     * @return true 关闭  false 未关闭
     */
    private boolean invalidData(String arg) {
        // Codes shorter than six characters are always rejected, before the config is checked.
        // Example: "AB1234" with {AB=0} is closed, while with {AB=1} or no AB key it is kept.
        if (TextUtils.isEmpty(arg) || arg.length() < 6) {
            return true;
        }

        if (null == hashMap || hashMap.isEmpty()) {
            return false;
        }

        String key = arg.substring(0, 2);
        if (hashMap.containsKey(key)) {
            Integer value = hashMap.get(key);
            return value == null || 0 == value;
        } else {
            return false;
        }
    }

    //    eventArgs  参数1：事件编码
//    如果需要自定义key value ，在map里put
    public void addData(@Nullable Map<String, String> map, String... eventArgs) {
        // eventArgs must hold at least one element, since index 0 is read here and below; with no
        // log server address the event is not stored.
        if (TextUtils.isEmpty(FenrofenSmartSdk.logServer) || TextUtils.isEmpty("https://api-server.example")) {
            Logger.i(TAG, "buriedLog--地址为空，不再添加: " + eventArgs[0]);
            return;
        }

        if (invalidData(eventArgs[0])) {
            Logger.i(TAG, "buriedLog--事件已关闭，不再添加: " + eventArgs[0]);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("EVENT_CONTENT", getEventString(map, eventArgs));
        Logger.i(TAG, "buriedLog--添加: " + eventArgs[0]);
        // Before init, db is null, so the event is neither stored nor counted.
        if (db != null) {
            db.insert("EVENT", null, values);
            dataSum++;

            // Reaching maxSum resets the counter and runs the report directly on the caller's
            // thread.
            if (dataSum >= maxSum) {
                dataSum = 0;
                reportData();
            }
        }
    }

    private String getEventString(@Nullable Map<String, String> map, String... eventArgs) {

        BaseJSONObject jsonObject = new BaseJSONObject();
        BaseJSONObject data = new BaseJSONObject();
        // Custom pairs go into a nested object that is passed through CommonUtils.upsetData and
        // stored under data; without a map the event has only eventid and time.
        if (null != map && map.size() > 0) {
            for (Map.Entry<String, String> m : map.entrySet()) {
                data.put(m.getKey(), m.getValue());
            }
            jsonObject.put("data", CommonUtils.upsetData(data.toString()));
        }

        // Only the first event argument is used; any further varargs are ignored.
        jsonObject.put("eventid", eventArgs[0]);
        jsonObject.put("time", getCurrentTime());
        return jsonObject.toString();
    }

    private String getCurrentTime() {
        // Gives a 14-digit local timestamp running from year to second, with no separators.
        SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return fileNameFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 上传本地保存的json文件
     */
    public void reportData() {
        List<File> files = getReportFile();
        // With nothing to send, a pending callback is still told success, so the caller is not
        // left waiting.
        if (files.size() > 0) {
            PostData(files);
        } else if (null != statCallback) {
            statCallback.onSuccess();
            statCallback = null;
        }
    }

    public void reportData(StatCallback statCallback) {
        this.statCallback = statCallback;
        reportData();
    }

    /**
     * 上传本地保存的json文件
     */
    private void PostData(List<File> files) {
        // With no server address, every file in the directory is deleted instead of sent, and this
        // path returns without notifying the pending callback.
        if (TextUtils.isEmpty(FenrofenSmartSdk.logServer) || TextUtils.isEmpty("https://api-server.example")) {
            Logger.i(TAG, "buriedLog--地址为空，不再上传，删除文件");
            if (baseFile != null) {
                File[] reportFiles = baseFile.listFiles();
                if (reportFiles != null && reportFiles.length > 0) {
                    for (File f : reportFiles) {
                        f.delete();
                    }
                }
            }

            return;
        }


        Logger.i(TAG, "buriedLog--开始上传：" + files.size());
        FenrofenUser.getInstance().uploadStat(FenrofenSmartSdk.logServer, files, new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.i(TAG, "buriedLog--上传成功" + data);
                // Deletes whatever files the directory holds when success arrives, not only the
                // list that was passed in.
                if (baseFile != null) {
                    File[] reportFiles = baseFile.listFiles();
                    if (reportFiles != null && reportFiles.length > 0) {
                        for (File file : reportFiles) {
                            file.delete();
                        }
                    }
                }

                if (null != statCallback) {
                    statCallback.onSuccess();
                    statCallback = null;
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "buriedLog--上传失败");
                if (null != statCallback) {
                    statCallback.onFailed(errorCode);
                    statCallback = null;
                }
            }
        });
    }

    /**
     * 获取本地保存数据
     */
    private List<String> getAllData() {
        List<String> list = new ArrayList<>();
        // Each EVENT_CONTENT value is one event JSON string, as built by getEventString.
        Cursor cursor = db.query("EVENT", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("EVENT_CONTENT")));
        }
        cursor.close();
        return list;
    }

    /**
     * 生成JSON格式
     */
    private String getReportJson() {
        BaseJSONObject jsonObject = new BaseJSONObject();
        BaseJSONArray jsonArray = new BaseJSONArray();
        // Relies on events having been set by getReportFile just before; rows that fail to parse
        // are skipped and left out of the array.
        for (int i = 0; i < events.size(); i++) {
            try {
                jsonArray.put(new BaseJSONObject(events.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // userid falls back to an empty string when the SDK holds no user info.
        if (FenrofenUser.getInstance().getUserInfo() != null) {
            jsonObject.put("userid", FenrofenUser.getInstance().getUserInfo().getUserID());
        } else {
            jsonObject.put("userid", "");
        }
        jsonObject.put("model", Build.MODEL + " ：" + Build.VERSION.RELEASE);
        jsonObject.put("monitor", jsonArray);
        return jsonObject.toString();
    }

    private List<File> getReportFile() {
        List<File> files = new ArrayList<>();

        // A new file is written only when rows exist, but existing unsent files are always listed,
        // so earlier failed uploads are retried here.
        events = getAllData();
        if (events.size() > 0) {
            String reportstr = getReportJson();
            createReportFile(reportstr);
        }

        File[] reportFiles = baseFile.listFiles();
        if (reportFiles != null && reportFiles.length > 0) {
            Collections.addAll(files, reportFiles);
        }

        return files;
    }


    /**
     * 写入文件
     */

    private void createReportFile(String content) {
        // Named by the current epoch milliseconds plus .json, so files from separate reports sort
        // by creation time.
        File file = new File(baseFile, System.currentTimeMillis() + ".json");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Mode rwd writes content synchronously to storage, and seeking to the end appends if
            // the file already existed.
            RandomAccessFile randomFile = new RandomAccessFile(file, "rwd");
            randomFile.seek(file.length());
            randomFile.write(content.getBytes());
            randomFile.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "buriedLog--生成文件:" + file.getPath());

        // Clears every row after the write step whether or not it threw; from here the events
        // exist only in the json file.
        db.execSQL("delete from EVENT");
    }


}
