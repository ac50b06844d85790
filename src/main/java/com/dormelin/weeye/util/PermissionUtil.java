/*
 * Checks runtime permissions: with wraps a context in a new checker, and has asks ContextCompat
 * about each named permission in turn.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    private final Context context;

    private PermissionUtil(Context context) {
        this.context = context;
    }

    public static PermissionUtil with(Context context) {
        return new PermissionUtil(context);
    }

    /** Whether every one of the permissions is granted. */
    public boolean has(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Also reached when no permissions are given, so an empty call returns true.
        return true;
    }
}
