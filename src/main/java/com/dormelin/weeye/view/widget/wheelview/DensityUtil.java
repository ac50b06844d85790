package com.dormelin.weeye.view.widget.wheelview;

import android.content.Context;

/** dp to pixel conversion for the screen density of a context. */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
