// Stand-in for the unserved ZXingLibrary (com.uuzuche.lib_zxing): only what this app calls. QR codes themselves are
// encoded/decoded with com.google.zxing:core, which is in the build.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    /** The screen the scanning views size themselves to, as the library keeps it. */
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static float density;

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        density = dm.density;
    }
}
