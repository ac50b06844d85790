package com.dormelin.weeye.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Keeps the accounts signed in on this phone, with a salted hash of the password last set for each (the password
 * itself is not stored).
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

    /** Stores the hash of the account's password ("salt:hash", PBKDF2), replacing the one kept before. */
    public void insertMessage(String account, String password) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("password", hash(password));
        values.put("updateTime", System.currentTimeMillis());
        openHelper.getWritableDatabase().insertWithOnConflict(OpenHelper.TABLE_ACCOUNT, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
