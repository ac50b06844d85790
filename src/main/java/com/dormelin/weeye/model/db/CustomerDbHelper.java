/*
 * Stores customer-service chat records in their own SQLite file, keyed by work order and message
 * id, through one process-wide helper. Writers replace whole rows, and the list variant does so
 * inside one transaction. queryRecords rebuilds CustomerRecord objects in time order, and the two
 * update methods change one column of a single stored message. All public methods are synchronized
 * on the helper.
 */
package com.dormelin.weeye.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrofen.sdk.bean.CustomerMsgType;
import com.dormelin.weeye.entity.CustomerRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service chat kept on the phone, one conversation per work order (woNo).
 */
public class CustomerDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "CUSTOMER_MSG";
    private static CustomerDbHelper instance;

    private CustomerDbHelper(Context context) {
        // The application context keeps the singleton from holding an activity. The schema is at
        // version 1, and any raise runs onUpgrade.
        super(context.getApplicationContext(), "customer.db", null, 1);
    }

    public static synchronized CustomerDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key pairs woNo with msgId, so a message id is stored once per work order and a
        // second write for it replaces the first.
        db.execSQL("CREATE TABLE " + TABLE + " (woNo TEXT, msgId TEXT, content TEXT, type TEXT, send INTEGER, status INTEGER,"
                + " time INTEGER, localPath TEXT, firstFrame TEXT, PRIMARY KEY (woNo, msgId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the stored chat on any version change; nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void addCustomerMsg(String woNo, CustomerRecord record) {
        ContentValues values = new ContentValues();
        values.put("woNo", woNo);
        values.put("msgId", record.getMsgId());
        values.put("content", record.getContent());
        // The type is stored as its toString text and read back through
        // CustomerMsgType.fromString; send is kept as 1 or 0.
        values.put("type", record.getType().toString());
        values.put("send", record.isSend() ? 1 : 0);
        values.put("status", record.getStatus());
        values.put("time", record.getTime());
        values.put("localPath", record.getLocalPath());
        values.put("firstFrame", record.getFirstFrame());
        // CONFLICT_REPLACE rewrites the whole row, so every column takes the record's value,
        // including a null localPath or firstFrame.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void addCustomerMsg(String woNo, List<CustomerRecord> records) {
        // getWritableDatabase hands back the same database each time, so the per-record inserts
        // join this transaction. The nested synchronized call re-enters the lock this thread
        // already holds.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (CustomerRecord record : records) {
                addCustomerMsg(woNo, record);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The conversation, oldest first. */
    public synchronized List<CustomerRecord> queryRecords(String woNo) {
        List<CustomerRecord> list = new ArrayList<>();
        // try-with-resources closes the cursor; a woNo with no rows yields an empty list.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "woNo=?", new String[]{woNo}, null, null, "time ASC")) {
            while (c.moveToNext()) {
                CustomerRecord record = new CustomerRecord();
                record.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
                record.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                record.setType(CustomerMsgType.fromString(c.getString(c.getColumnIndexOrThrow("type"))));
                record.setSend(c.getInt(c.getColumnIndexOrThrow("send")) == 1);
                record.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                record.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
                record.setLocalPath(c.getString(c.getColumnIndexOrThrow("localPath")));
                record.setFirstFrame(c.getString(c.getColumnIndexOrThrow("firstFrame")));
                list.add(record);
            }
        }
        return list;
    }

    public synchronized void updateCustomerStatus(String woNo, String msgId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Only the stored row with this woNo and msgId changes; when none matches, nothing is
        // written.
        getWritableDatabase().update(TABLE, values, "woNo=? AND msgId=?", new String[]{woNo, msgId});
    }

    public synchronized void updateCustomerLocalPath(String woNo, String msgId, String localPath) {
        ContentValues values = new ContentValues();
        values.put("localPath", localPath);
        // Uses the same match as updateCustomerStatus, so a record that was never stored gets no
        // row.
        getWritableDatabase().update(TABLE, values, "woNo=? AND msgId=?", new String[]{woNo, msgId});
    }
}
