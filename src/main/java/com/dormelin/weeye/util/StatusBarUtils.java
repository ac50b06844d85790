package com.dormelin.weeye.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    /**
     * Colours the status bar, keeps the content below it, and shows its icons white ({@code lightIcons}) or dark.
     */
    public static void initStatusBar(Activity activity, View contentView, int colorResId, boolean lightIcons) {
        setStatusBarColor(activity, colorResId);
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
            contentView.requestApplyInsets();
        }
        setLightStatusBar(activity, !lightIcons);
    }

    /**
     * Dark status bar icons for a light bar. {@code type} names the system (1 MIUI, 2 Flyme, 3 Android 6+); all of
     * them take the Android 6 flag on the versions the app supports.
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        setLightStatusBar(activity, true);
    }

    private static void setLightStatusBar(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
