package com.dormelin.weeye.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps the accounts signed in on this phone, with the password last set for each.
 */
public class DataBaseManager {

    private static DataBaseManager instance;

    private final OpenHelper openHelper;

    private DataBaseManager(Context context) {
        openHelper = OpenHelper.getInstance(context);
    }

    public static synchronized DataBaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseManager(context);
        }
        return instance;
    }

    /** Stores the account's password, replacing the one kept before. */
    public void insertMessage(String account, String password) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("password", password);
        values.put("updateTime", System.currentTimeMillis());
        openHelper.getWritableDatabase().insertWithOnConflict(OpenHelper.TABLE_ACCOUNT, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
