package com.dormelin.weeye.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen figures read once at start: width is the short side (portrait width), height the long side.
 */
public class Constant {

    public static int width;

    public static int height;

    public static int densityDpi;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = Math.min(metrics.widthPixels, metrics.heightPixels);
        height = Math.max(metrics.widthPixels, metrics.heightPixels);
        densityDpi = metrics.densityDpi;
    }
}
