/*
 * Keeps alarm messages and the days that hold them in two tables, reached through a lazily built
 * BriteDatabase with one instance per process. addAlertMsg merges fetched messages by msgID, and
 * the find and day queries filter by device, owner and friend. Deleting a message only sets its
 * isDel flag, so the next merge still finds the row, while day rows and the messages of devices
 * dropped from the list are removed outright. Every public method is synchronized on the instance,
 * which also guards the lazy database field.
 */
package com.dormelin.weeye.model.db;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.dormelin.weeye.di.components.DaggerDBComponent;
import com.dormelin.weeye.di.modules.DbModule;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The alarm messages fetched from the cloud, kept on the phone with their read state. A message the user deletes
 * stays marked deleted, so fetching it again does not bring it back. Messages are looked up by device, by the
 * device's owner ({@code userID}) and by the friend it is shared with ({@code userIDS}, 0 for the owner's own view);
 * the days holding messages are kept per month (yyyyMM + 1, as the message screen counts them).
 */
public class AlertMsgDb {

    private static final String MSG = OpenHelper.TABLE_ALERT_MSG;
    private static final String DAY = OpenHelper.TABLE_ALERT_DAY;
    /**
     * Rows per page; findAlertMsg multiplies it by the page count to get its row limit.
     */
    private static final int PAGE_SIZE = 10;

    private static AlertMsgDb instance;

    private final Application application;
    /**
     * Null until the first db() call, and null again after closeSQLiteDatabase.
     */
    private BriteDatabase database;

    private AlertMsgDb(Context context) {
        // Only the application context is kept, so the singleton holds no activity alive.
        application = (Application) context.getApplicationContext();
    }

    public static synchronized AlertMsgDb getInstance(Context context) {
        if (instance == null) {
            instance = new AlertMsgDb(context);
        }
        return instance;
    }

    /**
     * Not synchronized itself; every caller in this class is, so the database is built at most
     * once per open. Each build goes through a new Dagger component.
     */
    private BriteDatabase db() {
        if (database == null) {
            database = DaggerDBComponent.builder().dbModule(new DbModule(application)).build().getBriteDatabase();
        }
        return database;
    }

    /** Stores the fetched messages; one already kept keeps its read and deleted state. */
    public synchronized void addAlertMsg(List<DeviceAlarmMessage> messages) {
        // One transaction covers the whole list: the rows are written together, and an exception
        // before markSuccessful rolls back every row of this call.
        BriteDatabase.Transaction transaction = db().newTransaction();
        try {
            for (DeviceAlarmMessage message : messages) {
                ContentValues values = new ContentValues();
                values.put("deviceID", message.getDeviceID());
                values.put("userID", message.getUserID());
                values.put("userIDS", message.getUserIDS());
                values.put("msgTypeID", message.getMsgTypeID());
                values.put("createDate", message.getCreateDate());
                values.put("createDateReverse", message.getCreateDateReverse());
                values.put("imgUrl", message.getImgUrl());
                values.put("deviceUuid", message.getDeviceUuid());
                values.put("tumbnailPic", message.getTumbnailPic());
                values.put("imageAlertType", message.getImageAlertType());
                values.put("relayLicenseID", message.getRelayLicenseID());
                values.put("faceName", message.getFaceName());
                values.put("decibel", message.getDecibel());
                values.put("imageUrl1", message.getImageUrl1());
                values.put("imageUrl2", message.getImageUrl2());
                // isRead is set here only for Y, so an update never turns a message already read
                // on the phone back to N.
                if ("Y".equals(message.getIsRead())) {
                    values.put("isRead", "Y");
                }
                String msgID = String.valueOf(message.getMsgID());
                // Update first: an existing row gets the fresh fields but keeps its isDel flag
                // and, unless the cloud says Y, its read state. A new row is inserted only when no
                // row has this msgID.
                if (db().update(MSG, values, "msgID = ?", msgID) == 0) {
                    values.put("msgID", message.getMsgID());
                    // A new row needs an explicit N, since findAlertMsgStatus looks for isRead =
                    // 'N' and a null would never match.
                    values.put("isRead", "Y".equals(message.getIsRead()) ? "Y" : "N");
                    // isDel is left to its column default of 0; CONFLICT_IGNORE skips the row
                    // should the msgID turn up anyway.
                    db().insert(MSG, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /** The messages of one device and day (date "yyyy-MM-dd"), newest first, {@code pageNum} pages of ten. */
    public synchronized List<DeviceAlarmMessage> findAlertMsg(long deviceID, String date, long userID, long userIDS,
                                                              int pageNum) {
        List<DeviceAlarmMessage> messages = new ArrayList<>();
        // The date plus % makes LIKE match every createDate that begins with the given day. The
        // limit grows with the page: pageNum 3 gives LIMIT 30, so each call returns all pages so
        // far, and pageNum 0 or below is read as 1, giving 10. msgID breaks ties between equal
        // createDates, so rows keep their places from one page count to the next.
        Cursor cursor = db().query("SELECT * FROM " + MSG + " WHERE deviceID = ? AND createDate LIKE ? AND userID = ?"
                        + " AND userIDS = ? AND isDel = 0 ORDER BY createDate DESC, msgID DESC LIMIT ?",
                String.valueOf(deviceID), date + "%", String.valueOf(userID), String.valueOf(userIDS),
                String.valueOf(Math.max(pageNum, 1) * PAGE_SIZE));
        try {
            while (cursor.moveToNext()) {
                messages.add(toMessage(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Builds a message from the current cursor row; a missing column throws
     * IllegalArgumentException through getColumnIndexOrThrow.
     */
    private DeviceAlarmMessage toMessage(Cursor c) {
        DeviceAlarmMessage message = new DeviceAlarmMessage();
        message.setMsgID(c.getLong(c.getColumnIndexOrThrow("msgID")));
        message.setDeviceID(c.getLong(c.getColumnIndexOrThrow("deviceID")));
        message.setUserID(c.getLong(c.getColumnIndexOrThrow("userID")));
        message.setUserIDS(c.getLong(c.getColumnIndexOrThrow("userIDS")));
        message.setMsgTypeID(c.getInt(c.getColumnIndexOrThrow("msgTypeID")));
        message.setCreateDate(c.getString(c.getColumnIndexOrThrow("createDate")));
        message.setCreateDateReverse(c.getString(c.getColumnIndexOrThrow("createDateReverse")));
        message.setIsRead(c.getString(c.getColumnIndexOrThrow("isRead")));
        message.setDeviceUuid(c.getString(c.getColumnIndexOrThrow("deviceUuid")));
        message.setTumbnailPic(c.getString(c.getColumnIndexOrThrow("tumbnailPic")));
        message.setImageAlertType(c.getInt(c.getColumnIndexOrThrow("imageAlertType")));
        message.setRelayLicenseID(c.getString(c.getColumnIndexOrThrow("relayLicenseID")));
        message.setFaceName(c.getString(c.getColumnIndexOrThrow("faceName")));
        message.setDecibel(c.getString(c.getColumnIndexOrThrow("decibel")));
        String imageUrl1 = c.getString(c.getColumnIndexOrThrow("imageUrl1"));
        String imageUrl2 = c.getString(c.getColumnIndexOrThrow("imageUrl2"));
        message.setImageUrl1(imageUrl1 == null ? "" : imageUrl1);
        message.setImageUrl2(imageUrl2 == null ? "" : imageUrl2);
        String imgUrl = c.getString(c.getColumnIndexOrThrow("imgUrl"));
        message.setImgUrl(imgUrl);
        // imgUrl holds comma-separated URLs. Each piece is also added to the message's URL list,
        // while the joined string is kept as it was.
        if (!TextUtils.isEmpty(imgUrl)) {
            message.addUrl(imgUrl.split(","));
        }
        return message;
    }

    /** Notes that the day of that month holds messages. */
    public synchronized void setDayMessage(long deviceID, long userID, long userIDS, int month, int day) {
        // Repeating the same device, users, month and day does nothing: the day table's primary
        // key covers all five columns, and CONFLICT_IGNORE drops the duplicate.
        ContentValues values = new ContentValues();
        values.put("deviceID", deviceID);
        values.put("userID", userID);
        values.put("userIDS", userIDS);
        values.put("month", month);
        values.put("day", day);
        db().insert(DAY, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The days of the month known to hold messages, in order. */
    public synchronized List<Integer> getDays(long deviceID, long userID, long userIDS, int month) {
        List<Integer> days = new ArrayList<>();
        // Day rows carry no deleted flag, so a day removed by deleteAlertMsgByDate simply stops
        // appearing here.
        Cursor cursor = db().query("SELECT day FROM " + DAY + " WHERE deviceID = ? AND userID = ? AND userIDS = ?"
                        + " AND month = ? ORDER BY day", String.valueOf(deviceID), String.valueOf(userID),
                String.valueOf(userIDS), String.valueOf(month));
        try {
            while (cursor.moveToNext()) {
                days.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return days;
    }

    public synchronized void updateAlertMsgIsRead(long msgID) {
        // Matches the row whether or not it is marked deleted; a msgID that is not stored changes
        // nothing.
        db().update(MSG, read(), "msgID = ?", String.valueOf(msgID));
    }

    public synchronized void updateAlertMsgIsReadByDate(long deviceID, String date, long userID, long userIDS) {
        // Uses the same device, day and user filter as findAlertMsg but does not check isDel.
        db().update(MSG, read(), "deviceID = ? AND createDate LIKE ? AND userID = ? AND userIDS = ?",
                String.valueOf(deviceID), date + "%", String.valueOf(userID), String.valueOf(userIDS));
    }

    /**
     * Builds a fresh ContentValues on each call, so no caller can change the values another call
     * uses.
     */
    private static ContentValues read() {
        ContentValues values = new ContentValues();
        values.put("isRead", "Y");
        return values;
    }

    private static ContentValues deleted() {
        ContentValues values = new ContentValues();
        values.put("isDel", 1);
        return values;
    }

    /** Deletes every message of the device seen by this user (as owner or friend). */
    public synchronized void deleteAlertMsgByDevice(long deviceID, long userID) {
        String id = String.valueOf(userID);
        // Messages are only flagged, so a fetch that returns them again leaves them hidden; the
        // day rows go, so the device's months show no days. The OR picks rows where this user is
        // either the owner or the friend.
        db().update(MSG, deleted(), "deviceID = ? AND (userID = ? OR userIDS = ?)", String.valueOf(deviceID), id, id);
        db().delete(DAY, "deviceID = ? AND (userID = ? OR userIDS = ?)", String.valueOf(deviceID), id, id);
    }

    /** Deletes the messages of one day, and the day from its month. */
    public synchronized void deleteAlertMsgByDate(long deviceID, String date, long userID, long userIDS, int month,
                                                  int day) {
        // Uses the same day filter as findAlertMsg. The day row for that month is removed in the
        // same call, with no transaction around the two writes.
        db().update(MSG, deleted(), "deviceID = ? AND createDate LIKE ? AND userID = ? AND userIDS = ?",
                String.valueOf(deviceID), date + "%", String.valueOf(userID), String.valueOf(userIDS));
        db().delete(DAY, "deviceID = ? AND userID = ? AND userIDS = ? AND month = ? AND day = ?",
                String.valueOf(deviceID), String.valueOf(userID), String.valueOf(userIDS), String.valueOf(month),
                String.valueOf(day));
    }

    /** Deletes the chosen messages. */
    public synchronized void deleteAlertMsgIsRead(List<Long> msgIds) {
        // All chosen messages are flagged in one transaction, so a failure part way through leaves
        // none of them changed.
        BriteDatabase.Transaction transaction = db().newTransaction();
        try {
            for (Long msgID : msgIds) {
                db().update(MSG, deleted(), "msgID = ?", String.valueOf(msgID));
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /** Drops everything kept for devices no longer on this user's list. */
    public synchronized void deleteAlertMsgByDeviceID(List<Long> deviceIDs, long userID) throws JSONException {
        String id = String.valueOf(userID);
        BriteDatabase.Transaction transaction = db().newTransaction();
        try {
            for (Long deviceID : deviceIDs) {
                // Unlike the other deletes, this removes the rows together with their deleted
                // flag, so a later addAlertMsg for one of these devices inserts its messages again
                // as new rows.
                db().delete(MSG, "deviceID = ? AND (userID = ? OR userIDS = ?)", String.valueOf(deviceID), id, id);
                db().delete(DAY, "deviceID = ? AND (userID = ? OR userIDS = ?)", String.valueOf(deviceID), id, id);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /** The devices that hold unread messages for this user. */
    public synchronized List<Long> findAlertMsgStatus(long userID) {
        List<Long> deviceIDs = new ArrayList<>();
        String id = String.valueOf(userID);
        // DISTINCT returns each device once, however many unread messages it has; messages marked
        // deleted do not count.
        Cursor cursor = db().query("SELECT DISTINCT deviceID FROM " + MSG + " WHERE isRead = 'N' AND isDel = 0"
                + " AND (userID = ? OR userIDS = ?)", id, id);
        try {
            while (cursor.moveToNext()) {
                deviceIDs.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return deviceIDs;
    }

    /** Closes the database; the next call opens it again. */
    public synchronized void closeSQLiteDatabase() {
        if (database != null) {
            // Nulling the field makes the next db() call build a fresh database.
            database.close();
            database = null;
        }
    }
}
