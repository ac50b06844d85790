package com.dormelin.weeye.main;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;

import org.robolectric.shadows.ShadowLooper;

/** What a user does on the screens of this area: find a row, count a text, pull a list down. */
public final class Ui {
    private Ui() {
    }

    /** The ancestor of the text with this id (a list row). */
    public static View row(Activity a, String text, int rowId) {
        View v = AppDriver.findText(a.getWindow().getDecorView(), text);
        while (v != null && v.getId() != rowId) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("no row of \"" + text + "\"", v);
        return v;
    }

    /** How many visible views show exactly this text. */
    public static int count(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                n += count(g.getChildAt(i), text);
            }
        }
        return n;
    }

    /** Drags a finger down over the view, as a pull to refresh. */
    public static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        ShadowLooper.idleMainLooper();
    }
}
