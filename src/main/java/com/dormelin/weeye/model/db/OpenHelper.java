/*
 * Creates the tables of weeye.db on first open and rebuilds them all when the version changes,
 * through one process-wide helper. The table names are package-visible so AlertMsgDb and
 * DataBaseManager use the same ones.
 */
package com.dormelin.weeye.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: statistic events, alarm messages (with their read and deleted state), the days of a month
 * that hold messages, and the accounts signed in on this phone.
 */
public class OpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "weeye.db";
    /**
     * Raising this runs onUpgrade, which drops every table along with its data.
     */
    private static final int DB_VERSION = 1;

    static final String TABLE_ALERT_MSG = "ALERT_MSG";
    static final String TABLE_ALERT_DAY = "ALERT_DAY";
    static final String TABLE_ACCOUNT = "ACCOUNT";

    private static OpenHelper instance;

    public OpenHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized OpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OpenHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE EVENT (_id INTEGER PRIMARY KEY AUTOINCREMENT, EVENT_CONTENT TEXT)");
        // msgID is the key addAlertMsg merges on; isDel defaults to 0, so freshly inserted
        // messages are visible.
        db.execSQL("CREATE TABLE " + TABLE_ALERT_MSG + " (msgID INTEGER PRIMARY KEY, deviceID INTEGER, userID INTEGER,"
                + " userIDS INTEGER, msgTypeID INTEGER, createDate TEXT, createDateReverse TEXT, isRead TEXT,"
                + " isDel INTEGER DEFAULT 0, imgUrl TEXT, deviceUuid TEXT, tumbnailPic TEXT, imageAlertType INTEGER,"
                + " relayLicenseID TEXT, faceName TEXT, decibel TEXT, imageUrl1 TEXT, imageUrl2 TEXT)");
        // Serves the per-device, per-day lookups, which filter on deviceID and a createDate
        // prefix.
        db.execSQL("CREATE INDEX ALERT_MSG_DEVICE ON " + TABLE_ALERT_MSG + " (deviceID, createDate)");
        // The five-column key makes each day entry unique, which keeps inserts with
        // CONFLICT_IGNORE from adding duplicates.
        db.execSQL("CREATE TABLE " + TABLE_ALERT_DAY + " (deviceID INTEGER, userID INTEGER, userIDS INTEGER,"
                + " month INTEGER, day INTEGER, PRIMARY KEY (deviceID, userID, userIDS, month, day))");
        // Holds one row per account, so DataBaseManager's CONFLICT_REPLACE insert overwrites the
        // stored password.
        db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (account TEXT PRIMARY KEY, password TEXT, updateTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, including the accounts and alarm messages, before onCreate
        // builds them empty.
        db.execSQL("DROP TABLE IF EXISTS EVENT");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALERT_MSG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALERT_DAY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCOUNT);
        onCreate(db);
    }
}
